// Stand-in for the policy service's client API: access decisions.
package com.bea.security;

public interface AuthorizationService {
    AccessResult isAccessAllowed(AuthenticIdentity identity, RuntimeResource resource, RuntimeAction action,
            AppContext context) throws IdentityNotAuthenticException, ParameterException;
}
