// Stand-in for the policy service's principals: the built-in role of authenticated users.
package oracle.security.jps.internal.core.principals;

import oracle.security.jps.principals.NamedPrincipal;

public class JpsAuthenticatedRoleImpl extends NamedPrincipal {
    public JpsAuthenticatedRoleImpl(String name) {
        super(name);
    }
}
