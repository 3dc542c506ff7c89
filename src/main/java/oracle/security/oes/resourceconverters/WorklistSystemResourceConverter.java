/*
 * Turns worklist system resources, checked by reflection against
 * com.bea.wli.worklist.security.WorklistSystemResource, into access elements and attribute lookups
 * for authorization. convertResource reads the host application id and the operation through
 * reflection and uses the fixed base name as both resource and resource type. It wraps any failure
 * in a ResourceConversionException. getAttributeValue and getAttributeMap return the type tag, the
 * resource's own type, the host application id and the operation, logging failures instead of
 * throwing; the methods share only static constants and the logger.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class WorklistSystemResourceConverter  implements ResourceConverter {
	
	private static final String TYPE_ATTR = "type";
	private static final String APPLICATION_ATTR = "hostAppId";
	private static final String OPERATION_ATTR = "operation";
	private static final String TYPE = "<wli-worklist-system>";
	private static final String RES_BASE = "wli-worklist-system";

	private static final String WorklistSystemResource_CLASS_NAME =
		"com.bea.wli.worklist.security.WorklistSystemResource";
	private static final String GET_HOST_APP_ID = "getHostAppId";
	private static final String GET_OPERATION = "getOperation";
  
	public String[] getHandledTypes() {
		return _types;
	}
	
	public ResourceConverterAccessElement convertResource(Resource resource,
	                                                      ContextHandler contextHandler)
			throws ResourceConversionException {
		try {
			
			// The worklist class is resolved through the resource's own class loader, so
			// isInstance compares against the class that loader sees; a null resource fails here
			// with NullPointerException and is caught below.
			Class classWorklistSystemResource =
				Class.forName(WorklistSystemResource_CLASS_NAME, true,
				              resource.getClass().getClassLoader());
			
			if (!classWorklistSystemResource.isInstance(resource))
			{
		        String msg = Messages.getString("com.bea.security.providers.authorization.asi.WorklistSystemResourceConverter.unmatchable");
		        // The mismatch is logged at SEVERE before the throw, and the catch below then
		        // wraps it again under the generic conversion message.
		        LOGGER.log(Level.SEVERE , "JPS-03180" , msg);
				throw new ResourceConversionException(msg);
			}
			
			String application = null;
			
			// The resource name stays the fixed base name; what distinguishes one worklist system
			// resource from another reaches the element only through the application value.
			String resourceName = RES_BASE;
						
			
			// Get the host application id
			Method getTaskPlanIdMethod = classWorklistSystemResource.getMethod(GET_HOST_APP_ID); 
			// The cast to String means a getter returning another type fails the whole conversion.
			application = (String)getTaskPlanIdMethod.invoke(resource);
		    
			if (LOGGER.isLoggable(Level.FINE))
			{
				LOGGER.fine("Converted resource: " + resourceName);
			}			
			
			
			
      	    /* Get the operation */
	        Method getOperationMethod = classWorklistSystemResource.getMethod(GET_OPERATION); 
			// A null or empty operation gets the default privilege.
			String privilege = Objects.toString(getOperationMethod.invoke(resource), null);
			if (privilege == null || privilege.equals(""))
				privilege = Text.ASI_DEFAULT_PRIVILEGE;
			
			ResourceConverterAccessElement ae =
					ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
			
			
			ae.setApplication(Normalize.normalizeObjectBranch(application));
			// Resource and resource type are both the normalized base name, and only the
			// application differs per resource.
			ae.setResource(Normalize.normalizeObjectBranch(resourceName));
			
			ae.setAction(Normalize.normalizePrivilegeName(privilege));			
			ae.setResourceType(Normalize.normalizeObjectBranch(RES_BASE));
			
			return ae;
		} catch (Throwable e) {
			// Catching Throwable folds reflection errors, casts and the mismatch above into the
			// one checked exception, with e.toString() appended.
			throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") + e.toString());
		}
	}
	
	// Looks up the resource attribute by name.
	// @param resource the resource object being converted
	// @param name the name of the attribute
	// @param contextHandler the context handler object
	// @return the attribute's value
	public Object getAttributeValue(Resource resource, String name,
	                                ContextHandler contextHandler) {
		try {
			Class classWorklistSystemResource =
				Class.forName(WorklistSystemResource_CLASS_NAME, true,
				              resource.getClass().getClassLoader());
			// Here a mismatched resource is logged only at FINE and yields null without an error
			// entry, unlike convertResource.
			if (!classWorklistSystemResource.isInstance(resource)) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("error getting attribute: resource is not WorklistSystemResource instance");
				}
				return null;
			}
			
			// Unknown attribute names fall through to the final null; a null name raises
			// NullPointerException, which is logged at SEVERE.
			if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
				return TYPE;
			} else if (name.equals(TYPE_ATTR)) {
				 // The plain type attribute comes straight from the Resource interface, so no
				 // reflection is needed for it.
				 return resource.getType();
			}else 					
				if (name.equals(APPLICATION_ATTR)) {
					Method getTaskPlanIdMethod =
						classWorklistSystemResource.getMethod(GET_HOST_APP_ID);
					return getTaskPlanIdMethod.invoke(resource);
				} else if (name.equals(OPERATION_ATTR)) {
					Method getOperationMethod =
						classWorklistSystemResource.getMethod(GET_OPERATION);
					return getOperationMethod.invoke(resource);
				}
			}
		 catch (Throwable e) {
			LOGGER.log(Level.SEVERE , "JPS-03189" , e.toString());
		}
		return null;
	}
  
	// Returns the attributemap.
	// @param resource the resource object being converted
	// @param contextHandler the context handler object
	// @return an attribute map
	public Map getAttributeMap(Resource resource,
	                           ContextHandler contextHandler) {
		HashMapContext attrMap = new HashMapContext();
		try {
			Class classWorklistSystemResource =
				Class.forName(WorklistSystemResource_CLASS_NAME, true,
				              resource.getClass().getClassLoader());
			if (!classWorklistSystemResource.isInstance(resource)) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("error getting attribute: resource is not WorklistSystemResource instance");
				}
				// A mismatched resource gives null rather than an empty map, so callers must allow
				// for null here; other failures still return the partly filled map.
				return null;
			}
			// Entries go in the order type tag, resource type, host application id, operation, so
			// a failing getter leaves the earlier entries in place.
			attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME,
		                                             TYPE));
		
			attrMap.addElement(new SimpleContextElement(TYPE_ATTR,
		                                             resource.getType()));
			
			
			// Get the host application id
			Method getTaskPlanIdMethod = classWorklistSystemResource.getMethod(GET_HOST_APP_ID); 
			attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR,
			                                            getTaskPlanIdMethod.invoke(resource)));
		 
			// Get the operation
			Method getOperationMethod = classWorklistSystemResource.getMethod(GET_OPERATION); 
			attrMap.addElement(new SimpleContextElement(OPERATION_ATTR,
			                                            getOperationMethod.invoke(resource)));
			
		} 
		catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "JPS-03189", e.toString());
		}
		return attrMap;
	}
  private static final String[] _types = { TYPE };
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, WorklistSystemResourceConverter.class);
}
