// Stand-in for the host server's configuration bean of a deployable role mapper, with its helper.
package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

public abstract class DeployableRoleMapperMBeanImpl extends AbstractDescriptorBean {
    public DeployableRoleMapperMBeanImpl() {
    }

    public DeployableRoleMapperMBeanImpl(DescriptorBean parent, int propertyIndex) {
        super(parent, propertyIndex);
    }

    protected static class Helper extends AbstractDescriptorBeanHelper {
        protected Helper(DeployableRoleMapperMBeanImpl bean) {
            super(bean);
        }
    }
}
