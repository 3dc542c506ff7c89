package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.WebResource;
import weblogic.security.spi.Resource;

/**
 * Simple resource converter for the weblogic resource type <code>WebResource</code>.
 */
public class WebResourceConverter implements ResourceConverter {

  /**
   * The <code>Logger</code> instance.
   */
  private static Logger LOGGER = OESLogger
                                         .getLogger(OESLogger.ATZ_PROVIDER, WebResourceConverter.class);

  public String[] getHandledTypes() {
    return _types;
  }

  /**
   * Convert a web resource
   * 
   * @param resource The resource being converted. May not be null.
   * @param contextHandler
   * @return Resource converter access element. Access elements hold the resource attributes
   *         application name, object scope and privilege required.
   * @exception ResourceConversionException Conversion failed.
   */
  public ResourceConverterAccessElement convertResource(Resource resource,
                                                        ContextHandler contextHandler) throws
                                                                                      ResourceConversionException {

    WebResource typedResource = null;

    try {

      // A resource of another type fails this cast. The catch below turns that, like any other
      // failure, into ResourceConversionException.
      typedResource = (WebResource) resource;

      String application = typedResource.getApplicationName();
      String objectName = new String();

      // appended the uri and resourcename to the object name if they exists.
      String name = typedResource.getURI();

      // A leading delimiter on the URI is dropped by removing a single character, so the object
      // name does not start with it.
      if ((name != null) && (!name.equals(""))) {
        // strip off the first delim if present
        if (name.startsWith(Text.ASI_OBJ_DELIM)) {
          name = name.substring(1);
        }
        objectName += name;
      }

      name = typedResource.getResourceName();

      // The resource name is joined to the URI with one delimiter, added only when the name does
      // not already start with one. With an empty URI and a name lacking the delimiter, the object
      // name starts with the delimiter.
      if ((name != null) && (!name.equals(""))) {
        // insert the delim if not present
        if (!name.startsWith(Text.ASI_OBJ_DELIM)) {
          objectName += Text.ASI_OBJ_DELIM;
        }
        objectName += name;
      }

      // Finally, retrieve the privilege
      String privilege = typedResource.getHttpMethod();

      // always have to return a privilege
      if ((privilege == null) || (privilege.equals(""))) {
        // The level check avoids building the message, which includes the resource's toString,
        // when FINE logging is off.
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("no action specified in " + resource + " using default \""
                      + Text.ASI_DEFAULT_PRIVILEGE + "\"");
        }
        privilege = Text.ASI_DEFAULT_PRIVILEGE;
      }

      ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory
                                                                               .createResourceConverterAccessElement();
      // The application name is passed on as returned, without turning an empty string into null.
      ae.setApplication(Normalize.normalizeObjectBranch(application));
      ae.setResource(Normalize.normalizeObjectBranch(objectName));
      ae.setAction(Normalize.normalizePrivilegeName(privilege));
      ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));

      return ae;

    } catch (Throwable t) {
      throw new ResourceConversionException(
                                            "error converting resource: " + t.toString());

    }

  }

  /**
   * Get an attribute value for a resource.
   * 
   * @param resource The resource for which the attribute is requested. May not be null.
   * @param name The attribute name for which the value is requested. May not be null.
   * @param contextHandler
   * @return The attribute value, if any.
   */
  public Object getAttributeValue(Resource resource, String name,
                                  ContextHandler contextHandler) {
    WebResource typedResource = null;
    try {
      // A resource that is not a WebResource yields null, as do attribute names not matched below.
      typedResource = (WebResource) resource;
    } catch (ClassCastException cce) {
      return null;
    }

    if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
      return TYPE;
    } else if (name.equals(APPLICATION_ATTR)) {
      return typedResource.getApplicationName();
    } else if (name.equals(WEB_RESOURCE_ATTR)) {
      return typedResource.getResourceName();
    } else if (name.equals(URI_ATTR)) {
      return typedResource.getURI();
    } else if (name.equals(HTTP_METHOD_ATTR)) {
      return typedResource.getHttpMethod();
    } else if (name.equals(TRANSPORT_TYPE_ATTR)) {
      return typedResource.getTransportType();
    }

    // unrecognized attribute name
    return null;
  }

  /**
   * Get the attributes as a named attribute name/value map.
   * 
   * @param resource The resouce for which attributes are requested. May not be null.
   * @param contextHandler
   * @return The attribute map.
   */
  public Map getAttributeMap(Resource resource, ContextHandler contextHandler) {
    WebResource typedResource = null;

    try {
      typedResource = (WebResource) resource;
    } catch (ClassCastException cce) {
      return null;
    }

    // All six entries are always added, and any of their values may be null.
    HashMapContext attrMap = new HashMapContext();

    attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));

    attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR, typedResource
                                                                               .getApplicationName()));
    attrMap.addElement(new SimpleContextElement(WEB_RESOURCE_ATTR, typedResource.getResourceName()));
    attrMap.addElement(new SimpleContextElement(URI_ATTR, typedResource.getURI()));
    attrMap
            .addElement(new SimpleContextElement(HTTP_METHOD_ATTR, typedResource.getHttpMethod()));
    attrMap.addElement(new SimpleContextElement(TRANSPORT_TYPE_ATTR, typedResource
                                                                                 .getTransportType()));

    return attrMap;

  }

  // attribute names
  private static String APPLICATION_ATTR = "application";

  private static String WEB_RESOURCE_ATTR = "webresource";

  private static String URI_ATTR = "uri";

  private static String HTTP_METHOD_ATTR = "httpmethod";

  private static String TRANSPORT_TYPE_ATTR = "transporttype";

  private static String TYPE = "<web>";

  // the name we will use as the start of the path in the object tree for branching
  private static String OBJ_BASE = "web";

  // The resource type list
  private static String[] _types = new String[1];

  // static initializer
  static {
    _types[0] = TYPE;
  }

}
