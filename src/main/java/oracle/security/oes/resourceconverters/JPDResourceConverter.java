package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * Converts a resource of the JPD class, which is loaded by name, into an ASI request. The request
 * holds the application, a resource path built from context, jpd and method, the type "jpd" and
 * the fixed "execute" action.
 */
public class JPDResourceConverter implements ResourceConverter {

	// Attributes
	private static final String	TYPE_ATTR			= "type";
	private static final String	APPLICATION_ATTR	= "application";
	private static final String	CONTEXT_ATTR		= "context";
	private static final String	JPD_ATTR			= "jpd";
	private static final String	METHOD_ATTR			= "method";

	// Resource type name
	private static final String	TYPE				= "<jpd>";

	// ASI encoded resource type name
	private static final String	RES_BASE			= "jpd";

	// list of resource type names handled by this converter
	private static final String	[] _types			= { TYPE };

	// the default privilege
	private static final String	EXECUTE_PRIVILEGE	= "execute";

	// JPD resource fully qualified class name
	private static final String	JPDRESOURCE_CLASS_NAME
			= "com.bea.wli.security.authorization.resources.JPDResource"; //$NON-NLS-1$

	// logging utils
	private static Logger		LOGGER				= OESLogger
															.getLogger(OESLogger.ATZ_PROVIDER, JPDResourceConverter.class);

	/**
	 * Gets the resource type handled by this converter.
	 */
	public String [] getHandledTypes() {
		// Returns the shared static array itself, so a caller that changes it changes it for every
		// later call.
		return _types;
	}

	/**
	 * Convert a JPD resource to an ASI request.
	 */
	public ResourceConverterAccessElement convertResource(Resource resource, ContextHandler contextHandler)
			throws ResourceConversionException {
		// Any Throwable, including the two exceptions thrown below and a JPD class that cannot be
		// loaded, is rethrown as a ResourceConversionException with the original's text appended.
		try {
			// Load the JPD resource class by name
			Class JPDResource = Class.forName(JPDRESOURCE_CLASS_NAME);

			// Check if this is appropriate conversion
			if (!JPDResource.isInstance(resource)) {
				// Error - the object is unmatchable
				String msg = Messages.getString("com.bea.security.providers.authorization.asi.JPDResourceConverter.unmatchable"); //$NON-NLS-1$
				LOGGER.log(Level.SEVERE, "JPS-03180", msg); //$NON-NLS-1$
				throw new ResourceConversionException(msg);
			}

			// Non-empty parts are appended in order, with a delimiter after context and after jpd
			// but none after method. For example, "c", "p", "m" gives c DELIM p DELIM m, and an
			// empty method leaves a trailing delimiter.
			String resourceName = new String();
			String application = null;

			// Get JPD resource data (as string array)
			String [] values = resource.getValues();
			// Expects application, context, jpd and method at indexes 0 to 3. Extra values are
			// ignored here, while the attribute methods below accept exactly four.
			if (values.length < 4) {
				// Error - the object resource configuration is not compatible
				String msg = Messages.getString("com.bea.security.providers.authorization.asi.JPDResourceConverter.illegalValues");
				LOGGER.log(Level.SEVERE, "JPS-03180", msg);
				throw new ResourceConversionException(msg);
			}

			// Application
			application = values[0];

			// Context
			String context = values[1];

			// Append context value to resource name
			if (null != context && !context.equals("")) //$NON-NLS-1$
			{
				resourceName = resourceName + context;
				resourceName = resourceName + Text.ASI_OBJ_DELIM;
			}

			// jpd
			String jpd = values[2];

			// Append jpd value to resource name
			if (null != jpd && !jpd.equals("")) //$NON-NLS-1$
			{
				resourceName = resourceName + jpd;
				resourceName = resourceName + Text.ASI_OBJ_DELIM;
			}

			// method
			String method = values[3];

			if (null != method && !method.equals("")) //$NON-NLS-1$
			{
				// Append method value to resource name
				resourceName = resourceName + method;
			}

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Converted resource: " + resourceName); //$NON-NLS-1$
			}

			// The action is always "execute", whatever the resource holds.
			String privilege = EXECUTE_PRIVILEGE;

			// Create the ASI request for the converted resource.
			ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory
					.createResourceConverterAccessElement();

			// The application is taken as is from values[0] and is not included in the resource
			// path.
			ae.setApplication(Normalize.normalizeObjectBranch(application));
			ae.setResource(Normalize.normalizeObjectBranch(resourceName));
			ae.setResourceType(Normalize.normalizeObjectBranch(RES_BASE));
			ae.setAction(Normalize.normalizePrivilegeName(privilege));
			return ae;
		}

		catch (Throwable e) {
			throw new ResourceConversionException(Messages
					.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") + e.toString()); //$NON-NLS-1$
		}
	}

	/**
	 * Get the attribute value for JPD resource.
	 */
	public Object getAttributeValue(Resource resource, String name, ContextHandler contextHandler) {
		try {
			// Load the JPD resource class by name
			Class JPDResource = Class.forName(JPDRESOURCE_CLASS_NAME);

			// Check if this is appropriate conversion
			if (!JPDResource.isInstance(resource)) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("error getting attribute: resource is not MsgBrokerChannelResource instance"); //$NON-NLS-1$
				}
				return null;
			}

			// resource type
			if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
				// This returns the fixed "<jpd>" name, while TYPE_ATTR below returns the
				// resource's own getType().
				return TYPE;
			}

			// type
			if (name.equals(TYPE_ATTR)) {
				return resource.getType();
			}

			// Get JPD resource data (as string array)
			String [] values = resource.getValues();

			// With any count other than four, every name except the two type attributes above
			// yields null.
			if (values.length != 4) {
				return null;
			}

			// application
			if (name.equals(APPLICATION_ATTR)) {
				return values[0];
			}

			// context
			else if (name.equals(CONTEXT_ATTR)) {
				return values[1];
			}

			// jpd
			else if (name.equals(JPD_ATTR)) {
				return values[2];
			}

			// method
			else if (name.equals(METHOD_ATTR)) {
				return values[3];
			}

			else {
				return null;
			}
		}

		catch (Throwable e) {
			// Any failure, including a JPD class that cannot be loaded, is logged and answered
			// with null.
			LOGGER.log(Level.SEVERE, "JPS-03189", e.toString()); //$NON-NLS-1$
			return null;
		}
	}

	/**
	 * Builds the attribute map of a JPD resource.
	 */
	public Map getAttributeMap(Resource resource, ContextHandler contextHandler) {
		// Created before the try, so a failure after some entries were added still returns the
		// partly filled map. A non-JPD resource returns null instead.
		HashMapContext attrMap = new HashMapContext();

		try {
			// Load the JPD resource class by name
			Class JPDResource = Class.forName(JPDRESOURCE_CLASS_NAME);

			// Check if this is appropriate conversion
			if (!JPDResource.isInstance(resource)) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("error getting attribute: resource is not MsgBrokerChannelResource instance"); //$NON-NLS-1$
				}
				return null;
			}

			// resource type
			attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));

			// Type
			attrMap.addElement(new SimpleContextElement(TYPE_ATTR, resource.getType()));

			// Get JPD resource data (as string array)
			String [] values = resource.getValues();

			// For any other count the map holds only the two type entries.
			if (values.length == 4) {
				// application
				attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR, values[0]));

				// context
				attrMap.addElement(new SimpleContextElement(CONTEXT_ATTR, values[1]));

				// jpd
				attrMap.addElement(new SimpleContextElement(JPD_ATTR, values[2]));

				// method
				attrMap.addElement(new SimpleContextElement(METHOD_ATTR, values[3]));
			}
		}

		catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "JPS-03189", e.toString()); //$NON-NLS-1$
		}

		return attrMap;
	}
}
