package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.WebServiceResource;
import weblogic.security.spi.Resource;

/**
 * WebServiceResource Resource Converter.
 */
public class WebServiceResourceConverter implements ResourceConverter {

  /**
   * The <code>Logger</code> instance.
   */
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
                                                     WebServiceResourceConverter.class);

  public String[] getHandledTypes() {
    return _types;
  }

  /**
   * Convert a Webservice resource.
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
    WebServiceResource typedResource = null;
    try {
      typedResource = (WebServiceResource) resource;

      // Fields come from getAttributeValue, which maps names to positions in getValues. Because
      // the cast above has succeeded, these calls never take its wrong-type null return.
      String application = (String) getAttributeValue(resource, APPLICATION_ATTR, contextHandler);
      String objectName = new String();

      // appended the contextPath and webservice to the object name if they
      // exists.
      String cp = (String) getAttributeValue(resource, CONTEXT_PATH_ATTR, contextHandler);

      // A leading delimiter on the context path is dropped by removing a single character, so the
      // object name does not start with it.
      if ((cp != null) && (!cp.equals(""))) {
        // strip off the first delim if present
        if (cp.startsWith(Text.ASI_OBJ_DELIM)) {
          cp = cp.substring(1);
        }
        objectName += cp;
      }

      String ws = (String) getAttributeValue(resource, WEB_SERVICE_ATTR, contextHandler);
      // The web service name is joined with one delimiter, added only when the name does not
      // already start with one. An empty context path leaves the object name starting with the
      // delimiter.
      if ((ws != null) && (!ws.equals(""))) {
        // insert the delim if not present
        if (!ws.startsWith(Text.ASI_OBJ_DELIM)) {
          objectName += Text.ASI_OBJ_DELIM;
        }
        objectName += ws;
      }

      // Finally, retrieve the privilege
      String privilege = (String) getAttributeValue(resource, METHOD_ATTR, contextHandler);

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
      ae.setApplication(Normalize.normalizeObjectBranch(application));
      ae.setResource(Normalize.normalizeObjectBranch(objectName));
      ae.setAction(Normalize.normalizePrivilegeName(privilege));
      ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));

      return ae;

    } catch (Throwable t) {
      // A failed cast or a too-short values array also ends up here as
      // ResourceConversionException.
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
    WebServiceResource typedResource = null;
    try {
      typedResource = (WebServiceResource) resource;
    } catch (ClassCastException cce) {
      return null;
    }

    if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
      return TYPE;
    } else if (name.equals(APPLICATION_ATTR)) {
      // getValues is read by position: 0 is the application, 1 the context path, 2 the web
      // service, 3 the method, and everything from 4 on is the signature. Fewer than four values
      // throw ArrayIndexOutOfBoundsException.
      return typedResource.getValues()[0];
    } else if (name.equals(CONTEXT_PATH_ATTR)) {
      return typedResource.getValues()[1];
    } else if (name.equals(WEB_SERVICE_ATTR)) {
      return typedResource.getValues()[2];
    } else if (name.equals(METHOD_ATTR)) {
      return typedResource.getValues()[3];
    } else if (name.equals(SIGNATURE_ATTR)) {
      String[] values = typedResource.getValues();
      // With six values the signature list holds values[4] and values[5]; with exactly four it is
      // empty. Fewer than four give a negative capacity, which throws IllegalArgumentException.
      List sig = new ArrayList(values.length - 4);
      for (int i = 4; i < values.length; i++) {
        sig.add(values[i]);
      }
      return sig;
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
    WebServiceResource typedResource = null;

    try {
      typedResource = (WebServiceResource) resource;
    } catch (ClassCastException cce) {
      return null;
    }

    HashMapContext attrMap = new HashMapContext();
    // Every entry is always added. The signature is stored as a List, not a String. Errors from a
    // too-short values array are thrown to the caller.
    attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
    attrMap
            .addElement(new SimpleContextElement(APPLICATION_ATTR, typedResource.getValues()[0]));
    attrMap.addElement(new SimpleContextElement(CONTEXT_PATH_ATTR, typedResource.getValues()[1]));
    attrMap.addElement(new SimpleContextElement(WEB_SERVICE_ATTR, typedResource.getValues()[2]));
    attrMap.addElement(new SimpleContextElement(METHOD_ATTR, typedResource.getValues()[3]));

    String[] values = typedResource.getValues();
    List sig = new ArrayList(values.length - 4);
    for (int i = 4; i < values.length; i++) {
      sig.add(values[i]);
    }
    attrMap.addElement(new SimpleContextElement(SIGNATURE_ATTR, sig));

    return attrMap;
  }

  // attribute names
  private static String APPLICATION_ATTR = "application";

  private static String CONTEXT_PATH_ATTR = "contextpath";

  private static String WEB_SERVICE_ATTR = "webservice";

  private static String METHOD_ATTR = "method";

  private static String SIGNATURE_ATTR = "signature";

  private static String TYPE = "<webservices>";

  // the name we will use as the start of the path in the object tree for
  // branching
  private static String OBJ_BASE = "webservices";

  // The resource type list
  private static String[] _types = new String[1];

  // static initializer
  static {
    _types[0] = TYPE;
  }
}
