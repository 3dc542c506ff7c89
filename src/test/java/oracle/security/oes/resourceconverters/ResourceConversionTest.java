/*
 * Tests the master resource converter, which turns each platform resource kind into an
 * application, resource type, resource path and action, and answers named attributes for it. One
 * table covers every handled kind; the later tests work through default actions, path delimiters,
 * proxy service references, data service identifiers, portal library ids, action bundles and
 * refused resources.
 */
package oracle.security.oes.resourceconverters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.ld.security.LDResource;
import com.bea.p13n.entitlements.resource.P13nLibraryResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.security.ContextElement;
import com.bea.security.spi.NameValueType;
import com.bea.security.spi.ProviderResource;
import com.bea.security.spi.ResourceActionBundle;
import com.bea.wli.sb.security.ALSBProxyServiceResource;
import com.bea.wli.sb.security.ProxyServiceResource;
import com.bea.wli.security.authorization.resources.JPDResource;
import com.bea.wli.security.authorization.resources.MsgBrokerChannelResource;
import com.bea.wli.worklist.security.TaskPlanResource;
import com.bea.wli.worklist.security.WorklistSystemResource;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import weblogic.security.service.AdminResource;
import weblogic.security.service.ApplicationResource;
import weblogic.security.service.COMResource;
import weblogic.security.service.EISResource;
import weblogic.security.service.EJBResource;
import weblogic.security.service.JDBCResource;
import weblogic.security.service.JMSResource;
import weblogic.security.service.JNDIResource;
import weblogic.security.service.ResourceBase;
import weblogic.security.service.ServerResource;
import weblogic.security.service.URLResource;
import weblogic.security.service.WebResource;
import weblogic.security.service.WebServiceResource;
import weblogic.security.service.WorkContextResource;
import weblogic.security.spi.Resource;

/** Resource conversion through the master converter, as both providers use it. */
class ResourceConversionTest {
  /**
   * JUnit's default lifecycle builds a new instance for each test method, so each test gets its
   * own master converter.
   */
  private final MasterResourceConverter master;

  ResourceConversionTest() throws BadParameterException {
    master = new MasterResourceConverter();
  }

  /** application|resource type|resource|action */
  private String convert(Resource resource) throws ResourceConversionException {
    ResourceConverterAccessElement element = master.convertResource(resource, null);
    return element.getApplication() + "|" + element.getResourceType() + "|" + element.getResource() + "|"
      + element.getAction();
  }

  private Object attributeFromMap(Resource resource, String name) {
    // Map values are ContextElements; a name missing from the map gives null.
    ContextElement element = (ContextElement) master.getAttributeMap(resource, null).get(name);
    return element == null ? null : element.getValue();
  }

  @Test
  void everyKindOfResourceConvertsWithItsAttributes() throws Exception {
    // Each row holds a resource, its expected conversion, an attribute name and the value expected
    // for it. Leading slashes drop out of paths. EJB actions come out as execute whatever method
    // is given, an application resource's path is "app", proxy service "$" separators become "/",
    // an ALSB "invoke" becomes "access", and the web service signature attribute is a list.
    Object[][] cases = {
      { new URLResource("shop", "/shop", "/cart/view", "GET", "http"), "shop|url|shop/cart/view|GET", "httpmethod", "GET" },
      { new EJBResource("bank", "accounts", "Ledger", "credit", "Remote", "int"), "bank|ejb|accounts/Ledger/credit|execute",
        "methodinterface", "Remote" },
      { new JNDIResource("shop", "lookup", "jdbc", "ShopDS"), "shop|jndi|jdbc/ShopDS|lookup", "action", "lookup" },
      { new COMResource("shop", "ShopBridge"), "shop|com|ShopBridge|access", "application", "shop" },
      { new ServerResource("shop", "AdminServer", "boot"), "shop|svr|AdminServer|boot", "server", "AdminServer" },
      { new AdminResource("Configuration", "myrealm", "modify"), "null|adm|Configuration/myrealm|modify", "category",
        "Configuration" },
      { new JDBCResource("shop", "orders", "ConnectionPool", "OrdersPool", "reserve"),
        "shop|jdbc|orders/ConnectionPool/OrdersPool|reserve", "resource", "OrdersPool" },
      { new ApplicationResource("shop"), "shop|app|app|access", "application", "shop" },
      { new EISResource("bank", "ledger", "CoreBanking"), "bank|eis|ledger/CoreBanking|access", "eis", "CoreBanking" },
      { new JMSResource("shop", "queue", "OrderQueue", "send"), "shop|jms|queue/OrderQueue|send", "destinationtype",
        "queue" },
      { new WebResource("shop", "/shop", "catalog", "GET", "http"), "shop|web|shop/catalog|GET", "webresource", "catalog" },
      { new WebServiceResource("shop", "/shop", "PriceService", "getPrice", "java.lang.String"),
        "shop|webservices|shop/PriceService|getPrice", "signature", List.of("java.lang.String") },
      { new ProxyServiceResource("ProxyService$billing$Invoices", "invoke"),
        "null|wlsb-proxy-service|ProxyService/billing/Invoices|invoke", "reference", "ProxyService$billing$Invoices" },
      { new ALSBProxyServiceResource("billing/legacy", "Payments", "invoke", "pay"),
        "null|alsb-proxy-service|billing/legacy/Payments|access", "proxy", "Payments" },
      { new WorkContextResource("modify", "shop", "checkout"), "null|workcontext|shop/checkout|modify", "action", "modify" },
      { new JPDResource("shop", "/orders", "Fulfillment.jpd", "start"), "shop|jpd|orders/Fulfillment.jpd/start|execute",
        "jpd", "Fulfillment.jpd" },
      { new MsgBrokerChannelResource("/orders/new", "publish"), "null|mbrokerchannel|orders/new|publish", "channel",
        "/orders/new" },
      { new WorklistSystemResource("shop", "administer"), "shop|wli-worklist-system|wli-worklist-system|administer",
        "hostAppId", "shop" },
      { new TaskPlanResource("shop", "ApprovalPlan", "claim"), "shop|wli-task-plan|ApprovalPlan|claim", "operation",
        "claim" },
      { new ResourceActionBundle("EUI_AUTHORITY", "read,write", "app=bank", "res=statements", "sub=2026"),
        "bank|null|statements/2026|read_write", "RES", List.of("statements") },
      { new LDResource("ld", "applications", "shop", "ns:CustomerService", "ns:getCustomer"),
        "shop|ld|CustomerService/getCustomer|access", "dataservice", "ns:CustomerService" },
      { new P13nResource("shop", "storefront", "banner", "view"), "shop|wlp|storefront/banner|view", "capability",
        "view" } };
    for (Object[] kind : cases) {
      Resource resource = (Resource) kind[0];
      assertEquals(kind[1], convert(resource), resource.toString());
      assertEquals(kind[3], master.getAttributeValue(resource, (String) kind[2], null), resource.toString());
      // A resource action bundle answers getAttributeValue ("RES" gives the list [statements]) but
      // returns an empty attribute map.
      if (resource instanceof ResourceActionBundle) {
        assertTrue(master.getAttributeMap(resource, null).isEmpty());
      } else {
        assertEquals(kind[3], attributeFromMap(resource, (String) kind[2]), resource.toString());
      }
    }
    // Twenty-two handled types, as many as the rows above.
    assertEquals(22, master.getHandledTypes().length);
  }

  @Test
  void defaultActionsAndDelimiters() throws Exception {
    // An empty or null action falls back to access (execute for EJB), and empty path parts drop
    // out. For example, JNDI parts "", "jdbc", "", "ShopDS" give jdbc/ShopDS.
    assertEquals("shop|jndi|jdbc/ShopDS|access", convert(new JNDIResource("shop", "", "", "jdbc", "", "ShopDS")));
    assertEquals("shop|url|cart|access", convert(new URLResource("shop", "", "cart", "", "http")));
    assertEquals("bank|ejb|Ledger|execute", convert(new EJBResource("bank", "", "Ledger", null, null)));
    assertEquals("null|adm|myrealm|access", convert(new AdminResource("", "myrealm", null)));
    assertEquals("null|workcontext|a|access", convert(new WorkContextResource("", "a")));
    // Normalization collapses repeated slashes and strips leading and trailing ones; null stays
    // null.
    assertEquals("a/b", Normalize.normalizeObjectBranch("/a//b/"));
    assertNull(Normalize.normalizeObjectBranch(null));
  }

  @Test
  void proxyServiceReferencesAndActions() throws Exception {
    // A doubled "$" stands for a literal "$" and a single one separates parts, so
    // ProxyService$a$$b gives ProxyService/a$b. A reference not starting with ProxyService fails,
    // both when parsed directly and when converted.
    assertEquals("ProxyService/a$b", ProxyServiceResourceConverter.parseReference("ProxyService$a$$b"));
    assertEquals("ProxyService/a$", ProxyServiceResourceConverter.parseReference("ProxyService$a$$"));
    assertEquals("", ProxyServiceResourceConverter.parseReference(null));
    assertThrows(ResourceConversionException.class, () -> ProxyServiceResourceConverter.parseReference("Other$a"));
    assertThrows(ResourceConversionException.class, () -> convert(new ProxyServiceResource("Other$a", "invoke")));

    // With the wss-invoke action, the fourth argument becomes the action: pay. An empty fourth
    // argument fails, and any other action such as browse fails.
    assertEquals("null|alsb-proxy-service|billing/Payments|pay",
      convert(new ALSBProxyServiceResource("billing", "Payments", "wss-invoke", "pay")));
    assertThrows(ResourceConversionException.class,
      () -> convert(new ALSBProxyServiceResource("billing", "Payments", "wss-invoke", "")));
    assertThrows(ResourceConversionException.class,
      () -> convert(new ALSBProxyServiceResource("billing", "Payments", "browse", "pay")));
  }

  @Test
  void dataServiceIdentifiers() throws Exception {
    // Under dataservices there is no application, and the namespace prefix is cut from the service
    // name: ns:Orders gives Orders. Under applications the third argument is the application, and
    // a:b:c gives b.
    assertEquals("null|ld|Customers/Orders|access", convert(new LDResource("ld", "dataservices", "Customers", "ns:Orders")));
    assertEquals("shop|ld|b/f|access", convert(new LDResource("ld", "applications", "shop", "a:b:c", "f")));
    // An application with no service gives an empty path; without an application, conversion
    // fails.
    assertEquals("shop|ld||access", convert(new LDResource("ld", "applications", "shop")));
    assertThrows(ResourceConversionException.class, () -> convert(new LDResource("ld", "applications")));
  }

  @Test
  void portalLibraryResourceIds() throws Exception {
    // When a library resource id is given, the path uses it (lib/portlets) in place of the
    // tab-separated parts, and the instanceid attribute is the third tab part, latest.
    P13nLibraryResource library = new P13nLibraryResource("", "storefront", "portlets\tnews\tlatest", "", "lib/portlets");
    assertEquals("null|wlp|storefront/lib/portlets|access", convert(library));
    assertEquals("lib/portlets", master.getAttributeValue(library, "libresourceid", null));
    assertEquals("latest", attributeFromMap(library, "instanceid"));
    // Without an id, the tab parts form the path, portlets/news. In both cases shown with two tab
    // parts, instanceid is null.
    P13nLibraryResource noId = new P13nLibraryResource("shop", "storefront", "portlets\tnews", "view", null);
    assertEquals("shop|wlp|storefront/portlets/news|view", convert(noId));
    assertNull(master.getAttributeValue(noId, "instanceid", null));
    assertNull(master.getAttributeValue(new P13nLibraryResource("shop", "w", "a\tb", "v", "id"), "instanceid", null));
    // An empty web app part is left out of the path, and a plain portal resource has neither
    // library attribute.
    P13nResource plain = new P13nResource("shop", "", "banner\tpromo", "view");
    assertEquals("shop|wlp|banner/promo|view", convert(plain));
    Map attributes = master.getAttributeMap(plain, null);
    assertFalse(attributes.containsKey("libresourceid") || attributes.containsKey("instanceid"));
  }

  @Test
  void bundlesByKeyByPositionAndTheirActions() throws Exception {
    // Named keys pick the parts: APPLICATION_KEY gives shop, RES_TYPE_KEY gives order and RES_NAME
    // gives 1234, forming the path 1234/order.
    assertEquals("shop|order|1234/order|approve", convert(new ResourceActionBundle("ORDER", "approve", "RES_NAME=1234",
      "APPLICATION_KEY=shop", "RES_TYPE_KEY=order")));
    // Without known keys, values are taken in order and the empty b= is skipped: app, then type,
    // then the path type/doc/x. Actions are joined with "_" and empty ones dropped, so
    // "read,,write" gives read_write.
    assertEquals("app|type|type/doc/x|read_write", convert(new ResourceActionBundle("ORDER", "read,,write", "a=app",
      "b=", "c=type", "d=doc", "e=x")));
    // A null action gives access, and with only two values the path is the type alone.
    assertEquals("app|type|type|access", convert(new ResourceActionBundle("ORDER", null, "a=app", "b=type")));
    // a pair without a name leaves the keys unmatched, so the values are taken in order
    assertEquals("app|type|type/doc|access", convert(new ResourceActionBundle("ORDER", null) {
      public ProviderResource getProviderResource() {
        return new ProviderResource(List.of(new NameValueType(null, "app"), new NameValueType("b", "type"),
          new NameValueType("c", "doc")));
      }
    }));
    // An EUI_AUTHORITY bundle has no resource type. "read," gives read and "," gives access. The
    // empty x= is skipped, app=bank gives the application, and the remaining values form the path
    // a/b.
    assertEquals("bank|null||read", convert(new ResourceActionBundle("EUI_AUTHORITY", "read,", "app=bank")));
    assertEquals("bank|null|a/b|access", convert(new ResourceActionBundle("EUI_AUTHORITY", ",", "x=", "app=bank",
      "r=a", "s=b")));
    // The ACTION attribute is the list of actions split on commas.
    assertEquals(List.of("a", "b"), master.getAttributeValue(new ResourceActionBundle("ORDER", "a,b", "x=1"), "ACTION",
      null));
  }

  @Test
  void unknownResourcesAreRefused() {
    Resource other = new ResourceBase("<other>") {
    };
    // A null resource, an unhandled resource and a JPD resource built with three arguments all
    // fail conversion.
    assertThrows(ResourceConversionException.class, () -> master.convertResource(null, null));
    assertThrows(ResourceConversionException.class, () -> master.convertResource(other, null));
    assertThrows(ResourceConversionException.class, () -> convert(new JPDResource("shop", "/orders", "start")));
    // Handled types are checked by type, so a bundle with no pairs still counts as handled.
    assertFalse(master.isHandledResourceType(other));
    assertTrue(master.isHandledResourceType(new ResourceActionBundle("ORDER", null)));
    // getAttributeValue of null and getAttributeMap of an unhandled resource both give null,
    // unlike the empty map a bundle gives.
    assertNull(master.getAttributeValue(null, "application", null));
    assertNull(master.getAttributeMap(other, null));
  }
}
