/*
 * Maps a service-bus proxy-service resource onto an OES access element and onto the attribute
 * context used in policy evaluation, reaching that resource class only through reflection, so it
 * need not be present at compile time. convertResource builds the resource name from the path
 * segments and proxy name, and picks the privilege from the action and operation.
 * getAttributeValue answers single attribute lookups, and getAttributeMap gathers the same values
 * into a HashMapContext. Each of the three methods first checks the resource against the
 * reflectively loaded class. The class holds only constants, no per-instance state.
 */
package oracle.security.oes.resourceconverters;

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
 * ALSBProxyServiceResourceConverter converts the values of the ALSB PDP evaluate() API into values of 
 * the OES evaluate() API. See ResourceConverter for documentation on this method.
 */
public class ALSBProxyServiceResourceConverter implements ResourceConverter
{
  /* (non-Javadoc)
   * @see ResourceConverter#getHandledTypes()
   */
  @Override
  public String[] getHandledTypes()
  {
    return _types;
  }

  /* (non-Javadoc)
   * @see ResourceConverter#convertResource(Resource, ContextHandler)
   */
  @Override
  public ResourceConverterAccessElement convertResource(Resource resource, ContextHandler contextHandler)
    throws ResourceConversionException
  {
    // Every failure inside, including a missing class or a failing reflective call, is caught
    // below and rethrown as a ResourceConversionException with the cause's text appended.
    try
    {
      // make sure resource is an instance of ALSBProxyServiceResource
      Class alsbPSR = Class.forName("com.bea.wli.sb.security.ALSBProxyServiceResource");
      // A resource of any other type is rejected before any getter is invoked on it.
      if (!alsbPSR.isInstance(resource))
      {
        throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.ALSBProxyServiceResourceConverter.1"));
      }

      // Getters are looked up by name with no parameters; a missing one throws
      // NoSuchMethodException, which ends in the catch below.
      Method getPathMeth = alsbPSR.getMethod("getPath");
      Method getProxyServiceNameMeth = alsbPSR.getMethod("getProxyServiceName");
      Method getActionMeth = alsbPSR.getMethod("getAction");
      Method getOperationMeth = alsbPSR.getMethod("getOperation");

      // create resource name - path elements (split on '/') each followed by
      // the object delimiter, then the proxy name
      String resourceName = new String();
      String pathStr = (String) getPathMeth.invoke(resource);
      if (pathStr != null && !pathStr.equals(""))
      {
        // String.split keeps a leading empty piece and drops trailing ones, so path "/a/b/" gives
        // ["", "a", "b"]; with proxy "P" the name becomes delim + "a" + delim + "b" + delim + "P",
        // where delim is Text.ASI_OBJ_DELIM.
        String[] splits = pathStr.split(ALSB_SEP);
        for (int i=0; i<splits.length; i++)
        {
          resourceName = resourceName + splits[i];
          resourceName = resourceName + Text.ASI_OBJ_DELIM;
        }

      }
      // A null or empty proxy name leaves the name ending in the delimiter that follows the last
      // path segment.
      String proxy = (String) getProxyServiceNameMeth.invoke(resource);
      if (proxy != null && !proxy.equals(""))
      {
        resourceName = resourceName + proxy; 
      }
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Converted resource: "
                    + resourceName);
      }

      // get privileges - determined by action (which can be "invoke"
      // or "wss-invoke" and operation)
      String action = (String) getActionMeth.invoke(resource);
      String privilege = (String) getOperationMeth.invoke(resource);
      // Comparing from the constant side keeps a null action from throwing here; null then falls
      // to the invalid-action branch. For "invoke", the operation read above is discarded.
      if (ACTION_INVOKE.equals(action)) {
        // if action is "invoke", use the default privilege 
        privilege = Text.ASI_DEFAULT_PRIVILEGE;
      } else if (ACTION_WSS_INVOKE.equals(action)) {
  	    // For "wss-invoke" the operation itself becomes the privilege, so an empty operation is
  	    // refused.
  	    if (privilege.equals(""))
	      {
		      throw new ResourceConversionException("Null operation while action is " + ACTION_WSS_INVOKE);
	      }
      } else {
        // action is not valid
        throw new ResourceConversionException("Invalid action: " + action + " in ALSBProxyServiceResource");
      }
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("ALSBProxyServiceResource privilege: " + privilege);
      }

      // return converter access element
      ResourceConverterAccessElement ae = 
        ResourceConverterAccessElementFactory.createResourceConverterAccessElement();

      // The resource type stored is the bare name, without the angle brackets that TYPE carries
      // for attribute queries.
      ae.setResource(Normalize.normalizeObjectBranch(resourceName));
      ae.setResourceType("alsb-proxy-service");
      ae.setAction(Normalize.normalizePrivilegeName(privilege));

      return ae;
    } catch (Throwable e) {
      throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") +
                                            e.toString());
    }      
  }

  /* (non-Javadoc)
   * @see ResourceConverter#getAttributeValue(Resource, String, ContextHandler)
   */
  @Override
  public Object getAttributeValue(Resource resource, String name, ContextHandler contextHandler)
  {
    // Unlike convertResource, failures here are logged at SEVERE and answered with null rather
    // than thrown.
    try
    {
      // make sure resource is an instance of ALSBProxyServiceResource
      Class alsbPSR = Class.forName("com.bea.wli.sb.security.ALSBProxyServiceResource");
      if (!alsbPSR.isInstance(resource))
      {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("error getting attribute: resource is not ALSBProxyServiceResource instance");
        }
        return null;
      }

      // Names are compared exactly; a null name throws NullPointerException, which the catch turns
      // into a null result.
      if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
      {
        return TYPE;
      }
      else if (name.equals(PATH_ATTR))
      {
        Method getPathMeth = alsbPSR.getMethod("getPath");
        return getPathMeth.invoke(resource);
      }
      else if (name.equals(PROXY_ATTR))
      {
        Method getProxyServiceNameMeth = alsbPSR.getMethod("getProxyServiceName");
        return getProxyServiceNameMeth.invoke(resource);
      }
      else if (name.equals(ACTION_ATTR))
      {
        Method getActionMeth = alsbPSR.getMethod("getAction");
        return getActionMeth.invoke(resource);
      }
      else if (name.equals(OPERATION_ATTR))
      {
        Method getOperationMeth = alsbPSR.getMethod("getOperation");
        return getOperationMeth.invoke(resource);
      }
      // Unknown attribute names yield null.
      return null;
    }
    catch (Throwable t)
    {
      LOGGER.log(Level.SEVERE, "JPS-03189", t.toString());
      return null;
    }    
  }

  /* (non-Javadoc)
   * @see ResourceConverter#getAttributeMap(Resource, ContextHandler)
   */
  @Override
  public Map getAttributeMap(Resource resource, ContextHandler contextHandler)
  {
    HashMapContext attrMap = new HashMapContext();

    // A resource of the wrong type returns null instead of a map; after any other failure the map
    // is returned with whatever elements were added before it.
    try 
      {
	// make sure resource is an instance of ALSBProxyServiceResource
      	Class alsbPSR = Class.forName("com.bea.wli.sb.security.ALSBProxyServiceResource");
	if (!alsbPSR.isInstance(resource))
	  {
	    if (LOGGER.isLoggable(Level.FINE)) {
	      LOGGER.fine("error getting attribute: resource is not ALSBProxyServiceResource instance");
	    }
	    return null;
	  }
	
	// Five elements in all: the type marker, then path, proxy, action and operation exactly as the
	// getters return them, which may be null.
	attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));

	Method getPathMeth = alsbPSR.getMethod("getPath");
	attrMap.addElement(new SimpleContextElement(PATH_ATTR,
						    getPathMeth.invoke(resource)));
	
	Method getProxyServiceNameMeth = alsbPSR.getMethod("getProxyServiceName");
	attrMap.addElement(new SimpleContextElement(PROXY_ATTR,
						    getProxyServiceNameMeth.invoke(resource)));

	Method getActionMeth = alsbPSR.getMethod("getAction");
	attrMap.addElement(new SimpleContextElement(ACTION_ATTR,
						    getActionMeth.invoke(resource)));

	Method getOperationMeth = alsbPSR.getMethod("getOperation");
	attrMap.addElement(new SimpleContextElement(OPERATION_ATTR,
						   getOperationMeth.invoke(resource)));
      } catch (Throwable t)
	{
	  LOGGER.log(Level.SEVERE, "JPS-03189", t.toString());
	}
    return attrMap;    
  }




  private final static String PATH_ATTR = "path";
  private final static String PROXY_ATTR = "proxy";
  private final static String ACTION_ATTR = "action";
  private final static String OPERATION_ATTR = "operation";

  private final static String ACTION_INVOKE = "invoke";
  private final static String ACTION_WSS_INVOKE = "wss-invoke";

  private final static String ALSB_SEP = "/";

  private final static String TYPE = "<alsb-proxy-service>";
  private final static String RES_BASE = "ProxyService";

  /**
   * getHandledTypes exposes this single-entry array; TYPE is also the value reported for the
   * resource-type attribute.
   */
  private final static String[] _types = { TYPE };
  
  /**
   * Logger for this class
   */
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ALSBProxyServiceResourceConverter.class);
}
