/*
 * Translates a JDBC resource into an access element whose path is the module, resource type and
 * resource name. The action is the resource's own action name, or the default privilege when that
 * is missing. getAttributeValue and getAttributeMap expose the same fields, with the resource type
 * under the name "category". Both attribute methods return null for a resource that is not a
 * JDBCResource, whereas convertResource turns every failure, including the cast, into a
 * ResourceConversionException.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.JDBCResource;
import weblogic.security.spi.Resource;

public class JDBCResourceConverter
  implements ResourceConverter
{
  public JDBCResourceConverter()
  {
  }

  public String[] getHandledTypes()
  {
    // Shared static array holding the single handled type "<jdbc>".
    return _types;
  }

  public ResourceConverterAccessElement convertResource(Resource aResource, ContextHandler ctx)
		throws ResourceConversionException
  {
	JDBCResource resource  = null;
	try {
		resource = (JDBCResource)aResource;
		String appName = resource.getApplicationName();
		String res = new String();
		String name;

		name = resource.getModuleName();
        if (name != null && ! name.equals("")) {
			res += name; res += Text.ASI_OBJ_DELIM;
		}
		// The resource type becomes the middle path segment; module "m", type "t" and name "n"
		// give m, delimiter, t, delimiter, n, and a missing module leaves just t, delimiter, n.
		name = resource.getResourceType();
        if (name != null && ! name.equals("")) {
			res += name; res += Text.ASI_OBJ_DELIM;
		}
		name = resource.getResourceName();
        if (name != null && ! name.equals("")) {
			res += name;
		}
				
		String act = resource.getActionName();
        // Both null and "" count as no action, so the default privilege is used only when the
        // resource supplies nothing.
        if (act == null || act.equals("")) {
			act = Text.ASI_DEFAULT_PRIVILEGE;
		}
		
        ResourceConverterAccessElement converterAccessElem = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
        converterAccessElem.setApplication(Normalize.normalizeObjectBranch(appName));
		converterAccessElem.setResource(Normalize.normalizeObjectBranch(res));
		converterAccessElem.setResourceType(Normalize.normalizeObjectBranch(this.OBJ_BASE));
        converterAccessElem.setAction(Normalize.normalizePrivilegeName(act));
        return converterAccessElem;	
	}
    catch (Throwable th) {
		// The thrown exception carries just the toString text of the caught throwable, not the
		// throwable as its cause.
		throw new ResourceConversionException("error converting resource: "+th.toString());
	}
  }
  
  public Object getAttributeValue(Resource aResource, String attrName, ContextHandler ctx)
  {
	JDBCResource resource  = null;
	try {
		resource = (JDBCResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}

    if (attrName.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
		return this.TYPE;
    if (attrName.equals(this.APPLICATION_ATTR))
		return resource.getApplicationName();
    if (attrName.equals(this.MODULE_ATTR))
		return resource.getModuleName();
    if (attrName.equals(this.CATEGORY_ATTR))
		return resource.getResourceType();
    if (attrName.equals(this.RESOURCE_ATTR))
		return resource.getResourceName();
    if (attrName.equals(this.ACTION_ATTR))
		return resource.getActionName();

    return null;
  }
  
  public Map getAttributeMap(Resource aResource, ContextHandler ctx)
  {
	JDBCResource resource = null;
	try {
		resource = (JDBCResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}
	
	// The map is built only after the cast succeeds, so a resource of the wrong type costs no
	// allocation.
	HashMapContext attrMap = new HashMapContext();
	attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, this.TYPE));
	attrMap.addElement(new SimpleContextElement(this.APPLICATION_ATTR, resource.getApplicationName()));
	attrMap.addElement(new SimpleContextElement(this.MODULE_ATTR, resource.getModuleName()));
	attrMap.addElement(new SimpleContextElement(this.CATEGORY_ATTR, resource.getResourceType()));
	attrMap.addElement(new SimpleContextElement(this.RESOURCE_ATTR, resource.getResourceName()));
	attrMap.addElement(new SimpleContextElement(this.ACTION_ATTR, resource.getActionName()));
	
	return (Map)attrMap;
  }
  
  private static String APPLICATION_ATTR = "application";
  private static String MODULE_ATTR = "module";
  /**
   * Attribute key under which the value of getResourceType is reported.
   */
  private static String CATEGORY_ATTR = "category";
  private static String RESOURCE_ATTR = "resource";
  private static String ACTION_ATTR = "action";
  
  private static String TYPE = "<jdbc>";
  private static String OBJ_BASE = "jdbc"; // no initial slash
  private static String[] _types =  new String[1];

  static {
	_types[0] = TYPE;
  }
}
