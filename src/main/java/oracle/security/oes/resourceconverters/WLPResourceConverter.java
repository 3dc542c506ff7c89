package oracle.security.oes.resourceconverters;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * General ASI resource manager callback. Converts a P13nResource into an ASI
 * simplified resource. Uses reflection to retrieve the library resource id.
 */
public class WLPResourceConverter implements ResourceConverter {
  /**
   * Returns the shared static array itself, not a copy.
   */
  public String[] getHandledTypes() {
    return _types;
  }

  /**
   * Convert a P13nResource, using reflection to retrieve the library resource
   * id if present.
   * 
   * @param resource
   *          The resource being converted. May not be null.
   * @param contextHandler
   * @return Resource converter access element. Access elements hold the
   *         resource attributes application name, object scope and privilege
   *         required.
   * @exception ResourceConversionException
   *              Conversion failed.
   */
  public ResourceConverterAccessElement convertResource(Resource resource,
      ContextHandler contextHandler) throws ResourceConversionException {

    P13nResource typedResource = null;

    try {

      try {
        typedResource = (P13nResource) resource;
      } catch (ClassCastException cce) {
        // this is not an P13nResource; log the resource class and content

        // log this as a warning
        String msg = Messages
            .getString("com.bea.security.providers.authorization.asi.WLPResourceConverter.1")
            + Messages
                .getString("com.bea.security.providers.cn")
            + resource.getClass().getName();

        LOGGER.log(Level.WARNING, "JPS-03180", msg);

        String message = "resource content is: " + resource;

        LOGGER.log(Level.WARNING, "JPS-03180", message);

        throw new ResourceConversionException(msg);
      }

      String application = typedResource.getEntAppName();
      if (application.equals(""))
        application = null; // don't allow the empty string
      // if no application name then
      // no application is being referenced.

      String objectName = new String();

      String name = typedResource.getWebAppName();

      // When present, the web app name is the first segment of the object name and gets no leading
      // delimiter.
      if ((name != null) && (!name.equals(""))) {
        objectName += name;
      }

      // depending on version of WLS, the below method may
      // not exist, so we need to use reflection to retrieve
      // the library resource id.
      Class resourceClass = typedResource.getClass();
      try {
        // Looks the method up on the runtime class, so it is found whether it is declared there or
        // inherited as a public method. A null parameter list means a no-argument method. A
        // non-null library resource id replaces the resource name as the source of the path
        // segments.
        Method method = resourceClass.getMethod("getLibraryResourceId", null);
        name = (String) method.invoke(typedResource, null);
        if (name == null) {
          // Not a library resource
          LOGGER.fine("WLP resource is *not* a library resource, resource name is "
              + typedResource.getResourceName());
          name = typedResource.getResourceName();
        } else {
          LOGGER.fine("WLP resource is a library resource, gathering library resource id");
        }
      } catch (NoSuchMethodException e) {
        // the method doesn't exist here; fall back to the library resource subclass
        Class subClazz = Class
            .forName("com.bea.p13n.entitlements.resource.P13nLibraryResource");
        // Reached only when the runtime class has no such method. A library resource is then
        // recognised by being an instance of P13nLibraryResource, loaded by name. If that class
        // cannot be loaded, the error reaches the outer catch and the call fails with
        // ResourceConversionException.
        if (subClazz.isInstance(typedResource)) {
          LOGGER.fine("WLP resource is a library resource, gathering library resource id");
          Method method = subClazz.getMethod("getLibraryResourceId", null);
          name = (String) method.invoke(typedResource, null);
        } else {
          // Not a library resource
          LOGGER.fine("WLP resource is *not* a library resource, resource name is "
              + typedResource.getResourceName());
          name = typedResource.getResourceName();
        }
      }

      // Each tab-separated field of the name becomes its own path segment, preceded by the
      // delimiter. With web app "w" and name "x\ty", the object name is "w", D, "x", D, "y", where
      // D is Text.ASI_OBJ_DELIM. Without a web app name the object name starts with the delimiter.
      if ((name != null) && (!name.equals(""))) {
        String result[] = name.split("\\t");
        for (int x = 0; x < result.length; x++) {
          objectName += Text.ASI_OBJ_DELIM;
          objectName += result[x];
        }
      }

      // Finally, retrieve the privilege
      String privilege = typedResource.getCapabilityName();

      // always have to return a privilege
      if ((privilege == null) || (privilege.equals("")))
        privilege = Text.ASI_DEFAULT_PRIVILEGE;

      ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory
          .createResourceConverterAccessElement();
      ae.setApplication(Normalize.normalizeObjectBranch(application));
      ae.setResource(Normalize.normalizeObjectBranch(objectName));
      ae.setAction(Normalize.normalizePrivilegeName(privilege));
      ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));

      return ae;

    } catch (Throwable t) {
      // Any failure in the conversion is rethrown as a new ResourceConversionException whose
      // message ends with the cause's toString. This includes the exception thrown above for a
      // wrong resource type.
      throw new ResourceConversionException(
          Messages
              .getString("com.bea.security.providers.authorization.asi.WLPResourceConverter.2")
              + Messages
                  .getString("com.bea.security.providers.cn")
              + t.toString());
    }
  }

  /**
   * Get an attribute value for a resource.
   * 
   * @param resource
   *          The resource for which the attribute is requested. May not be
   *          null.
   * @param name
   *          The attribute name for which the value is requested. May not be
   *          null.
   * @param contextHandler
   * @return The attribute value, if any, or null if the resource is not a
   *         P13nResource.
   */
  public Object getAttributeValue(Resource resource, String name,
      ContextHandler contextHandler) {
    P13nResource typedResource = null;

    try {
      // Any resource that is not a P13nResource yields null, as do attribute names not matched
      // below.
      typedResource = (P13nResource) resource;
    } catch (ClassCastException cce) {
      return null;
    }

    if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
      return TYPE;
    } else if (name.equals(APPLICATION_ATTR)) {
      return typedResource.getEntAppName();
    } else if (name.equals(WEB_APP_NAME_ATTR)) {
      return typedResource.getWebAppName();
    } else if (name.equals(RESOURCE_NAME_ATTR)) {
      return typedResource.getResourceName();
    } else if (name.equals(LIB_RESOURCE_ID_ATTR)) {
      // Same lookup as in convertResource, except that any failure yields null, including the
      // fallback class not loading. The value returned is the library resource id itself, which
      // may be null.
      Class resourceClass = typedResource.getClass();
      try {
        Method method = resourceClass.getMethod("getLibraryResourceId", null);
        return (String) method.invoke(typedResource, null);
      } catch (NoSuchMethodException e) {
        try {
          // the method doesn't exist here; fall back to the library resource subclass
          Class subClazz = Class
              .forName("com.bea.p13n.entitlements.resource.P13nLibraryResource");
          if (subClazz.isInstance(typedResource)) {
            Method method = subClazz.getMethod("getLibraryResourceId", null);
            return (String) method.invoke(typedResource, null);
          } else {
            return null;
          }
        } catch (Exception e2) {
          return null;
        }
      } catch (Exception e) {
        return null;
      }
    } else if (name.equals(INSTANCE_ID_ATTR)) {
      // An instance id exists only for library resources. It is the last tab-separated field of
      // the resource name, as given by getResourceName. Any other resource gives null.
      Class resourceClass = typedResource.getClass();
      try {
        Method method = resourceClass.getMethod("getLibraryResourceId", null);
        String rs = (String) method.invoke(typedResource, null);
        if (rs == null) {
          return null;
        }
        return getResourceName(typedResource);
      } catch (NoSuchMethodException e) {
        try {
          // the method doesn't exist here; fall back to the library resource subclass
          Class subClazz = Class
              .forName("com.bea.p13n.entitlements.resource.P13nLibraryResource");
          if (subClazz.isInstance(typedResource)) {
            return getResourceName(typedResource);
          } else {
            return null;
          }
        } catch (ClassNotFoundException e2) {
          return null;
        }
      } catch (Exception e) {
        return null;
      }
    } else if (name.equals(CAPABILITY_ATTR)) {
      return typedResource.getCapabilityName();
    }

    // unrecognized attribute name
    return null;
  }

  /**
   * Returns the last tab-separated field of the resource name, or null when there are fewer than
   * three fields. For example "a\tb\tc" gives "c", while "a\tb" gives null. The resource name must
   * not be null.
   */
  private String getResourceName(P13nResource typedResource) {
    String resourceName = typedResource.getResourceName();
    String result[] = resourceName.split("\\t");
    if (result.length < 3) {
      return null;
    } else {
      return result[result.length - 1].toString();
    }
  }

  /**
   * Get the attributes as a named attribute name/value map.
   * 
   * @param resource
   *          The resouce for which attributes are requested. May not be null.
   * @param contextHandler
   * @return The attribute map.
   */
  @SuppressWarnings("deprecation")
  public Map getAttributeMap(Resource resource, ContextHandler contextHandler) {
    P13nResource typedResource = null;

    try {
      typedResource = (P13nResource) resource;
    } catch (ClassCastException cce) {
      return null;
    }

    // Most entries are added even when their value is null. The libresourceid entry is left out
    // when the fallback class loads but the resource is not an instance of it. The instanceid
    // entry is left out in that case and whenever the library resource id is null.
    HashMapContext attrMap = new HashMapContext();
    attrMap.addElement(new SimpleContextElement(
        Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
    attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR,
        typedResource.getEntAppName()));
    attrMap.addElement(new SimpleContextElement(WEB_APP_NAME_ATTR,
        typedResource.getWebAppName()));
    attrMap.addElement(new SimpleContextElement(RESOURCE_NAME_ATTR,
        typedResource.getResourceName()));

    Class resourceClass = typedResource.getClass();
    try {
      Method method = resourceClass.getMethod("getLibraryResourceId", null);
      attrMap.addElement(new SimpleContextElement(LIB_RESOURCE_ID_ATTR,
          (String) method.invoke(typedResource, null)));
    } catch (NoSuchMethodException e) {
      try {
        // the method doesn't exist here; fall back to the library resource subclass
        Class subClazz = Class
            .forName("com.bea.p13n.entitlements.resource.P13nLibraryResource");

        if (subClazz.isInstance(typedResource)) {
          Method method = subClazz.getMethod("getLibraryResourceId", null);
          attrMap.addElement(new SimpleContextElement(LIB_RESOURCE_ID_ATTR,
              (String) method.invoke(typedResource, null)));
        }
      } catch (Exception e2) {
        attrMap
            .addElement(new SimpleContextElement(LIB_RESOURCE_ID_ATTR, null));
      }
    } catch (Exception e) {
      attrMap.addElement(new SimpleContextElement(LIB_RESOURCE_ID_ATTR, null));
    }

    try {
      Method method = resourceClass.getMethod("getLibraryResourceId", null);
      String rs = (String) method.invoke(typedResource, null);
      if (rs != null) {
        attrMap.addElement(new SimpleContextElement(INSTANCE_ID_ATTR,
            getResourceName(typedResource)));
      }
    } catch (NoSuchMethodException e) {
      try {
        // the method doesn't exist here; fall back to the library resource subclass
        Class subClazz = Class
            .forName("com.bea.p13n.entitlements.resource.P13nLibraryResource");
        if (subClazz.isInstance(typedResource)) {
          attrMap.addElement(new SimpleContextElement(INSTANCE_ID_ATTR,
              getResourceName(typedResource)));
        }
      } catch (ClassNotFoundException e2) {
        attrMap
            .addElement(new SimpleContextElement(INSTANCE_ID_ATTR, null));
      }
    } catch (Exception e) {
      attrMap.addElement(new SimpleContextElement(INSTANCE_ID_ATTR, null));
    }
    attrMap.addElement(new SimpleContextElement(CAPABILITY_ATTR,
        typedResource.getCapabilityName()));

    return attrMap;
  }

  // attribute names
  private static String APPLICATION_ATTR = "application"; //$NON-NLS-1$
  private static String WEB_APP_NAME_ATTR = "webapp"; //$NON-NLS-1$
  private static String RESOURCE_NAME_ATTR = "resourcename"; //$NON-NLS-1$
  private static String LIB_RESOURCE_ID_ATTR = "libresourceid"; //$NON-NLS-1$
  private static String INSTANCE_ID_ATTR = "instanceid"; //$NON-NLS-1$
  private static String CAPABILITY_ATTR = "capability"; //$NON-NLS-1$

  // the WLP resource type
  private static String TYPE = "<wlp>"; //$NON-NLS-1$

  // the name we will use as the start of the path in the object tree for
  // branching
  private static String OBJ_BASE = "wlp";

  // The resource type list
  private static String[] _types = new String[1];

  // static initializer
  static {
    _types[0] = TYPE;
    // LOGGER is declared further down without an initializer, so this assignment holds. Adding an
    // initializer to that declaration would overwrite the logger set here, because static
    // initializers run in textual order.
    LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, WLPResourceConverter.class);

  }

  // logger
  private static Logger LOGGER;
}
