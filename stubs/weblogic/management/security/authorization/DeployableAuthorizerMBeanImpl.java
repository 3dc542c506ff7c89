// Stand-in for the host server's configuration bean of a deployable authorizer, with its helper.
package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

public abstract class DeployableAuthorizerMBeanImpl extends AbstractDescriptorBean {
    public DeployableAuthorizerMBeanImpl() {
    }

    public DeployableAuthorizerMBeanImpl(DescriptorBean parent, int propertyIndex) {
        super(parent, propertyIndex);
    }

    protected static class Helper extends AbstractDescriptorBeanHelper {
        protected Helper(DeployableAuthorizerMBeanImpl bean) {
            super(bean);
        }
    }
}
