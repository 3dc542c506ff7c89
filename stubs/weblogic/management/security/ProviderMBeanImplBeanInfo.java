// Stand-in for the host server's provider bean infos: what the authorizer's and the role mapper's
// share. A bean info answers from what its build methods put in place.
package weblogic.management.security;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Map;
import java.util.TreeMap;

public class ProviderMBeanImplBeanInfo extends SimpleBeanInfo {
    protected boolean readOnly;

    public ProviderMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
        this.readOnly = readOnly;
    }

    public ProviderMBeanImplBeanInfo() throws IntrospectionException {
    }

    protected BeanDescriptor buildBeanDescriptor() {
        return null;
    }

    /**
     * This stub adds nothing, so a subclass that does not override it yields an empty array of
     * property descriptors, whereas the host server's bean info adds descriptors for the
     * provider's attributes.
     */
    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
    }

    protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    }

    protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
    }

    protected void setPropertyDescriptorDefault(PropertyDescriptor descriptor, Object value) {
        descriptor.setValue("default", value);
    }

    public BeanDescriptor getBeanDescriptor() {
        return buildBeanDescriptor();
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        Map<String, PropertyDescriptor> descriptors = new TreeMap<>();
        try {
            buildPropertyDescriptors(descriptors);
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
        return descriptors.values().toArray(new PropertyDescriptor[0]);
    }

    public MethodDescriptor[] getMethodDescriptors() {
        Map<String, MethodDescriptor> descriptors = new TreeMap<>();
        try {
            buildMethodDescriptors(descriptors);
        } catch (IntrospectionException | NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        return descriptors.values().toArray(new MethodDescriptor[0]);
    }
}
