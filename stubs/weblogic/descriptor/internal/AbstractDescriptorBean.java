// Stand-in for the host server's configuration framework: the base of every configuration bean.
// It keeps the bean's parent and which of its properties are set, makes the bean's helper once,
// and offers the three operations by which the host drives that helper: a diff against a proposed
// bean, applying such a diff, and a copy.
package weblogic.descriptor.internal;

import java.util.BitSet;
import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

public abstract class AbstractDescriptorBean implements DescriptorBean {
    private final DescriptorBean parent;
    private final BitSet setProperties = new BitSet();
    private Descriptor descriptor;
    private AbstractDescriptorBeanHelper helper;

    public AbstractDescriptorBean() {
        this(null, -1);
    }

    public AbstractDescriptorBean(DescriptorBean parent, int propertyIndex) {
        this.parent = parent;
    }

    public DescriptorBean getParentBean() {
        return parent;
    }

    protected Descriptor getDescriptor() {
        return descriptor;
    }

    protected void _initializeRootBean(Descriptor descriptor) {
        this.descriptor = descriptor == null ? new Descriptor() : descriptor;
    }

    public boolean _isSet(int propertyIndex) {
        return setProperties.get(propertyIndex);
    }

    protected void _markSet(int propertyIndex, boolean set) {
        setProperties.set(propertyIndex, set);
    }

    protected void _postSet(int propertyIndex, Object oldValue, Object newValue) {
        _markSet(propertyIndex, true);
    }

    protected void _conditionalUnset(boolean unset, int propertyIndex) {
        if (unset) {
            _unSet(propertyIndex);
        }
    }

    protected void _unSet(int propertyIndex) {
        _markSet(propertyIndex, false);
    }

    public boolean _isAnythingSet() {
        return !setProperties.isEmpty();
    }

    public Object _getKey() {
        return null;
    }

    public void _validate() throws IllegalArgumentException {
    }

    public String _getElementName(int propertyIndex) {
        return null;
    }

    public SchemaHelper _getSchemaHelper2() {
        return null;
    }

    protected String getTargetNamespace() {
        return null;
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new AbstractDescriptorBeanHelper(this);
    }

    public AbstractDescriptorBeanHelper _getHelper() {
        if (helper == null) {
            helper = _createHelper();
        }
        return helper;
    }

    /** The updates that would turn this bean into the proposed one, a bean of the same class. */
    public BeanUpdateEvent computeDiff(AbstractDescriptorBean proposed) {
        return _getHelper().diff(proposed);
    }

    public void applyUpdate(BeanUpdateEvent event) {
        for (BeanUpdateEvent.PropertyUpdate update : event.getUpdateList()) {
            _getHelper().applyPropertyUpdate(event, update);
        }
    }

    /** A new bean of this class holding the set properties whose names are not excluded. */
    public AbstractDescriptorBean createCopy(List<String> excludedProperties) {
        try {
            return _getHelper().finishCopy(getClass().getConstructor().newInstance(), false, excludedProperties);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + getClass().getName(), e);
        }
    }
}
