// Stand-in for the policy service's principals: a role defined in an application.
package oracle.security.jps.principals;

import java.security.Principal;

public interface JpsApplicationRole extends Principal {
}
