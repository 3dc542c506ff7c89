// Stand-in for the application server: the short host that plays its part. It configures the two
// providers from a realm file, starts them, and for each line of a requests file asks the role
// mapper for the caller's roles and the authorizer for a decision.
//
//   ProviderHost REALM.xml POLICIES.txt REQUESTS.txt
//
// A request line is "PRINCIPALS RESOURCE-CLASS ARG...": PRINCIPALS is a comma-separated list of
// user principal names, or "-" for an anonymous caller; the resource is built through the class's
// all-String constructor, whose trailing array parameter, if any, takes the remaining arguments.

import com.sun.security.auth.UserPrincipal;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.security.oes.providerproxy.OESAuthorizationProxyMBeanBinder;
import oracle.security.oes.providerproxy.OESRoleMapperProxyMBeanBinder;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.ProviderMBeanBinder;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.DeployableAuthorizationProviderV2;
import weblogic.security.spi.DeployableRoleProviderV2;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleMapper;
import weblogic.security.spi.SecurityProvider;

/**
 * Expects three arguments in the order the header shows: realm file, policy file, requests file.
 * The policy file path is handed to the providers through the oes.policy.file system property, so
 * it is set before any provider class is loaded or initialized.
 */
public class ProviderHost {
    public static void main(String[] args) throws Exception {
        System.setProperty("oes.policy.file", args[1]);
        List<SecurityProvider> providers = new ArrayList<>();
        // Each child element of the realm's root element describes one provider. Providers are
        // created, initialized and later shut down in document order.
        Element realm = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[0]))
                .getDocumentElement();
        for (Element providerElement : children(realm)) {
            ProviderMBean bean = bind(providerElement);
            // The bound bean's ProviderClassName names the provider class, which is built through
            // its public no-argument constructor and then initialized with that bean and null as
            // the second argument.
            SecurityProvider provider = (SecurityProvider) Class.forName(bean.getProviderClassName())
                    .getConstructor().newInstance();
            provider.initialize(bean, null);
            providers.add(provider);
        }
        // The realm must configure a role provider and an authorization provider. If several
        // providers of one kind are configured, the last one in document order supplies the mapper
        // or the access decision.
        RoleMapper roleMapper = null;
        AccessDecision authorizer = null;
        for (SecurityProvider provider : providers) {
            if (provider instanceof DeployableRoleProviderV2) {
                roleMapper = ((DeployableRoleProviderV2) provider).getRoleMapper();
            }
            if (provider instanceof DeployableAuthorizationProviderV2) {
                authorizer = ((DeployableAuthorizationProviderV2) provider).getAccessDecision();
            }
        }
        // This context handler answers null for every name, so the providers get no request
        // context values.
        ContextHandler noValues = name -> null;
        for (String line : Files.readAllLines(Paths.get(args[2]))) {
            // The line is trimmed and split on runs of whitespace, so an empty line becomes a
            // single empty field. That is how blank lines, and lines whose first field starts with
            // #, get skipped. Every other line needs at least a principals field and a resource
            // class field.
            String[] fields = line.trim().split("\\s+");
            if (fields[0].isEmpty() || fields[0].startsWith("#")) {
                continue;
            }
            // Each request gets a new Subject. "-" leaves it with no principals, while "alice,bob"
            // adds two user principals.
            Subject subject = new Subject();
            if (!fields[0].equals("-")) {
                for (String name : fields[0].split(",")) {
                    subject.getPrincipals().add(new UserPrincipal(name));
                }
            }
            Resource resource = resource(fields[1], Arrays.copyOfRange(fields, 2, fields.length));
            // The mapper's role map is passed unchanged to the authorizer. The printed line shows
            // the resource, those roles and the decision.
            Map roles = roleMapper.getRoles(subject, resource, noValues);
            System.out.println(resource + " roles=" + roles + " -> "
                    + authorizer.isAccessAllowed(subject, roles, resource, noValues, Direction.ONCE));
        }
        // Shutdown runs only after every request line has been answered.
        for (SecurityProvider provider : providers) {
            provider.shutdown();
        }
    }

    /** The configuration bean of a provider element, made and filled by the binder its schema names. */
    private static ProviderMBean bind(Element providerElement) {
        // Binders are made afresh on each call. A binder is chosen when its bean's schema root
        // element name equals the provider element's tag, for example oes-authorization-proxym for
        // the authorization binder. The two binders are tried in this fixed order.
        for (ProviderMBeanBinder binder : List.of(new OESAuthorizationProxyMBeanBinder(),
                new OESRoleMapperProxyMBeanBinder())) {
            AbstractDescriptorBean bean = (AbstractDescriptorBean) binder.getBean();
            if (!bean._getSchemaHelper2().getRootElementName().equals(providerElement.getTagName())) {
                continue;
            }
            // Each child element is one property. Its tag becomes a property index through the
            // schema helper, then the property name the binder expects, and the element's trimmed
            // text is the value. A tag the schema lacks gives a negative index; it is reported on
            // standard error and skipped instead of failing the realm.
            for (Element property : children(providerElement)) {
                int index = bean._getSchemaHelper2().getPropertyIndex(property.getTagName());
                if (index < 0) {
                    System.err.println("unknown element <" + property.getTagName() + "> in <"
                            + providerElement.getTagName() + ">, skipped");
                    continue;
                }
                binder.bindAttribute(bean._getHelper().getPropertyName(index), property.getTextContent().trim());
            }
            return (ProviderMBean) bean;
        }
        // Reached when no binder's root element name equals the tag, for example a misspelt
        // provider element.
        throw new IllegalArgumentException("no provider is configured by <" + providerElement.getTagName() + ">");
    }

    /**
     * Only element children are kept, in document order. Whitespace text and comments between the
     * elements drop out.
     */
    private static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                children.add((Element) child);
            }
        }
        return children;
    }

    private static Resource resource(String className, String[] args) throws Exception {
        for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
            // A plain constructor fits only when the argument count equals its parameter count. A
            // varargs constructor fits when there are at least as many arguments as fixed
            // parameters. The first fitting constructor in getConstructors order is used.
            int fixed = constructor.getParameterCount() - (constructor.isVarArgs() ? 1 : 0);
            if (constructor.isVarArgs() ? args.length >= fixed : args.length == fixed) {
                // Worked example for (String, String, String...) with arguments a b c d: fixed is
                // 2, and values becomes [a, b, c] before its last slot is replaced by [c, d]. With
                // only a b, values is padded to [a, b, null] and the slot becomes an empty array.
                // A fitting constructor with non-String parameters makes newInstance throw.
                Object[] values = Arrays.copyOf(args, constructor.getParameterCount(), Object[].class);
                if (constructor.isVarArgs()) {
                    values[fixed] = Arrays.copyOfRange(args, fixed, args.length);
                }
                return (Resource) constructor.newInstance(values);
            }
        }
        throw new IllegalArgumentException(className + " has no all-String constructor for " + Arrays.toString(args));
    }
}
