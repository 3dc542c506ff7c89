// Stand-in for the policy service's principals: the built-in role of anonymous users.
package oracle.security.jps.internal.core.principals;

import oracle.security.jps.principals.NamedPrincipal;

public class JpsAnonymousRoleImpl extends NamedPrincipal {
    public JpsAnonymousRoleImpl(String name) {
        super(name);
    }
}
