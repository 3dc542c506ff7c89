// Stand-in for the host server's role mapping provider SPI, with its role deployment callbacks.
package weblogic.security.spi;

public interface DeployableRoleProviderV2 extends SecurityProvider {
    RoleMapper getRoleMapper();

    void deleteApplicationRoles(ApplicationInfo application) throws RoleRemovalException;

    void deployRole(DeployRoleHandle handle, Resource resource, String roleName, String[] principals)
            throws RoleCreationException;

    void endDeployRoles(DeployRoleHandle handle) throws RoleCreationException;

    DeployRoleHandle startDeployRoles(ApplicationInfo application) throws DeployHandleCreationException;

    void undeployAllRoles(DeployRoleHandle handle) throws RoleRemovalException;
}
