// Stand-in for the host server's provider binders: what the authorizer's and the role mapper's
// share. A binder sets the configured attributes on its bean; it knows none of its own.
package weblogic.management.security;

import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

public class ProviderMBeanBinder implements AttributeBinder {
    private final DescriptorBean bean;

    protected ProviderMBeanBinder(DescriptorBean bean) {
        this.bean = bean;
    }

    public DescriptorBean getBean() {
        return bean;
    }

    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        return this;
    }
}
