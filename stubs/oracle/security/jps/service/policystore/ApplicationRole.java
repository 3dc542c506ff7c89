// Stand-in for the policy service's policy store: a role of one application.
package oracle.security.jps.service.policystore;

import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.principals.NamedPrincipal;

public class ApplicationRole extends NamedPrincipal implements JpsApplicationRole {
    private final String application;

    public ApplicationRole(String application, String name) {
        super(name);
        this.application = application;
    }

    public String toString() {
        return application + "/" + getName();
    }
}
