/*
 * Maps a WebLogic work-context resource into an access element for the authorization layer. The
 * type check works by reflection on weblogic.security.service.WorkContextResource, with no
 * compile-time cast. convertResource reads the path and action name, joins the path through
 * parseResource and normalizes resource, action and the fixed resource type. Any failure there
 * becomes a ResourceConversionException. getAttributeValue and getAttributeMap expose the same
 * values as query attributes and log failures instead of throwing; no instance state is kept, so
 * each call repeats the class lookup.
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

@SuppressWarnings("all")
public class WorkContextResourceConverter implements ResourceConverter
{
  private static final String PATH_ATTR = "path";
  private static final String ACTION_ATTR = "action";
  private static final String TYPE = "<workcontext>";

  public String[] getHandledTypes()
  {
    // Returns the same static one-element array on every call, holding only the type tag.
    return _types;
  }

  public ResourceConverterAccessElement convertResource(Resource resource, ContextHandler contextHandler) 
  	throws ResourceConversionException
  {
	try
    {
      // The class is resolved by name through this class's defining loader, so a missing class
      // lands in the catch below as a conversion failure.
      Class workContext = Class.forName("weblogic.security.service.WorkContextResource");
      if (!workContext.isInstance(resource)) throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.WorkContextResourceConverter.1"));

	  Method getPathMeth = workContext.getMethod("getPath");
	  Method getActionNameMeth = workContext.getMethod("getActionName");

	  // The cast expects getPath to return a String array; any other return type raises
	  // ClassCastException, which the catch also turns into a conversion failure.
	  String[] path = (String[])getPathMeth.invoke(resource);

	  String resourceName = parseResource(path);
      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.fine("Converted resource: " + resourceName);
      }

      String privilege = (String)getActionNameMeth.invoke(resource);
      // A null or empty action name falls back to the default privilege, so the element always
      // carries an action.
      if (privilege == null || privilege.equals("")) privilege = Text.ASI_DEFAULT_PRIVILEGE;
      
      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.fine("WorkContextResource privilege: " + privilege);
      }
      ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();

      ae.setResource(Normalize.normalizeObjectBranch(resourceName));
      ae.setAction(Normalize.normalizePrivilegeName(privilege));
      // The resource type uses the bare RESOURCE_BASE name; the bracketed TYPE value is used only
      // as the query tag.
      ae.setResourceType(Normalize.normalizeObjectBranch(RESOURCE_BASE));
      
      return ae;
    }
    catch (Throwable e)
    {
      // Catching Throwable folds Errors, reflection wrappers and the mismatch exception above into
      // one checked exception whose message ends with e.toString().
      throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") + e.toString());
    }
  }  
  
  /**
   * Joins the non-null, non-empty path segments with the object delimiter, e.g. {"a", null, "b"}
   * gives a, then the delimiter, then b. The delimiter goes before a kept segment whenever its
   * index is not 0, and a null or empty array gives an empty string.
   */
  private String parseResource(String[] path)
  {
    StringBuffer resourceName = new StringBuffer();
    if (path != null)
    {
      for (int i = 0; i < path.length; i++)
      {
        if (path[i] != null && !path[i].equals(""))
        {
          if (i != 0)
          {
            resourceName.append(Text.ASI_OBJ_DELIM);
          }
      
          resourceName.append(path[i]);
        }    
      }
    }
    
    return resourceName.toString();  
  }
  
  // Looks up the resource attribute by name.
  // @param resource the resource object being converted
  // @param name the name of the attribute
  // @param contextHandler the context handler object
  // @return the attribute's value
  public Object getAttributeValue(Resource resource, String name, ContextHandler contextHandler)
  {
    try
    {
      Class workContext = Class.forName("weblogic.security.service.WorkContextResource");
      // The exception is thrown inside the try, so for a mismatched resource the caller sees only
      // the logged error and a null result.
      if (!workContext.isInstance(resource)) throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.WorkContextResourceConverter.1"));

      // Unknown names fall through to the final null; a null name fails with NullPointerException,
      // which is also logged.
      if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
      {
        return TYPE;
      }
      else if (name.equals(PATH_ATTR))
      {
        Method getPathMeth = workContext.getMethod("getPath");
        return getPathMeth.invoke(resource);
      }
      else if(name.equals(ACTION_ATTR))
      {
        Method getActionNameMeth = workContext.getMethod("getActionName");
        return getActionNameMeth.invoke(resource);
      }
    }
    catch (Throwable e)
    {
      LOGGER.log(Level.SEVERE , "JPS-03189" , e.toString());
    }
    return null;
  }

  // Returns the attributemap.
  // @param resource the resource object being converted
  // @param contextHandler the context handler object
  // @return an attribute map
  public Map getAttributeMap(Resource resource, ContextHandler contextHandler)
  {
    HashMapContext attrMap = new HashMapContext();
    try
    {
      Class workContext = Class.forName("weblogic.security.service.WorkContextResource");
      if (!workContext.isInstance(resource)) throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.WorkContextResourceConverter.1"));

      // Elements are added in the order type tag, path, action; if a later step fails, the map
      // comes back holding only what was already added, e.g. just the type tag when getPath cannot
      // be found.
      attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));

      Method getPathMeth = workContext.getMethod("getPath");
      attrMap.addElement(new SimpleContextElement(PATH_ATTR, getPathMeth.invoke(resource)));

      Method getActionNameMeth = workContext.getMethod("getActionName");
      attrMap.addElement(new SimpleContextElement(ACTION_ATTR, getActionNameMeth.invoke(resource)));
    }
    catch (Throwable e)
    {
      LOGGER.log(Level.SEVERE , "JPS-03189" , e.toString());
    }
    return attrMap;
  }


  private static final String RESOURCE_BASE = "workcontext";
  
  private static final String[] _types = {TYPE};
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, WorkContextResourceConverter.class);
}
