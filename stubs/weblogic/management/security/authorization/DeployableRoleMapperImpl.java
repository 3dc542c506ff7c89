// Stand-in for the host server's customizer of a deployable role mapper.
package weblogic.management.security.authorization;

import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

public class DeployableRoleMapperImpl extends ProviderImpl {
    public DeployableRoleMapperImpl(ModelMBean mbean) {
        super(mbean);
    }
}
