/*
 * Tests that start both providers the way the host does, from the bean a binder makes, and check
 * decisions and role maps against a policy file written into a temporary folder. The policy file
 * and discovery mode reach the providers through JVM-wide system properties: tests set them as
 * needed, and they are cleared after every test. Decisions are read as the Result the authorizer
 * returns: PERMIT, DENY or ABSTAIN.
 */
package oracle.security.oes.providerproxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wli.sb.security.ALSBProxyServiceResource;
import com.sun.security.auth.UserPrincipal;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.service.policystore.ApplicationRole;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBean;
import weblogic.security.service.AdminResource;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.ResourceBase;
import weblogic.security.service.SecurityRole;
import weblogic.security.service.URLResource;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityProvider;

/** The two providers as the server joins them: bean from its binder, provider class, initialize, calls. */
class ProvidersTest {
  /**
   * Answers null for every name, so no test supplies request context values.
   */
  private static final ContextHandler NO_VALUES = name -> null;

  @TempDir
  Path dir;

  /**
   * System properties are shared by the whole JVM, so clearing them keeps a policy file or
   * discovery mode from one test out of the next.
   */
  @AfterEach
  void clearProperties() {
    System.clearProperty("oes.policy.file");
    System.clearProperty("oes.discovery.mode");
    System.clearProperty("oes.discovery.file");
  }

  /**
   * Writes the lines to policies.txt in the temporary folder and points oes.policy.file at it.
   * Every test calls this before starting its providers.
   */
  private void policies(String... lines) throws Exception {
    Path file = dir.resolve("policies.txt");
    Files.write(file, List.of(lines));
    System.setProperty("oes.policy.file", file.toString());
  }

  /**
   * Mirrors ProviderHost: the class comes from the bean's ProviderClassName, is built through its
   * no-argument constructor and is initialized with the bean and null.
   */
  private static SecurityProvider start(DescriptorBean bean) throws Exception {
    ProviderMBean providerBean = (ProviderMBean) bean;
    SecurityProvider provider =
      (SecurityProvider) Class.forName(providerBean.getProviderClassName()).getConstructor().newInstance();
    provider.initialize(providerBean, null);
    return provider;
  }

  /**
   * Each call starts a new role mapper, so every getRoles call below runs against a freshly
   * initialized provider.
   */
  private static OESRoleMapperProxyProviderImpl roleMapper() throws Exception {
    return (OESRoleMapperProxyProviderImpl) start(new OESRoleMapperProxyMBeanBinder().getBean());
  }

  private static Subject subject(String... names) {
    Subject subject = new Subject();
    for (String name : names) {
      subject.getPrincipals().add(new UserPrincipal(name));
    }
    return subject;
  }

  /**
   * The context path is "/" plus the application, the method is GET and the protocol is http.
   */
  private static URLResource url(String application, String uri) {
    return new URLResource(application, "/" + application, uri, "GET", "http");
  }

  private static Result decide(SecurityProvider authorizer, Subject subject, Map roles, Resource resource)
      throws Exception {
    return ((OESAuthorizationProxyProviderImpl) authorizer).isAccessAllowed(subject, roles, resource, NO_VALUES,
      Direction.ONCE);
  }

  @Test
  void accessDecisionFollowsPoliciesAndTheConfiguredEffects() throws Exception {
    // Mallory has both a deny line and a later grant line for the same URL, and the decision is
    // DENY, so the line order does not let the grant win.
    policies("application shop", "grant shop url shop/cart GET alice", "deny shop url shop/cart GET mallory",
      "grant shop url shop/cart GET mallory", "application shared", "grant shared adm Realm/admin modify alice");
    OESAuthorizationProxyMBeanBinder binder = new OESAuthorizationProxyMBeanBinder();
    SecurityProvider authorizer = start(binder.getBean());
    Map none = new HashMap();

    assertEquals(Result.PERMIT, decide(authorizer, subject("alice"), none, url("shop", "/cart")));
    assertEquals(Result.DENY, decide(authorizer, subject("mallory"), none, url("shop", "/cart")));
    // undeclared application, then no applicable policy: the defaults, then the bound effects
    assertEquals(Result.PERMIT, decide(authorizer, subject("alice"), none, url("payroll", "/cart")));
    assertEquals(Result.DENY, decide(authorizer, subject("alice"), none, url("shop", "/other")));
    // Binding new effect values on the bean after the provider has started changes the provider's
    // next decisions.
    binder.bindAttribute("UndefinedApplicationEffect", "abstain");
    binder.bindAttribute("NoApplicablePolicyEffect", "permit");
    assertEquals(Result.ABSTAIN, decide(authorizer, subject("alice"), none, url("payroll", "/cart")));
    assertEquals(Result.PERMIT, decide(authorizer, subject("alice"), none, url("shop", "/other")));
    // a resource with no application is decided in "shared"
    assertEquals(Result.PERMIT, decide(authorizer, subject("alice"), none, new AdminResource("Realm", "admin", "modify")));

    // A resource no converter handles gets ABSTAIN, a null subject gets DENY, and a handled type
    // whose conversion fails gets DENY. isProtectedResource still answers true for the unhandled
    // resource.
    Resource unhandled = new ResourceBase("<other>") {
    };
    assertEquals(Result.ABSTAIN, decide(authorizer, subject("alice"), none, unhandled));
    assertEquals(Result.DENY, decide(authorizer, null, none, url("shop", "/cart")));
    Resource unconvertible = new ALSBProxyServiceResource("billing", "Payments", "browse", "pay");
    assertEquals(Result.DENY, decide(authorizer, subject("alice"), none, unconvertible));
    assertTrue(((OESAuthorizationProxyProviderImpl) authorizer).isProtectedResource(null, unhandled));
  }

  @Test
  void everyKindOfContainerRoleCanEarnAGrant() throws Exception {
    // The subject "nobody" has no grant of its own, so each PERMIT below comes from the roles map
    // alone. Grants name buyer, everyone, users and auditor. The mapped role is named buyerRole,
    // so it earns the grant through its role object shop/buyer; the anonymous and authenticated
    // entries earn theirs through the role names everyone and users, not their keys.
    policies("application shop", "grant shop url shop/mapped GET buyer", "grant shop url shop/anonymous GET everyone",
      "grant shop url shop/authenticated GET users", "grant shop url shop/other GET auditor");
    SecurityProvider authorizer = start(new OESAuthorizationProxyMBeanBinder().getBean());
    SecurityRoleImpl mapped = new SecurityRoleImpl("buyerRole", "found by the role mapper");
    mapped.setRoleObject(new ApplicationRole("shop", "buyer"));
    Map roles = new HashMap();
    roles.put("buyerRole", mapped);
    roles.put("anonymous", new SecurityRoleImpl("everyone", null));
    roles.put("Authenticated-role", new SecurityRoleImpl("users", null));
    roles.put("auditor", new SecurityRole() {
      public String getName() {
        return "auditor";
      }

      public String getDescription() {
        return null;
      }
    });

    for (String uri : new String[] { "/mapped", "/anonymous", "/authenticated", "/other" }) {
      // With an empty roles map, every URI is denied.
      assertEquals(Result.DENY, decide(authorizer, subject("nobody"), new HashMap(), url("shop", uri)), uri);
      assertEquals(Result.PERMIT, decide(authorizer, subject("nobody"), roles, url("shop", uri)), uri);
    }
  }

  @Test
  void roleMappingAnswersThePolicyRolesOrNone() throws Exception {
    // For alice with the customers principal, only buyer is mapped. Clerk belongs to carol, teller
    // belongs to the bank application, and the shared admin role does not apply to a shop
    // resource.
    policies("application shop", "role shop buyer customers", "role shop clerk carol", "role bank teller alice",
      "role shared admin alice");
    Map roles = roleMapper().getRoles(subject("alice", "customers"), url("shop", "/cart"), NO_VALUES);

    assertEquals(List.of("buyer"), List.copyOf(roles.keySet()));
    SecurityRoleImpl buyer = (SecurityRoleImpl) roles.get("buyer");
    assertEquals("buyer", buyer.getName());
    // The role object's text joins application and role name with "/".
    assertEquals("shop/buyer", buyer.getRoleObject().toString());
    assertEquals(new HashSet(roles.values()),
      new HashSet(roleMapper().getRoles(subject("customers"), url("shop", "/cart"), NO_VALUES).values()));
    // An admin resource has no application, so the shared application's admin role maps for alice.
    assertEquals(Set.of("admin"), roleMapper().getRoles(subject("alice"), new AdminResource("Realm", "admin", "modify"),
      NO_VALUES).keySet());
    // Unhandled and unconvertible resources give an empty role map instead of an exception.
    assertTrue(roleMapper().getRoles(subject("alice"), new ResourceBase("<other>") {
    }, NO_VALUES).isEmpty());
    assertTrue(roleMapper().getRoles(subject("customers"),
      new ALSBProxyServiceResource("billing", "Payments", "browse", "pay"), NO_VALUES).isEmpty());
  }

  @Test
  void discoveryModeWritesTheCheckAndPassesNoContainerRoles() throws Exception {
    policies("application shop", "grant shop url shop/cart GET buyer");
    Path discovered = dir.resolve("discovered.txt");
    SecurityProvider authorizer = start(new OESAuthorizationProxyMBeanBinder().getBean());
    SecurityRoleImpl buyer = new SecurityRoleImpl("buyer", null);
    buyer.setRoleObject(new ApplicationRole("shop", "buyer"));
    Map buyerRoles = Map.of("buyer", buyer);
    // Before discovery mode is turned on, the buyer role permits the request.
    assertEquals(Result.PERMIT, decide(authorizer, subject("alice"), buyerRoles, url("shop", "/cart")));

    // The properties are set after the authorizer started, and its next decision below still
    // follows them.
    System.setProperty("oes.discovery.mode", "true");
    System.setProperty("oes.discovery.file", discovered.toString());
    Map roles = roleMapper().getRoles(subject("alice"), url("shop", "/cart"), NO_VALUES);

    // Discovery writes the converted check as application, resource type, resource path and
    // action, separated by spaces.
    assertEquals(List.of("shop url shop/cart GET"), Files.readAllLines(discovered));
    assertSame(DiscoveryModeRoleMap.class, roles.getClass());
    // The discovery role map answers any key with that key itself and rejects changes. With
    // discovery on, the buyer role map that permitted above now gets DENY.
    assertEquals("anyRole", roles.get("anyRole"));
    assertThrows(UnsupportedOperationException.class, () -> roles.put("a", "b"));
    assertEquals(Result.DENY, decide(authorizer, subject("alice"), buyerRoles, url("shop", "/cart")));
  }
}
