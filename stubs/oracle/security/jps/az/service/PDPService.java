// Stand-in for the policy decision service, which can't be had here: a small working replacement
// that decides from a policy file. One statement a line, '#' starts a comment, fields split on
// white space:
//   application APP
//   role APP ROLE PRINCIPAL
//   grant APP TYPE RESOURCE ACTION NAME
//   deny APP TYPE RESOURCE ACTION NAME
// where NAME is a principal's or a role's name. A deny that matches wins over a grant.
package oracle.security.jps.az.service;

import com.bea.security.AccessResult;
import com.bea.security.AppContext;
import com.bea.security.AuthenticIdentity;
import com.bea.security.AuthorizationService;
import com.bea.security.ContextElement;
import com.bea.security.IdentityNotAuthenticException;
import com.bea.security.IdentityRole;
import com.bea.security.ParameterException;
import com.bea.security.RoleService;
import com.bea.security.RuntimeAction;
import com.bea.security.RuntimeResource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.security.jps.service.policystore.ApplicationRole;

public class PDPService implements AuthorizationService, RoleService {
    private static final String CONTAINER_ROLE_LIST = "oracle.security.oes.authorization.container_rolelist";

    private final Set<String> applications = new HashSet<>();
    private final List<String[]> roles = new ArrayList<>();
    private final List<String[]> grants = new ArrayList<>();
    private final List<String[]> denies = new ArrayList<>();

    /**
     * Policies are read from a plain text file, once per instance, and held in memory, so later
     * edits to the file reach only new instances. The policy decision service this stub imitates
     * evaluates the policies kept in the policy store configured for the security platform and
     * reads no such file.
     */
    public PDPService(String policyFile) throws IOException {
        if (policyFile == null) {
            throw new IOException("no policy file: the system property oes.policy.file is not set");
        }
        for (String line : Files.readAllLines(Paths.get(policyFile))) {
            String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
            if (fields[0].equals("application") && fields.length == 2) {
                applications.add(fields[1]);
            } else if (fields[0].equals("role") && fields.length == 4) {
                roles.add(fields);
            } else if (fields[0].equals("grant") && fields.length == 6) {
                grants.add(fields);
            } else if (fields[0].equals("deny") && fields.length == 6) {
                denies.add(fields);
            } else if (!fields[0].isEmpty()) {
                throw new IOException(policyFile + ": not a policy statement: " + line);
            }
        }
    }

    public AuthorizationService getAuthorizationService() {
        return this;
    }

    public RoleService getRoleService() {
        return this;
    }

    public AccessResult isAccessAllowed(AuthenticIdentity identity, RuntimeResource resource, RuntimeAction action,
            AppContext context) throws IdentityNotAuthenticException, ParameterException {
        Set<String> names = principalNames(identity, resource, action);
        if (!applications.contains(resource.getApplication())) {
            return new AccessResult(false, AccessResult.Reason.APPLICATION_NOT_FOUND);
        }
        for (String[] role : rolesOf(resource.getApplication(), names)) {
            names.add(role[2]);
        }
        ContextElement containerRoles = context == null ? null : context.getElement(CONTAINER_ROLE_LIST);
        if (containerRoles != null) {
            for (Object role : (List) containerRoles.getValue()) {
                names.add(((Principal) role).getName());
            }
        }
        if (matches(denies, resource, action, names)) {
            return new AccessResult(false, AccessResult.Reason.DENY_POLICY_FOUND);
        }
        if (matches(grants, resource, action, names)) {
            return new AccessResult(true, AccessResult.Reason.GRANT_POLICY_FOUND);
        }
        return new AccessResult(false, AccessResult.Reason.NO_APPLICABLE_POLICIES);
    }

    public Vector getRoles(AuthenticIdentity identity, RuntimeResource resource, RuntimeAction action,
            AppContext context) throws IdentityNotAuthenticException, ParameterException {
        Set<String> principals = principalNames(identity, resource, action);
        Vector<IdentityRole> found = new Vector<>();
        for (String[] role : rolesOf(resource.getApplication(), principals)) {
            found.add(new IdentityRole(role[2], "role " + role[2] + " of " + role[1],
                    new ApplicationRole(role[1], role[2])));
        }
        return found;
    }

    private static Set<String> principalNames(AuthenticIdentity identity, RuntimeResource resource,
            RuntimeAction action) throws IdentityNotAuthenticException, ParameterException {
        if (identity == null || identity.getSubject() == null) {
            throw new IdentityNotAuthenticException("no authenticated subject");
        }
        if (resource == null || action == null || action.getName() == null) {
            throw new ParameterException("a resource and a named action are required");
        }
        Set<String> names = new HashSet<>();
        for (Principal principal : identity.getSubject().getPrincipals()) {
            names.add(principal.getName());
        }
        return names;
    }

    private List<String[]> rolesOf(String application, Set<String> principals) {
        List<String[]> found = new ArrayList<>();
        for (String[] role : roles) {
            if (role[1].equals(application) && principals.contains(role[3])) {
                found.add(role);
            }
        }
        return found;
    }

    private static boolean matches(List<String[]> policies, RuntimeResource resource, RuntimeAction action,
            Set<String> names) {
        for (String[] policy : policies) {
            if (policy[1].equals(resource.getApplication()) && policy[2].equals(resource.getResourceType())
                    && policy[3].equals(resource.getResourceName()) && policy[4].equals(action.getName())
                    && names.contains(policy[5])) {
                return true;
            }
        }
        return false;
    }
}
