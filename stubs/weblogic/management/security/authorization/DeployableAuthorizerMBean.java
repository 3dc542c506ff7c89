// Stand-in for the host server's management interface of a deployable authorizer.
package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

public interface DeployableAuthorizerMBean extends ProviderMBean {
}
