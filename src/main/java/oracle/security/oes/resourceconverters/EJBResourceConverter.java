/*
 * Translates an EJB resource into an access element whose path joins the module, bean and method
 * names and whose action is always the fixed "execute" privilege. The same resource's fields are
 * offered one at a time by getAttributeValue or all together by getAttributeMap. These include the
 * method interface and parameter signature, which never enter the path. Attribute lookups on a
 * resource of another type return null, and any error in convertResource is logged at SEVERE and
 * rethrown as a ResourceConversionException.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.EJBResource;
import weblogic.security.spi.Resource;

public class EJBResourceConverter
  implements ResourceConverter
{
  public EJBResourceConverter()
  {
  }

  public String[] getHandledTypes()
  {
    // The array is the static one shared by all instances, not a copy.
    return _types;
  }

  public ResourceConverterAccessElement convertResource(Resource aResource, ContextHandler ctx)
		throws ResourceConversionException
  {
	EJBResource resource  = null;
	try {
		resource = (EJBResource)aResource;
		String appName = resource.getApplicationName();
		String res = new String();
		String name;

		name = resource.getModuleName();
        // Each non-null, non-empty part is appended in the order module, bean, method, with a
        // delimiter after the first two; module "m", bean "Acct" and method "debit" give m,
        // delimiter, Acct, delimiter, debit.
        if (name != null && ! name.equals("")) {
			res += name; res += Text.ASI_OBJ_DELIM;
		}
		name = resource.getEJBName();
        if (name != null && ! name.equals("")) {
			res += name; res += Text.ASI_OBJ_DELIM;
		}
		name = resource.getMethodName();
        if (name != null && ! name.equals("")) {
			res += name;
		}
				
		// The action does not depend on the resource, so every EJB request is checked against the
		// execute privilege.
		String act = this.EXECUTE_PRIVILEGE;
		
        ResourceConverterAccessElement converterAccessElem = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
        converterAccessElem.setApplication(Normalize.normalizeObjectBranch(appName));
		converterAccessElem.setResource(Normalize.normalizeObjectBranch(res));
		converterAccessElem.setResourceType(Normalize.normalizeObjectBranch(this.OBJ_BASE));
        converterAccessElem.setAction(Normalize.normalizePrivilegeName(act));
        return converterAccessElem;	
	}
    catch (Throwable th) {
		String errMessage = "error converting resource: "+th.toString();
		// Two records are logged, the message text under one key and then the throwable itself
		// under another, before the exception is wrapped with only its toString text.
		LOGGER.log(Level.SEVERE, "JPS-03180", errMessage);
		LOGGER.log(Level.SEVERE, "JPS-03164", th);
		throw new ResourceConversionException("error converting resource: "+th.toString());
	}
  }
  
  public Object getAttributeValue(Resource aResource, String attrName, ContextHandler ctx)
  {
	EJBResource resource  = null;
	try {
		resource = (EJBResource)aResource;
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
    if (attrName.equals(this.EJB_ATTR))
		return resource.getEJBName();
    if (attrName.equals(this.METHOD_ATTR))
		return resource.getMethodName();
    // The value of getMethodParams is returned as is, without conversion, for the signature
    // attribute.
    if (attrName.equals(this.METHOD_INTERFACE_ATTR))
		return resource.getMethodInterface();
    if (attrName.equals(this.SIGNATURE_ATTR))
		return resource.getMethodParams();

    return null;
  }
  
  public Map getAttributeMap(Resource aResource, ContextHandler ctx)
  {
	EJBResource resource = null;
	HashMapContext attrMap = new HashMapContext();
	try {
		resource = (EJBResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}
	
	// Entries are added without null checks, whatever values the resource returns.
	attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, this.TYPE));
	attrMap.addElement(new SimpleContextElement(this.APPLICATION_ATTR, resource.getApplicationName()));
	attrMap.addElement(new SimpleContextElement(this.MODULE_ATTR, resource.getModuleName()));
	attrMap.addElement(new SimpleContextElement(this.EJB_ATTR, resource.getEJBName()));
	attrMap.addElement(new SimpleContextElement(this.METHOD_ATTR, resource.getMethodName()));
	attrMap.addElement(new SimpleContextElement(this.METHOD_INTERFACE_ATTR, resource.getMethodInterface()));
	attrMap.addElement(new SimpleContextElement(this.SIGNATURE_ATTR, resource.getMethodParams()));
	
	return (Map)attrMap;
  }
  
  private static String APPLICATION_ATTR = "application";
  private static String MODULE_ATTR = "module";
  private static String EJB_ATTR = "ejb";
  private static String METHOD_ATTR = "method";
  private static String METHOD_INTERFACE_ATTR = "methodinterface";
  private static String SIGNATURE_ATTR = "signature";
  
  private static String TYPE = "<ejb>";
  private static String OBJ_BASE = "ejb"; // no initial slash
  private static String[] _types =  new String[1];

  private static final String EXECUTE_PRIVILEGE = "execute";
  
  static {
	_types[0] = TYPE;
  }
  
  /**
   * Although declared after the static block, the logger is initialized during class loading,
   * before any method here can run.
   */
  private static Logger LOGGER =
		  OESLogger.getLogger(OESLogger.ATZ_PROVIDER, EJBResourceConverter.class);

}
