/*
 * Adapts proxy service resources, reached only through reflection by class name, to the converter
 * contract. convertResource reads the resource's reference and operation and turns them into an
 * access element; parseReference rewrites the '$'-separated reference into a path joined by the
 * object delimiter. getAttributeValue and getAttributeMap expose the type tag, reference and
 * operation as attributes. Each method looks up the class and its getters anew on every call, so
 * no state is shared beyond the static constants.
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

public class ProxyServiceResourceConverter implements ResourceConverter {

	private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ProxyServiceResourceConverter.class);

	private static final String REFERENCE_ATTR = "reference";
	private static final String OPERATION_ATTR = "operation";
	private static final String TYPE = "<wlsb-proxy-service>"; // resource type

	public String[] getHandledTypes() {
		return _types;
	}

	public ResourceConverterAccessElement convertResource(Resource resource, ContextHandler contextHandler)
			throws ResourceConversionException {
		try {

			// The class is resolved by name on each call; if it cannot be loaded, the resulting
			// Throwable is caught below like any other failure.
			Class alsbPSR = Class.forName("com.bea.wli.sb.security.ProxyServiceResource");
			if (alsbPSR.isInstance(resource) == false)
				throw new ResourceConversionException(
						Messages.getString("com.bea.security.providers.authorization.asi.ProxyServiceResourceConverter.1"));
			Method getRefMeth = alsbPSR.getMethod("getReference");
			Method getOpMeth = alsbPSR.getMethod("getOperation");
			String alsbReference = (String) getRefMeth.invoke(resource);

			String resourceName = parseReference(alsbReference);
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("ProxyServiceResource reference: " + alsbReference);
				LOGGER.fine("Converted resource: " + resourceName);
			}

			String privilege = (String) getOpMeth.invoke(resource);
			// Fall back to the default privilege when none is given.
			if (privilege == null || privilege.equals(""))
				privilege = Text.ASI_DEFAULT_PRIVILEGE;

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("ProxyServiceResource privilege: " + privilege);
			}
			ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
			// normalizeObjectBranch splits on '/' and rejoins, so empty segments vanish, e.g.
			// "a//b" becomes "a/b"; each segment itself passes through unchanged.
			ae.setResource(Normalize.normalizeObjectBranch(resourceName));
			ae.setAction(Normalize.normalizePrivilegeName(privilege));
			ae.setResourceType(Normalize.normalizeObjectBranch("wlsb-proxy-service"));
			return ae;
		} catch (Throwable e) {
			// Every failure, including the not-an-instance exception thrown above, is rewrapped
			// here with the message key shared with the admin converter plus the cause's text.
			throw new ResourceConversionException(
					Messages.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1")
							+ e.toString());
		}
	}

	//parse the 'reference' attribute of ProxyServiceResource
	static String parseReference(String alsbReference) throws ResourceConversionException {
		StringBuffer resourceName = new StringBuffer();
		// A null or empty reference skips all parsing and yields "".
		if (alsbReference != null && alsbReference.equals("") == false) {

			// Java's split drops trailing empty strings, so "ProxyService$a$$" yields only
			// ["ProxyService","a"], and the trailing block below restores the lost '$'. Example:
			// "ProxyService$p$$x" splits to [ProxyService, p, "", x] and becomes ProxyService,
			// delimiter, p, '$', x.
			String[] path = alsbReference.split("\\$");
			// A reference whose first component is not exactly "ProxyService" is rejected,
			// including one that starts with '$'.
			if (!path[0].equals("ProxyService"))
				throw new ResourceConversionException(
						Messages.getString("com.bea.security.providers.authorization.asi.ProxyServiceResourceConverter.3"));
			resourceName.append(path[0]);
			for (int i = 1; i < path.length; i++) {
				// An empty component comes from "$$"; it stands for a literal '$'
				// joined with the component after it
				if (path[i] == null || path[i].length() == 0) {
					resourceName.append("$");
					i++;
					if (i == path.length)
						break; // no component follows
				} else
					resourceName.append(Text.ASI_OBJ_DELIM);
				resourceName.append(path[i]);
			}
			// Add back the trailing '$'s if they were in the original string.
			if (alsbReference.endsWith("$$")) {
				int j = alsbReference.length();
				int dollarNum = 0;
				// Each pair of trailing '$' adds one literal '$': two give one, three give one,
				// four give two.
				while (j > 0 && alsbReference.charAt(j - 1) == '$') {
					dollarNum++;
					j--;
					if (dollarNum % 2 == 0)
						resourceName.append("$");
				}
			}
		}
		return resourceName.toString();
	}

	public Object getAttributeValue(Resource resource, String name, ContextHandler contextHandler) {
		try {
			Class alsbPSR = Class.forName("com.bea.wli.sb.security.ProxyServiceResource");
			if (alsbPSR.isInstance(resource) == false) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("error getting attribute: resource is not ProxyServiceResource instance");
				}
				return null;
			}

			// A null name throws here and lands in the catch, which logs it and returns null.
			if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
				return TYPE;
			else if (name.equals(REFERENCE_ATTR)) {
				Method getRefMeth = alsbPSR.getMethod("getReference");
				return getRefMeth.invoke(resource);
			} else if (name.equals(OPERATION_ATTR)) {
				Method getOpMeth = alsbPSR.getMethod("getOperation");
				return getOpMeth.invoke(resource);
			} else
				return null;

		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "JPS-03189", e.toString());
			return null;
		}

	}

	public Map getAttributeMap(Resource resource, ContextHandler contextHandler) {
		HashMapContext attrMap = new HashMapContext();
		try {
			Class alsbPSR = Class.forName("com.bea.wli.sb.security.ProxyServiceResource");
			if (alsbPSR.isInstance(resource) == false) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("error getting attribute: resource is not ProxyServiceResource instance");
				}
				// Returns null for a foreign resource, but on a reflection failure later on it
				// returns the map with whatever elements were added before the failure.
				return null;
			}
			attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));

			Method getRefMeth = alsbPSR.getMethod("getReference");
			attrMap.addElement(new SimpleContextElement(REFERENCE_ATTR, getRefMeth.invoke(resource)));

			Method getOpMeth = alsbPSR.getMethod("getOperation");
			attrMap.addElement(new SimpleContextElement(OPERATION_ATTR, getOpMeth.invoke(resource)));
		} catch (Throwable e) {
			LOGGER.log(Level.SEVERE, "JPS-03189", e.toString());
		}
		return attrMap;
	}

	/**
	 * The single type tag handled by this converter, returned as is by getHandledTypes.
	 */
	private final static String[] _types = { TYPE };
}
