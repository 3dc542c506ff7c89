// Stand-in for the host server's configuration framework: the property updates that turn a bean
// into a proposed one.
package weblogic.descriptor;

import java.util.ArrayList;
import java.util.List;

public class BeanUpdateEvent {
    private final DescriptorBean sourceBean;
    private final DescriptorBean proposedBean;
    private final List<PropertyUpdate> updates = new ArrayList<>();

    public BeanUpdateEvent(DescriptorBean sourceBean, DescriptorBean proposedBean) {
        this.sourceBean = sourceBean;
        this.proposedBean = proposedBean;
    }

    public DescriptorBean getSourceBean() {
        return sourceBean;
    }

    public DescriptorBean getProposedBean() {
        return proposedBean;
    }

    public List<PropertyUpdate> getUpdateList() {
        return updates;
    }

    public void addUpdate(PropertyUpdate update) {
        updates.add(update);
    }

    public static class PropertyUpdate {
        public static final int CHANGE = 1;

        private final String propertyName;
        private final boolean unsetUpdate;
        private final boolean derivedUpdate;

        public PropertyUpdate(String propertyName, boolean unsetUpdate, boolean derivedUpdate) {
            this.propertyName = propertyName;
            this.unsetUpdate = unsetUpdate;
            this.derivedUpdate = derivedUpdate;
        }

        public String getPropertyName() {
            return propertyName;
        }

        /**
         * This stub reports every update as a change, whereas the host server's events also carry
         * add and remove updates for array properties.
         */
        public int getUpdateType() {
            return CHANGE;
        }

        public boolean isUnsetUpdate() {
            return unsetUpdate;
        }

        public boolean isDerivedUpdate() {
            return derivedUpdate;
        }
    }
}
