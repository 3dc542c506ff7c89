// Stand-in for the policy service's client API: the roles an identity holds on a resource.
package com.bea.security;

import java.util.Vector;

public interface RoleService {
    Vector getRoles(AuthenticIdentity identity, RuntimeResource resource, RuntimeAction action, AppContext context)
            throws IdentityNotAuthenticException, ParameterException;
}
