// Stand-in for the host server's binder of a deployable authorizer's configuration.
package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

public class DeployableAuthorizerMBeanBinder extends ProviderMBeanBinder {
    protected DeployableAuthorizerMBeanBinder(DescriptorBean bean) {
        super(bean);
    }
}
