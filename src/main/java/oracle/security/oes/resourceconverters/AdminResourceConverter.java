package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.AdminResource;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * AdminResourceConverter converts the values of the Weblogic evaluate() API
 * into values of the OES evaluate() API. See ResourceConverter for documentation
 * on this method.
 */
public class AdminResourceConverter implements ResourceConverter
{
  /**
   * getHandledTypes
   */
  public String[] getHandledTypes()
  {
    return _types;
  }
  
  /**
   * convertResource accepts an instance of the Resource that
   * represents the single resource that governs execution access
   * and produces an instance of ResourceConverterAccessElement
   * @param resource is Resource
   * @param contextHandler is ContextHandler
   * @return ResourceConverterAccessElement
   * @exception ResourceConversionException if error
   */
  public ResourceConverterAccessElement convertResource
    (Resource resource, ContextHandler contextHandler)
    throws ResourceConversionException
  {
    AdminResource typedResource = null;
    try
    {
    	// A resource that is not an AdminResource fails this cast and surfaces as a
    	// ResourceConversionException through the catch-all.
    	typedResource = (AdminResource)resource;
    	// object name: category, delimiter, resource name
    	String objectName = new String();
    	// Example, with D as Text.ASI_OBJ_DELIM: type "T" and name "N" give "TDN". An empty type
    	// gives "N", an empty name "TD".
    	String cat = typedResource.getResourceType();
    	if ((cat != null) && (!cat.equals("")))
    	{
    		objectName = objectName + cat;
    		objectName = objectName +  Text.ASI_OBJ_DELIM;
    	}
    	String nm = typedResource.getResourceName();
    	if ((nm != null) && (!nm.equals("")))
    		objectName = objectName + nm;
    	
    	// get privilege
    	String privilege = typedResource.getActionName();
    	// A null or empty action falls back to the default privilege instead of failing.
    	if ((privilege == null) || privilege.equals(""))
    	{
    		if (LOGGER.isLoggable(Level.FINE)) {
    			LOGGER.fine("no action specified in "
    					+ resource + " using default \"" + Text.ASI_DEFAULT_PRIVILEGE + "\"");
    		}
    		privilege = Text.ASI_DEFAULT_PRIVILEGE;
    	}

    	// convert to access element
    	ResourceConverterAccessElement ae =
    		ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
    	ae.setResource(Normalize.normalizeObjectBranch(objectName));   
    	// The resource type is the normalized "adm", while attributes report TYPE as "<adm>".
    	ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));
    	ae.setAction(Normalize.normalizePrivilegeName(privilege));

    	return ae;
    }
    catch (Throwable e)
    {
      throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") +
                                            e.toString());
    }      
  }
  
  /**
   * getAttributeValue gets an application relative attribute value.
   * @param resource is Resource
   * @param name is String
   * @param contextHandler is ContextHandler
   * @return Object Application attribute value
   */
  public Object getAttributeValue( Resource resource, 
                                   String name, 
                                   ContextHandler contextHandler)
  {    
    AdminResource typedResource = null;

    try 
    {
      // Type is checked by catching the cast failure. A non-admin resource gets null for every
      // name, the type query included.
      typedResource = (AdminResource)resource;
    }
	catch (ClassCastException e)
	{
      return null;
	}

    if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
    {
      return TYPE;
    }
    else if (name.equals(CATEGORY_ATTR))
    {
      return typedResource.getResourceType();
    }
    else if (name.equals(REALM_ATTR))
    {
      return typedResource.getResourceName();
    }
    else if (name.equals(ACTION_ATTR))
    {
      return typedResource.getActionName();
    }
    
    return null;
  }
  
  /**
   * getAttributeMap returns a Map of name/value pairs based on
   * the conversion of resource.
   * @param resource is Resource
   * @param contextHandler is ContextHandler
   * @return Map of attribute names and values
   */
  public Map getAttributeMap(Resource resource, ContextHandler contextHandler)
  {    
	  AdminResource typedResource = null;
	  HashMapContext attrMap = new HashMapContext();

	  try 
	  {
		  typedResource = (AdminResource)resource;
	  }
	  catch (ClassCastException e)
	  {
		  return null;
	  }

	  // Values are the raw accessor results, not the normalized forms used in convertResource.
	  attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
	  attrMap.addElement(new SimpleContextElement(CATEGORY_ATTR, typedResource.getResourceType()));
	  attrMap.addElement(new SimpleContextElement(REALM_ATTR, typedResource.getResourceName()));
	  attrMap.addElement(new SimpleContextElement(ACTION_ATTR, typedResource.getActionName()));

	  return attrMap;
  }

  
  /**
   * Application attribute names
   */
  private static String CATEGORY_ATTR = "category";
  private static String REALM_ATTR = "realm";
  private static String ACTION_ATTR = "action";
  private static String TYPE = "<adm>";
  private static String OBJ_BASE = "adm";

  /**
   * Handled types
   */
  private static String[] _types = new String[1];
  
  /**
   * The static initializer initializes the handled types
   */
  static
  {
    // TYPE is already set here, because static initializers run in textual order.
    _types[0] = TYPE;
  }
  
  /**
   * Logger for this class
   */
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, AdminResourceConverter.class);
}
