/*
 * Translates an EIS resource from the server security framework into an access element made of
 * application, resource path, resource type and action, and exposes the same resource's fields as
 * named attributes. convertResource builds the path from the module and EIS names and always uses
 * the default privilege as the action. getAttributeValue answers one attribute, and
 * getAttributeMap returns all four at once. Both attribute methods return null when the resource
 * is not an EISResource, while convertResource wraps any failure, including a bad cast, in a
 * ResourceConversionException.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.EISResource;
import weblogic.security.spi.Resource;

public class EISResourceConverter
  implements ResourceConverter
{
  public EISResourceConverter()
  {
  }

  /**
   * Returns the shared static array, so a caller that writes into it changes the handled type seen
   * by every instance.
   */
  public String[] getHandledTypes()
  {
    return _types;
  }

  public ResourceConverterAccessElement convertResource(Resource aResource, ContextHandler ctx)
		throws ResourceConversionException
  {
	EISResource resource  = null;
	try {
		resource = (EISResource)aResource;
		String appName = resource.getApplicationName();
		String res = new String();
		String name;

		name = resource.getModuleName();
        // Null and empty parts are skipped; module "m" with EIS name "e" gives "m", the delimiter,
        // then "e", while an empty module gives just "e".
        if (name != null && ! name.equals("")) {
			res += name; res += Text.ASI_OBJ_DELIM;
		}
		name = resource.getEISName();
        if (name != null && ! name.equals("")) {
			res += name;
		}
		
		String act = Text.ASI_DEFAULT_PRIVILEGE;
		
        ResourceConverterAccessElement converterAccessElem = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
        converterAccessElem.setApplication(Normalize.normalizeObjectBranch(appName));
		converterAccessElem.setResource(Normalize.normalizeObjectBranch(res));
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
	EISResource resource  = null;
	try {
		resource = (EISResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}

    // Names are compared case-sensitively and attrName must not be null; an unknown name falls
    // through to null.
    if (attrName.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
		return this.TYPE;
    if (attrName.equals(this.APPLICATION_ATTR))
		return resource.getApplicationName();
    if (attrName.equals(this.MODULE_ATTR))
		return resource.getModuleName();
    if (attrName.equals(this.EIS_ATTR))
		return resource.getEISName();

    return null;
  }
  
  public Map getAttributeMap(Resource aResource, ContextHandler ctx)
  {
	EISResource resource = null;
	HashMapContext attrMap = new HashMapContext();
	try {
		resource = (EISResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}
	
	attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, this.TYPE));
	attrMap.addElement(new SimpleContextElement(this.APPLICATION_ATTR, resource.getApplicationName()));
	attrMap.addElement(new SimpleContextElement(this.MODULE_ATTR, resource.getModuleName()));
	attrMap.addElement(new SimpleContextElement(this.EIS_ATTR, resource.getEISName()));
	
	return (Map)attrMap;
  }
  
  private static String APPLICATION_ATTR = "application";
  private static String MODULE_ATTR = "module";
  private static String EIS_ATTR = "eis";
  
  private static String TYPE = "<eis>";
  private static String OBJ_BASE = "eis"; // no initial slash
  private static String[] _types =  new String[1];

  static {
	// TYPE is already assigned when this block runs, because static initializers run in textual
	// order.
	_types[0] = TYPE;
  }
}
