/*
 * Translates a JNDI resource, whose name arrives as an array of path components, into an access
 * element of application, joined path, resource type and action. When the resource gives no
 * action, the default privilege is used. getAttributeValue and getAttributeMap expose the
 * application, the raw path array and the action under fixed names. Attribute lookups on another
 * resource type return null, and convertResource wraps any failure in a
 * ResourceConversionException.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.JNDIResource;
import weblogic.security.spi.Resource;

public class JNDIResourceConverter
  implements ResourceConverter
{
  public JNDIResourceConverter()
  {
  }

  public String[] getHandledTypes()
  {
    return _types;
  }

  public ResourceConverterAccessElement convertResource(Resource aResource, ContextHandler ctx)
		throws ResourceConversionException
  {
	JNDIResource resource  = null;
	try {
		resource = (JNDIResource)aResource;
		String appName = resource.getApplicationName();
		// The StringBuffer collects the components so the loop appends in place instead of
		// creating a new string for each component.
		StringBuffer res = new StringBuffer();
		// join the non-empty path components, with a delimiter before every component but the first
		String[] path = resource.getPath();
        if (path != null) {
          for (int i=0; i<path.length; i++) {
        	if (path[i] != null && ! path[i].equals("")) {
              // The test is on the index, so the component at position 0 never gets a delimiter;
              // {"a","b","c"} yields a, delimiter, b, delimiter, c, and a null array yields an
              // empty path.
              if (i != 0)
                res.append(Text.ASI_OBJ_DELIM);
              res.append(path[i]);
        	}
          }
        }
				
		String act = resource.getActionName();
        if (act == null || act.equals("")) {
          // The level check keeps the message, which calls aResource.toString, from being built
          // when FINE logging is off.
          if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("no action specified in "+aResource+" using default \""+Text.ASI_DEFAULT_PRIVILEGE+"\"");
          }
          act = Text.ASI_DEFAULT_PRIVILEGE;
		}
		
        ResourceConverterAccessElement converterAccessElem = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
        converterAccessElem.setApplication(Normalize.normalizeObjectBranch(appName));
		converterAccessElem.setResource(Normalize.normalizeObjectBranch(res.toString()));
		converterAccessElem.setResourceType(Normalize.normalizeObjectBranch(this.OBJ_BASE));
        converterAccessElem.setAction(Normalize.normalizePrivilegeName(act));
        return converterAccessElem;	
	}
    catch (Throwable th) {
		throw new ResourceConversionException("error converting resource: "+th.toString());
	}
  }
  
  public Object getAttributeValue(Resource aResource, String attrName, ContextHandler ctx)
  {
	JNDIResource resource  = null;
	try {
		resource = (JNDIResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}

    if (attrName.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
		return this.TYPE;
    if (attrName.equals(this.APPLICATION_ATTR))
		return resource.getApplicationName();
    // Returns the String array itself rather than the joined path that convertResource builds.
    if (attrName.equals(this.PATH_ATTR))
		return resource.getPath();
    if (attrName.equals(this.ACTION_ATTR))
		return resource.getActionName();

    return null;
  }
  
  public Map getAttributeMap(Resource aResource, ContextHandler ctx)
  {
	JNDIResource resource = null;
	try {
		resource = (JNDIResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}
	
	HashMapContext attrMap = new HashMapContext();
	attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, this.TYPE));
	attrMap.addElement(new SimpleContextElement(this.APPLICATION_ATTR, resource.getApplicationName()));
	attrMap.addElement(new SimpleContextElement(this.PATH_ATTR, resource.getPath()));
	attrMap.addElement(new SimpleContextElement(this.ACTION_ATTR, resource.getActionName()));
	
	return (Map)attrMap;
  }
  
  /**
   * When res begins with the delimiter, substring(1) drops its first character; a null or
   * non-matching res is returned unchanged, and nothing here throws despite the declared
   * exception.
   */
  protected String convertIntoASIObjectName(String res) throws ResourceConversionException {
  	if (res != null && res.startsWith(Text.ASI_OBJ_DELIM))
  		res = res.substring(1); // strip initial slash

  	return res;
  }
  
  private static String APPLICATION_ATTR = "application";
  private static String PATH_ATTR = "path";
  private static String ACTION_ATTR = "action";
  
  private static String TYPE = "<jndi>";
  private static String OBJ_BASE = "jndi"; // no initial slash
  private static String[] _types =  new String[1];

  /**
   * Static logger, used only by convertResource for the FINE message about a missing action.
   */
  private static Logger LOGGER =
	OESLogger.getLogger(OESLogger.ATZ_PROVIDER, JNDIResourceConverter.class);

  static {
	_types[0] = TYPE;
  }
  
}
