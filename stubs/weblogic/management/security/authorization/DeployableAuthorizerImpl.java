// Stand-in for the host server's customizer of a deployable authorizer.
package weblogic.management.security.authorization;

import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

public class DeployableAuthorizerImpl extends ProviderImpl {
    public DeployableAuthorizerImpl(ModelMBean mbean) {
        super(mbean);
    }
}
