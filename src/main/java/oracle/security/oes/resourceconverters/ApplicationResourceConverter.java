package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ApplicationResource;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * ApplicationResourceConverter converts the values of the Weblogic evaluate API
 * into values of the OES evaluate() API.
 * 
 */
public class ApplicationResourceConverter implements
		ResourceConverter {
	/**
	 * The list of handled types contains the one type: &lt;app&gt; (from
	 * weblogic.security.service.ApplicationResource)
	 */
	public String[] getHandledTypes() {
		return _types;
	}

	/**
	 * convertResource accepts an instance of the Resource that represents the
	 * single resource that governs execution access and produces an instance of
	 * ResourceConverterAccessElement.
	 * 
	 * @param resource
	 *            represents the application relative resource
	 * @param contextHandler
	 *            is ContextHandler
	 * @return ResourceConverterAccessElement is the OES resource/action mapping
	 *         of this resource
	 * @throws ResourceConversionException
	 *             if error
	 */
	public ResourceConverterAccessElement convertResource(
			Resource resource, ContextHandler contextHandler)
			throws ResourceConversionException {
		// The application name comes from getAttributeValue, so a resource that is not an
		// ApplicationResource passes null to normalizeObjectBranch.
		try {
			// extract the application name from the application resource;
			// resource type and resource are both "app", action is the
			// default privilege
			String application = (String) getAttributeValue(resource,
					APPLICATION_ATTR, contextHandler);

			// just use the default privilege name
			String privilege = Text.ASI_DEFAULT_PRIVILEGE;

			// convert to access element
			ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory
					.createResourceConverterAccessElement();

			// Only this converter sets the application, so a non-null name is evaluated under that
			// application rather than "shared".
			ae.setApplication(Normalize.normalizeObjectBranch(application));
			ae.setAction(Normalize.normalizePrivilegeName(privilege));
			// With no resource name available, both type and resource are "app".
			ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));

			// faking up the resource to finish the element, since the app
			// resource doesn't have a resource name
			ae.setResource(Normalize.normalizeObjectBranch(OBJ_BASE));

			return ae;
		} catch (Throwable e) {
			// Two SEVERE entries are logged, the message and then the exception, before the
			// conversion exception is thrown.
			String message = "received exception while converting <app> resource of type "
					+ resource.getClass().getName();

			LOGGER.log(Level.SEVERE,
					"JPS-03180",
					message);
			LOGGER.log(Level.SEVERE, "JPS-03164", e);
			throw new ResourceConversionException(
					"error converting resource: " + e.toString());
		}
	}

	/**
	 * getAttributeValue gets an application relative attribute value.
	 * 
	 * @param resource
	 *            is Resource for which an attribute value is requested
	 * @param name
	 *            is String name of the attribute being requested
	 * @param contextHandler
	 *            is ContextHandler
	 * @return Object Application attribute value
	 */
	public Object getAttributeValue(Resource resource, String name,
			ContextHandler contextHandler) {
		// The type query is answered for any resource, before the type check. Other names require
		// an ApplicationResource.
		if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
			return TYPE;
		} else if (resource instanceof ApplicationResource) {
			ApplicationResource typedResource = null;
			try {
				typedResource = (ApplicationResource) resource;
			} catch (ClassCastException e) {
				return null;
			}

			if (name.equals(APPLICATION_ATTR)) {
				return typedResource.getApplicationName();
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * getAttributeMap returns a Map of name/value pairs based on the conversion
	 * of resource.
	 * 
	 * @param resource
	 *            is the resource for which the attribute values are requested
	 * @param contextHandler
	 *            is ContextHandler
	 * @return Map of attribute names and values
	 */
	public Map getAttributeMap(Resource resource,
			ContextHandler contextHandler) {
		ApplicationResource typedResource = null;
		HashMapContext attrMap = new HashMapContext();

		// The type element is added for any resource. For a resource that is not an
		// ApplicationResource, the map holds only that element.
		attrMap.addElement(new SimpleContextElement(
				Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));

		if (resource instanceof ApplicationResource) {
			try {
				typedResource = (ApplicationResource) resource;
			} catch (ClassCastException e) {
				return null;
			}

			attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR,
					typedResource.getApplicationName()));
		}

		return attrMap;

	}

	/**
	 * Application attribute names
	 */
	private static String APPLICATION_ATTR = "application";
	private static String TYPE = "<app>";
	private static String OBJ_BASE = "app";

	/**
	 * Handled types
	 */
	private static String[] _types = new String[1];

	/**
	 * The static initializer initializes the handled types
	 */
	static {
		// TYPE is already set here, because static initializers run in textual order.
		_types[0] = TYPE;
	}

	/**
	 * Logger for this class.
	 */
	private static Logger LOGGER = OESLogger.getLogger(
			OESLogger.ATZ_PROVIDER,
			ApplicationResourceConverter.class);
}
