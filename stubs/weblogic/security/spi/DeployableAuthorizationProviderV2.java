// Stand-in for the host server's authorization provider SPI, with its policy deployment callbacks.
package weblogic.security.spi;

public interface DeployableAuthorizationProviderV2 extends SecurityProvider {
    AccessDecision getAccessDecision();

    void deleteApplicationPolicies(ApplicationInfo application) throws ResourceRemovalException;

    void deployExcludedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException;

    void deployPolicy(DeployPolicyHandle handle, Resource resource, String[] roleNames)
            throws ResourceCreationException;

    void deployUncheckedPolicy(DeployPolicyHandle handle, Resource resource) throws ResourceCreationException;

    void endDeployPolicies(DeployPolicyHandle handle) throws ResourceCreationException;

    DeployPolicyHandle startDeployPolicies(ApplicationInfo application) throws DeployHandleCreationException;

    void undeployAllPolicies(DeployPolicyHandle handle) throws ResourceRemovalException;
}
