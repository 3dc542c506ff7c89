/*
 * Maps a container URLResource to an access element of application, resource path, resource type
 * and action, and answers attribute lookups for the same resource. convertResource builds the path
 * from the context path and the URI, takes the HTTP method as the action, and normalizes each
 * part. getAttributeValue resolves one named attribute, and getAttributeMap collects many into a
 * map. Both attribute methods read the resource's own fields first and then, when the context
 * handler holds a servlet request under "HttpServletRequest", that request's properties and data.
 * The static block fills the handled type and the logger before any method runs.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.URLResource;
import weblogic.security.spi.Resource;

public class URLResourceConverter implements ResourceConverter {
    /**
     * Returns the shared static array rather than a copy; it holds the single type "<url>" set in
     * the static block.
     */
    public String[] getHandledTypes() {
        return _types;
    }

    /**
     * Any Throwable, including the ClassCastException from a resource of another type, is rethrown
     * as ResourceConversionException carrying only its toString text.
     */
    public ResourceConverterAccessElement convertResource(Resource resource, ContextHandler contextHandler) throws ResourceConversionException {
        URLResource typedResource = null;
        try {
            typedResource = (URLResource) resource;
            String application = typedResource.getApplicationName();
            String objectName = new String();
            String cp = typedResource.getContextPath();
            // The path is built as context path, delimiter, URI. Context path "/shop" with URI
            // "cart/view" gives "shop/cart/view"; with URI "/cart" no delimiter is added and the
            // result is "shop/cart"; with no context path, URI "/cart" stays "/cart" and keeps its
            // leading delimiter.
            if (cp != null && !cp.equals("")) {
                // Only one leading delimiter is removed, so "//shop" becomes "/shop".
                if (cp.startsWith(Text.ASI_OBJ_DELIM))
                    cp = cp.substring(1);
                objectName += cp;
            }
            String uri = typedResource.getURI();
            if (uri != null && !uri.equals("")) {
                if (!uri.startsWith(Text.ASI_OBJ_DELIM))
                    objectName += Text.ASI_OBJ_DELIM;
                objectName += uri;
            }
            // A null or empty HTTP method falls back to ASI_DEFAULT_PRIVILEGE, "access".
            String privilege = typedResource.getHttpMethod();
            if (privilege == null || privilege.equals("")) {
                if (LOGGER.isLoggable(Level.FINE)) LOGGER.fine("no action specified in " + resource + " using default \"" + Text.ASI_DEFAULT_PRIVILEGE + "\"");
                privilege = Text.ASI_DEFAULT_PRIVILEGE;
            }
            ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
            // Every part passes through Normalize; the resource type is OBJ_BASE, "url", not the
            // handled type "<url>" that getAttributeValue reports.
            ae.setApplication(Normalize.normalizeObjectBranch(application));
            ae.setResource(Normalize.normalizeObjectBranch(objectName));
            ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));
            ae.setAction(Normalize.normalizePrivilegeName(privilege));
            return ae;
        } catch (Throwable e) {
            throw new ResourceConversionException("error converting resource: " + e.toString());
        }
    }

    /**
     * Lookup order is the resource's fixed fields, then fixed request properties, then request
     * parameters, attributes, headers and cookies; the first non-null hit is returned. A name that
     * matches a fixed key returns that getter's result even when it is null, so a request without
     * a query string answers null for "querystring" even if a parameter of that name exists.
     */
    public Object getAttributeValue(Resource resource, String name, ContextHandler contextHandler) {
        URLResource typedResource = null;
        LOGGER.fine("missing attribute requested, name = " + name);
        try {
            // A resource of another type logs two severe messages and yields null instead of
            // throwing, unlike convertResource.
            typedResource = (URLResource) resource;
        } catch (ClassCastException e) {
            LOGGER.log(Level.SEVERE, "JPS-03257");
            LOGGER.log(Level.SEVERE, "JPS-03189", e.toString());
            return null;
        }
        if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) return TYPE;
        if (name.equals(APPLICATION_ATTR)) return typedResource.getApplicationName();
        if (name.equals(CONTEXT_PATH_ATTR)) return typedResource.getContextPath();
        if (name.equals(URI_ATTR)) return typedResource.getURI();
        if (name.equals(HTTP_METHOD_ATTR)) return typedResource.getHttpMethod();
        if (name.equals(TRANSPORT_TYPE_ATTR)) return typedResource.getTransportType();
        // Without a context handler, or without a request stored in it, only the six
        // resource-level names can resolve.
        if (contextHandler != null) {
            LOGGER.fine("searching for " + name + " in ContextHandler");
            // The handler value is cast without a type check, so a value of another type throws
            // ClassCastException out of this method.
            HttpServletRequest req = (HttpServletRequest) contextHandler.getValue(HTTP_SERVLET_REQUEST);
            if (req != null) {
                LOGGER.fine("searching for " + name + " in HttpServletRequest");
                if (name.equals(AUTH_TYPE_ATTR)) return req.getAuthType();
                if (name.equals(PATH_INFO_ATTR)) return req.getPathInfo();
                if (name.equals(PATH_TRANSLATED_ATTR)) return req.getPathTranslated();
                if (name.equals(QUERY_STRING_ATTR)) return req.getQueryString();
                if (name.equals(REMOTE_USER_ATTR)) return req.getRemoteUser();
                if (name.equals(REQUESTED_SESSION_ID_ATTR)) return req.getRequestedSessionId();
                if (name.equals(REQUEST_URI_ATTR)) return req.getRequestURI();
                if (name.equals(REQUEST_URL_ATTR)) return req.getRequestURL();
                if (name.equals(SERVLET_PATH_ATTR)) return req.getServletPath();
                if (name.equals(CHARACTER_ENCODING_ATTR)) return req.getCharacterEncoding();
                if (name.equals(CONTENT_TYPE_ATTR)) return req.getContentType();
                if (name.equals(LOCALE_ATTR)) return req.getLocale();
                if (name.equals(PROTOCOL_ATTR)) return req.getProtocol();
                if (name.equals(REMOTE_ADDR_ATTR)) return req.getRemoteAddr();
                if (name.equals(REMOTE_HOST_ATTR)) return req.getRemoteHost();
                if (name.equals(SCHEME_ATTR)) return req.getScheme();
                if (name.equals(SERVER_NAME_ATTR)) return req.getServerName();
                // The primitive port and secure flag are boxed so that the method can return
                // Object.
                if (name.equals(SERVER_PORT_ATTR)) return new Integer(req.getServerPort());
                if (name.equals(IS_SECURE_ATTR)) return new Boolean(req.isSecure());
                String key = null;
                Object value = null;
                LOGGER.fine("searching for " + name + " in ServletRequest parameters");
                // Parameters come back as the whole String array even for a single value;
                // getAttributeMap instead unwraps single values.
                value = req.getParameterValues(name);
                if (value != null) return value;
                LOGGER.fine("searching for " + name + " in ServletRequest attributes");
                value = req.getAttribute(name);
                if (value != null) return value;
                LOGGER.fine("searching for " + name + " in HttpServletRequest headers");
                // getHeader yields only the first value of a header that occurs more than once.
                value = req.getHeader(name);
                if (value != null) return value;
                LOGGER.fine("looking for " + name + " in cookies");
                Cookie[] cookies = req.getCookies();
                if (cookies != null)
                    for (int i = 0; i < cookies.length; ++i)
                        if (cookies[i] != null) {
                            key = cookies[i].getName();
                            // The requested name is compared with the normalized cookie name, so a
                            // cookie whose raw name differs can still match; the first match wins,
                            // and its raw name is logged when it differs.
                            if (name.equals(Normalize.normalizeAttributeName(key))) {
                                if (!key.equals(name)) LOGGER.fine("found case insensitive version of attribute " + name + " in ServletRequest cookies, using " + key);
                                return cookies[i].getValue();
                            }
                        }
            }
        }
        // null means no source held the attribute.
        return null;
    }

    /**
     * Unlike getAttributeValue, each fixed entry is added even when its getter returns null, and a
     * wrong resource type returns null rather than an empty map.
     */
    public Map getAttributeMap(Resource resource, ContextHandler contextHandler) {
        URLResource typedResource = null;
        HashMapContext attrMap = new HashMapContext();
        LOGGER.fine("Getting Attribute Map ");
        try {
            typedResource = (URLResource) resource;
        } catch (ClassCastException e) {
            LOGGER.log(Level.SEVERE, "JPS-03257");
            LOGGER.log(Level.SEVERE, "JPS-03189", e.toString());
            return null;
        }
        attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
        attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR, typedResource.getApplicationName()));
        attrMap.addElement(new SimpleContextElement(CONTEXT_PATH_ATTR, typedResource.getContextPath()));
        attrMap.addElement(new SimpleContextElement(URI_ATTR, typedResource.getURI()));
        attrMap.addElement(new SimpleContextElement(HTTP_METHOD_ATTR, typedResource.getHttpMethod()));
        attrMap.addElement(new SimpleContextElement(TRANSPORT_TYPE_ATTR, typedResource.getTransportType()));
        if (contextHandler != null) {
            LOGGER.fine("searching for attributes in ContextHandler");
            HttpServletRequest req = (HttpServletRequest) contextHandler.getValue(HTTP_SERVLET_REQUEST);
            if (req != null) {
                LOGGER.fine("searching for attributes in HttpServletRequest");
                attrMap.addElement(new SimpleContextElement(AUTH_TYPE_ATTR, req.getAuthType()));
                attrMap.addElement(new SimpleContextElement(PATH_INFO_ATTR, req.getPathInfo()));
                attrMap.addElement(new SimpleContextElement(PATH_TRANSLATED_ATTR, req.getPathTranslated()));
                attrMap.addElement(new SimpleContextElement(QUERY_STRING_ATTR, req.getQueryString()));
                attrMap.addElement(new SimpleContextElement(REMOTE_USER_ATTR, req.getRemoteUser()));
                attrMap.addElement(new SimpleContextElement(REQUESTED_SESSION_ID_ATTR, req.getRequestedSessionId()));
                attrMap.addElement(new SimpleContextElement(REQUEST_URI_ATTR, req.getRequestURI()));
                attrMap.addElement(new SimpleContextElement(REQUEST_URL_ATTR, req.getRequestURL()));
                attrMap.addElement(new SimpleContextElement(SERVLET_PATH_ATTR, req.getServletPath()));
                attrMap.addElement(new SimpleContextElement(CHARACTER_ENCODING_ATTR, req.getCharacterEncoding()));
                attrMap.addElement(new SimpleContextElement(CONTENT_TYPE_ATTR, req.getContentType()));
                attrMap.addElement(new SimpleContextElement(LOCALE_ATTR, req.getLocale()));
                attrMap.addElement(new SimpleContextElement(PROTOCOL_ATTR, req.getProtocol()));
                attrMap.addElement(new SimpleContextElement(REMOTE_ADDR_ATTR, req.getRemoteAddr()));
                attrMap.addElement(new SimpleContextElement(REMOTE_HOST_ATTR, req.getRemoteHost()));
                attrMap.addElement(new SimpleContextElement(SCHEME_ATTR, req.getScheme()));
                attrMap.addElement(new SimpleContextElement(SERVER_NAME_ATTR, req.getServerName()));
                attrMap.addElement(new SimpleContextElement(SERVER_PORT_ATTR, new Integer(req.getServerPort())));
                attrMap.addElement(new SimpleContextElement(IS_SECURE_ATTR, new Boolean(req.isSecure())));
                String key = null;
                Object value = null;
                LOGGER.fine("searching through ServletRequest parameters");
                // Each parameter becomes one entry: ?b=3 maps b to the String "3", while ?a=1&a=2
                // maps a to the array {"1","2"}.
                Enumeration paramNames = req.getParameterNames();
                while (paramNames.hasMoreElements()) {
                    key = (String) paramNames.nextElement();
                    value = req.getParameterValues(key);
                    if (value != null)
                        if (((String[]) value).length == 1)
                            attrMap.addElement(new SimpleContextElement(key, ((String[]) value)[0])); else
                            attrMap.addElement(new SimpleContextElement(key, value));
                }
                // Only the request parameters are collected here; attributes,
                // headers and cookies are not searched.
            }
        }
        return attrMap;
    }

    /**
     * Attribute names are lowercase, and getAttributeValue compares them with equals, so a caller
     * must pass them in exactly this case.
     */
    private static String APPLICATION_ATTR = "application";
    private static String CONTEXT_PATH_ATTR = "contextpath";
    private static String URI_ATTR = "uri";
    private static String HTTP_METHOD_ATTR = "httpmethod";
    private static String TRANSPORT_TYPE_ATTR = "transporttype";
    private static String AUTH_TYPE_ATTR = "authtype";
    private static String PATH_INFO_ATTR = "pathinfo";
    private static String PATH_TRANSLATED_ATTR = "pathtranslated";
    private static String QUERY_STRING_ATTR = "querystring";
    private static String REMOTE_USER_ATTR = "remoteuser";
    private static String REQUESTED_SESSION_ID_ATTR = "requestedsessionid";
    private static String REQUEST_URI_ATTR = "requesturi";
    private static String REQUEST_URL_ATTR = "requesturl";
    private static String SERVLET_PATH_ATTR = "servletpath";
    private static String CHARACTER_ENCODING_ATTR = "characterencoding";
    private static String CONTENT_TYPE_ATTR = "contenttype";
    private static String LOCALE_ATTR = "locale";
    private static String PROTOCOL_ATTR = "protocol";
    private static String REMOTE_ADDR_ATTR = "remoteaddr";
    private static String REMOTE_HOST_ATTR = "remotehost";
    private static String SCHEME_ATTR = "scheme";
    private static String SERVER_NAME_ATTR = "servername";
    private static String SERVER_PORT_ATTR = "serverport";
    private static String IS_SECURE_ATTR = "issecure";
    /**
     * TYPE is both the handled type and the value of the resource type attribute; OBJ_BASE is the
     * resource type that convertResource sets.
     */
    private static String TYPE = "<url>";
    private static String OBJ_BASE = "url";
    /**
     * Key under which the context handler is expected to hold the servlet request.
     */
    private static String HTTP_SERVLET_REQUEST = "HttpServletRequest";
    private static String[] _types = new String[1];
    private static Logger LOGGER;

    static {
        // Runs once at class load, before any method, filling the one-slot types array and
        // obtaining the logger from OESLogger.
        _types[0] = TYPE;
        LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, URLResourceConverter.class);
    }
}
