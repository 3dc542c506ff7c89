// Stand-in for the host server's management interface of a deployable role mapper.
package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

public interface DeployableRoleMapperMBean extends ProviderMBean {
}
