// Stand-in for the host server's configuration framework: the helper through which the host
// diffs, updates and copies a bean; a bean's own helper names its properties.
package weblogic.descriptor.internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import weblogic.descriptor.BeanUpdateEvent;

public class AbstractDescriptorBeanHelper {
    private final AbstractDescriptorBean bean;
    private BeanUpdateEvent diff;

    public AbstractDescriptorBeanHelper(AbstractDescriptorBean bean) {
        this.bean = bean;
    }

    public String getPropertyName(int propertyIndex) {
        return null;
    }

    public int getPropertyIndex(String propertyName) {
        return -1;
    }

    public Iterator getChildren() {
        return Collections.emptyIterator();
    }

    BeanUpdateEvent diff(AbstractDescriptorBean proposed) {
        diff = new BeanUpdateEvent(bean, proposed);
        computeDiff(proposed);
        return diff;
    }

    protected void computeDiff(AbstractDescriptorBean proposed) {
    }

    /** Adds an update when the values differ; an unset update when the proposed bean leaves it unset. */
    protected void computeDiff(String propertyName, Object value, Object proposedValue, boolean dynamic) {
        if (!Objects.equals(value, proposedValue)) {
            AbstractDescriptorBean proposed = (AbstractDescriptorBean) diff.getProposedBean();
            boolean unset = !proposed._isSet(getPropertyIndex(propertyName));
            diff.addUpdate(new BeanUpdateEvent.PropertyUpdate(propertyName, unset, false));
        }
    }

    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
    }

    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deepCopy,
            List excludedProperties) {
        return copy;
    }

    protected void inferSubTree(Class type, Object annotation) {
    }

    protected void inferSubTree(Object bean, Class type, Object annotation) {
    }
}
