/*
 * Converts a resource-and-action bundle into an access element by flattening its name/value
 * hierarchies. In the resource hierarchy, the first non-empty value becomes the application and
 * the remaining values are joined into the resource path. The action's non-empty values are joined
 * into one action name, falling back to the default privilege when there are none. Attribute
 * lookups are passed on unchanged to a ResourceActionBundleConverter created with each instance.
 * The only handled type is EUI_AUTHORITY.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.spi.NameValueType;
import com.bea.security.spi.ProviderAction;
import com.bea.security.spi.ProviderResource;
import com.bea.security.spi.ResourceActionBundle;

import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class DirectResourceConverter implements ResourceConverter 
{

    private static String[] TYPE_NAME =
    {
        "EUI_AUTHORITY" 
    } ;

    private static Logger LOGGER =
    OESLogger.getLogger(OESLogger.ATZ_PROVIDER, DirectResourceConverter.class) ;

    /**
     * Created once in the constructor and used only for the two attribute methods. convertResource
     * does its own conversion.
     */
    private ResourceActionBundleConverter converter;
    
    public DirectResourceConverter() {
        converter = new ResourceActionBundleConverter();
    }
    
    /**
     * Given an ASI standard Resource Object create a canonicalized Resource for
     * storage in an OESSystemAccessElement object for authorization the fields
     * in the returned object will be equivalently populated from values
     * extracted from the ASI Resource and ContextHandler objects.
     */
    public ResourceConverterAccessElement convertResource(
            Resource resource, ContextHandler context) 
    throws ResourceConversionException 
    {
        try {
            StringBuffer objectBranch = new StringBuffer();
            String actionName = null;
    
            // the incoming Resource will be ResourceActionBundle
            ResourceActionBundle rab = (ResourceActionBundle) resource ;
            ResourceConverterAccessElement ae = 
                ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
 
            ProviderResource pr = rab.getProviderResource() ;
            if ( pr == null ) {
                // This exception is caught by the outer catch too, so it reaches the caller
                // wrapped with the conversion message.
                throw new ResourceConversionException(
                    Messages
                        .getString("com.bea.security.providers.authorization.asi.ResourceActionBundleConverter.1")
                        + rab.toString()) ;
            }
            String application = null;
            // Null pairs and empty values are skipped throughout. For example, values "", "app",
            // "a", "b" give application "app" and resource "a", delimiter, "b".
            Enumeration e = pr.getDeepEnumeration() ;
            // first non-empty value is the application, the rest form the resource
            if ( e != null ) {
                while ( e.hasMoreElements()) {
                    NameValueType pair = (NameValueType) e.nextElement() ;
                    if (pair == null)
                        continue ;
                    String value = pair.getValue() ;
                    if (value == null || value.length() <= 0) {
                        continue ;
                    }
                    if (application == null){
                        application = value;
                        continue;
                    }
                    if ( objectBranch.length() != 0 ) {
                        objectBranch.append(Text.ASI_OBJ_DELIM) ;
                    }
                    objectBranch.append(value) ;
                }
            }

            // Unlike the action, the application and resource are stored without normalization.
            // Either may be null or empty when the hierarchy has too few values.
            ae.setApplication(application);
            ae.setResource(objectBranch.toString());

            // get the action name ; concatenate values
            ProviderAction pa = rab.getProviderAction() ;
            StringBuffer actionNameBuffer = null;
            if ( pa != null ) {
                e = pa.getDeepEnumeration() ;
                // Empty values are skipped. A lone value becomes actionName directly. Otherwise
                // the first value starts a buffer and later values are appended with the
                // multi-action delimiter, so "read", "write" gives "read", delimiter, "write".
                boolean firstElement = true;
                while ( e.hasMoreElements()) {
                    NameValueType pair = (NameValueType) e.nextElement() ;
                    if (pair == null)
                        continue ;
                    String value = pair.getValue() ;
                    if (value == null || value.length() <= 0) {
                        continue ;
                    }
                    if (!firstElement) {
                        actionNameBuffer.append(Text.ASI_MULTI_ACTION_DELIM) ;
                        actionNameBuffer.append(value);
                        continue;
                    }    
                    firstElement = false;
                    // The buffer is created only when more elements follow. If they all turn out
                    // empty, the buffer ends up holding just the first value.
                    if ( e.hasMoreElements() ) {
                        actionNameBuffer = new StringBuffer();
                        actionNameBuffer.append(value);
                        continue;
                    }    
                    actionName = value;
                } //end while
                if (actionNameBuffer != null) {
                    actionName = actionNameBuffer.toString();
                }
            }
            else {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("null action specified in " + rab + 
                                " using default \"" +
                                Text.ASI_DEFAULT_PRIVILEGE +
                                '"') ;
                }
                actionName = Text.ASI_DEFAULT_PRIVILEGE ;
            }
            // Covers an action hierarchy whose values are all null or empty, which leaves
            // actionName null.
            if (actionName == null || actionName.length() == 0) {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("no action specified in " + rab + 
                                " using default \"" +
                                Text.ASI_DEFAULT_PRIVILEGE +
                                '"') ;
                }
                actionName = Text.ASI_DEFAULT_PRIVILEGE ;
            }
            ae.setAction(Normalize.normalizePrivilegeName(actionName));
            return ae ;
        } catch ( Throwable t ) {
            // Every failure reaches the caller as a ResourceConversionException whose message ends
            // with the cause's text.
            throw new ResourceConversionException( Messages
                .getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1")
                + t.toString()) ;
        }
    }
    
    /**
     * Retrieve a specific attibutes value from the given Resource or null if
     * the named attribute is not supported.
     */
    public Object getAttributeValue(Resource resource, String attrName,
            ContextHandler handler) {
        return converter.getAttributeValue(resource,attrName,handler);
    }
    
    /**
     * Retrieve all externally available attributes as a Map attributeName ->
     * attributeValue or null if this resource does not support attributes.
     */
    public Map getAttributeMap(Resource resource,
            ContextHandler ctxObj) {
        return converter.getAttributeMap(resource, ctxObj);
    }
    
    /**
     * Return a String[] containing the resource names handled by this converter.
     */
    public String[] getHandledTypes() {
        // The static array itself is returned and shared by every caller.
        return TYPE_NAME ;
    }
}
