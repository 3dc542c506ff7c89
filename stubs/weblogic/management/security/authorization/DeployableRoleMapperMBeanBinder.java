// Stand-in for the host server's binder of a deployable role mapper's configuration.
package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

public class DeployableRoleMapperMBeanBinder extends ProviderMBeanBinder {
    protected DeployableRoleMapperMBeanBinder(DescriptorBean bean) {
        super(bean);
    }
}
