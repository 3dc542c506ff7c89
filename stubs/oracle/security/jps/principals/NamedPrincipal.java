// Stand-in for the policy service's principals: what its role principals share, a name.
package oracle.security.jps.principals;

import java.security.Principal;

public abstract class NamedPrincipal implements Principal {
    private final String name;

    protected NamedPrincipal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
