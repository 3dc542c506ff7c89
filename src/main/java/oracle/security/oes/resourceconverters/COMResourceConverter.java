/*
 * Turns a COM resource into an authorization access element and answers attribute queries about
 * it. convertResource takes the application name from getAttributeValue and the class name
 * straight from the resource. It sets the resource type to the fixed base "com" and the action to
 * the default privilege. getAttributeValue and getAttributeMap each find the application the same
 * way, by walking up the parent chain to the nearest ApplicationResource. The static type name
 * "<com>" serves as both the handled type and the value of the resource-type attribute.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ApplicationResource;
import weblogic.security.service.COMResource;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class COMResourceConverter implements
        ResourceConverter {

    /**
     * Return a String[] containing the resource names handled by this adapter.
     */
    public String[] getHandledTypes() {
        // The same static array is returned on every call, so every caller shares one instance.
        return _types ;
    }

    /**
     * Given an ASI standard Resource Object create a canonicalized Resource for
     * storage in an OESSystemAccessElement object for authorization the fields
     * in the returned object will be equivalently populated from values
     * extracted from the ASI Resource and ContextHandler objects.
     */
    public ResourceConverterAccessElement convertResource(
            Resource resource, ContextHandler handler)
            throws ResourceConversionException {
        COMResource typedResource = null;
        try {
            // A non-COM resource fails here with a ClassCastException, which the catch below wraps
            // into a ResourceConversionException.
            typedResource = (COMResource) resource;
            // The application name is null when no ancestor is an ApplicationResource.
            String app = (String) getAttributeValue(resource, APPLICATION_ATTR,
                    handler);
            String objectName = new String();
            String className = typedResource.getClassName();
            // A null or empty class name leaves the resource name empty rather than failing.
            if ((className != null) && (!className.equals("")))
                objectName += className;
            String priv = Text.ASI_DEFAULT_PRIVILEGE;

            ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory
                    .createResourceConverterAccessElement();

            // set Application Name
            ae.setApplication(Normalize.normalizeObjectBranch(app));

            // set COM Class Name
            ae.setResource(Normalize.normalizeObjectBranch(objectName));

            // The type branch comes from the constant "com", not from TYPE, so the resource type
            // carries no angle brackets.
            ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));

            // set priv
            ae.setAction(Normalize.normalizePrivilegeName(priv));

            return ae;
        } catch (Throwable t) {
            // Every failure, including the cast above, reaches the caller as this one exception
            // type, with the cause's text appended.
            throw new ResourceConversionException(
                    "error converting resource: " + t.toString());
        }
    }

    /**
     * Retrieve a specific attibutes value from the given Resource or null if
     * the named attribute is not supported.
     */
    public Object getAttributeValue(Resource resource,
            String attrName, ContextHandler handler) {
        COMResource typedResource = null;
        try {
            // Unlike convertResource, a non-COM resource yields null here instead of an exception.
            typedResource = (COMResource) resource;
        } catch (ClassCastException cce) {
            return null;
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("searching for attribute " + attrName + " in "
                    + resource.toString());
        }
        // The resource-type query returns the "<com>" marker whatever the resource's contents.
        if (attrName.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
            return TYPE;
        }
        if (attrName.equals(APPLICATION_ATTR)) {
            Resource parent;
            Resource r = typedResource;
            parent = null;
            // The do-while tests parents only, never the starting resource itself. For example,
            // COM → X → ApplicationResource "app1" stops on the second step and returns "app1".
            do {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("getting direct parent for COM object " + r.toString());
                }
                parent = r.getParentResource();
                if ((parent != null) && LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("direct parent of " + r.toString() + " is " + parent.toString());
                }
                r = parent;
            } while ((parent != null) && !(parent instanceof ApplicationResource));
            if (parent == null) {
                // The chain ended without reaching an ApplicationResource, so the application is
                // unknown.
                return null;
            }
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("absolute parent of " + typedResource.toString() + " is "
                        + parent.toString());
            }
            return ((ApplicationResource) parent).getApplicationName();
        }
        if (attrName.equals(CLASS_ATTR)) {
            return typedResource.getClassName();
        }
        return null;
    }

    /**
     * Retrieve all externally available attributes as a Map attributeName ->
     * attributeValue or null if this resource does not support attributes.
     */
    public Map getAttributeMap(Resource resource,
            ContextHandler ctxObj) {
        COMResource typedResource = null;
        HashMapContext attrMap = new HashMapContext();
        try {
            typedResource = (COMResource) resource;
        } catch (ClassCastException cce) {
            return null;
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("searching for attributes in "
                    + resource.toString());
        }
        // The map always holds three entries: type, class and application. Values may be null.
        attrMap.addElement(new SimpleContextElement(
                Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
        attrMap.addElement(new SimpleContextElement(CLASS_ATTR, typedResource.getClassName()));
        Resource parent;
        Resource r = typedResource;
        parent = null;
        do { 
             if( LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("getting direct parent for COM object " +
            r.toString() );
        }
        // This walk is the same ancestor search as in getAttributeValue, repeated here so the map
        // carries the application too.
        parent = r.getParentResource();
        if (parent != null) { 
             if( LOGGER.isLoggable(Level.FINE)) {LOGGER.fine( "direct parent of " +
                                                  r.toString() + " is " + parent.toString() );
                }

          }

          r = parent;

      } while( ( parent != null ) &&
               !( parent instanceof ApplicationResource ) );

        if (parent == null) {
            // A missing application is stored as an explicit null entry rather than being left
            // out.
            attrMap.addElement(new SimpleContextElement(
                    APPLICATION_ATTR, null));
        } else {
            attrMap.addElement(new SimpleContextElement(
                    APPLICATION_ATTR, ((ApplicationResource) parent)
                            .getApplicationName()));
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            // By this point parent is either null or the ApplicationResource, so the log shows
            // null when none was found.
            LOGGER.fine("absolute parent of " + typedResource.toString() + " is "
                    + parent);
        }
        return attrMap;
    }

    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, COMResourceConverter.class);

    private static String APPLICATION_ATTR = "application";
    private static String CLASS_ATTR = "class";

    private static String TYPE = "<com>";
    private static String OBJ_BASE = "com";

    /**
     * The single element is filled in the static block below from TYPE.
     */
    private static String[] _types = new String[1];
    static {
        _types[0] = TYPE;
    }

    }
