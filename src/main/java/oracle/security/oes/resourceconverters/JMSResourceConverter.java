/*
 * Translates a JMS resource into an access element whose path is the destination type followed by
 * the resource name. The action is taken from the resource and defaults when empty. The same
 * fields, plus the fixed type tag, are exposed by name through getAttributeValue or as one map
 * through getAttributeMap. The attribute methods return null for a resource that is not a
 * JMSResource, while convertResource wraps every failure in a ResourceConversionException.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.JMSResource;
import weblogic.security.spi.Resource;

public class JMSResourceConverter
  implements ResourceConverter
{
  public JMSResourceConverter()
  {
  }

  public String[] getHandledTypes()
  {
    // Returns the static array itself, so changes made by a caller affect every instance.
    return _types;
  }

  public ResourceConverterAccessElement convertResource(Resource aResource, ContextHandler ctx)
		throws ResourceConversionException
  {
	JMSResource resource  = null;
	try {
		resource = (JMSResource)aResource;
		String appName = resource.getApplicationName();
		String res = new String();
		String name;

		// Destination type "queue" with name "orders" gives queue, delimiter, orders; a missing
		// destination type leaves only "orders".
		name = resource.getDestinationType();
        if (name != null && ! name.equals("")) {
			res += name; res += Text.ASI_OBJ_DELIM;
		}
		name = resource.getResourceName();
        if (name != null && ! name.equals("")) {
			res += name;
		}
				
		String act = resource.getActionName();
        // Null and empty both select Text.ASI_DEFAULT_PRIVILEGE; any other value is passed to
        // normalizePrivilegeName unchanged.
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
		throw new ResourceConversionException("error converting resource: "+th.toString());
	}
  }
  
  public Object getAttributeValue(Resource aResource, String attrName, ContextHandler ctx)
  {
	JMSResource resource  = null;
	try {
		resource = (JMSResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}

    // The type tag is checked first and answered from the static TYPE, without reading the
    // resource.
    if (attrName.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
		return this.TYPE;
    if (attrName.equals(this.APPLICATION_ATTR))
		return resource.getApplicationName();
    if (attrName.equals(this.DESTINATION_TYPE_ATTR))
		return resource.getDestinationType();
    if (attrName.equals(this.RESOURCE_ATTR))
		return resource.getResourceName();
    if (attrName.equals(this.ACTION_ATTR))
		return resource.getActionName();

    return null;
  }
  
  public Map getAttributeMap(Resource aResource, ContextHandler ctx)
  {
	JMSResource resource = null;
	try {
		resource = (JMSResource)aResource;
	}
    catch (ClassCastException le) {
		return null;
	}
	
	HashMapContext attrMap = new HashMapContext();
	// Five entries are added, in the same order in which getAttributeValue tests them.
	attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, this.TYPE));
	attrMap.addElement(new SimpleContextElement(this.APPLICATION_ATTR, resource.getApplicationName()));
	attrMap.addElement(new SimpleContextElement(this.DESTINATION_TYPE_ATTR, resource.getDestinationType()));
	attrMap.addElement(new SimpleContextElement(this.RESOURCE_ATTR, resource.getResourceName()));
	attrMap.addElement(new SimpleContextElement(this.ACTION_ATTR, resource.getActionName()));
	
	return (Map)attrMap;
  }
  
  private static String APPLICATION_ATTR = "application";
  private static String DESTINATION_TYPE_ATTR = "destinationtype";
  private static String RESOURCE_ATTR = "resource";
  private static String ACTION_ATTR = "action";
  
  private static String TYPE = "<jms>";
  private static String OBJ_BASE = "jms"; // no initial slash
  private static String[] _types =  new String[1];

  static {
	// Filled after TYPE is set, since static initializers run top to bottom.
	_types[0] = TYPE;
  }
}
