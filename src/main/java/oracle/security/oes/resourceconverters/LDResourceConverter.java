/*
 * Maps LD authorization resources onto OES requests and attributes. The resource's hierarchical
 * identifier array drives all three operations: index 1 is the kind, index 2 is the application or
 * first name part, index 3 is the data service, and index 4 is the function or procedure.
 * convertResource folds these into an application, an object path and the fixed type "ld", with
 * the default privilege. getAttributeValue and getAttributeMap expose the same identifiers by
 * attribute name and check the array length before each index.
 */
package oracle.security.oes.resourceconverters;

import com.bea.ld.security.LDResource;
import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class LDResourceConverter implements ResourceConverter {
   public String[] getHandledTypes() {
      return _types;
   }

   /**
    * Convert a LD resource.
    */
   public ResourceConverterAccessElement convertResource(
         weblogic.security.spi.Resource resource, ContextHandler contextHandler )
         throws ResourceConversionException {
      LDResource ldResource = null;

      // Any Throwable raised in this block reaches the catch at the end and is rethrown as a new
      // ResourceConversionException carrying the generic message plus the original toString. That
      // includes the exceptions thrown deliberately below.
      try {
         // Check if the object is appropriate conversion
         if (!(resource instanceof LDResource)) {
            // Error - the object resource configuration is not compatible
            String msg = "encountered a LD resource of a class that is not currently supported: " + resource.getClass().getName();

            LOGGER.log(Level.WARNING, "JPS-03180", msg);    //$NON-NLS-1$

            // Overwrites the first message with one that adds the resource's class loader, and
            // this second text is the one placed in the thrown exception.
            msg = Messages
                  .getString("com.bea.security.providers.authorization.asi.LDResourceConverter.1") + Messages.getString("com.bea.security.providers.cn") + resource.getClass().getClassLoader(); //$NON-NLS-1$ //$NON-NLS-2$

            LOGGER.log(Level.WARNING, "JPS-03180", msg);    //$NON-NLS-1$

            String message = "resource content is: " + resource; //$NON-NLS-1$
            LOGGER.log(Level.WARNING, "JPS-03180", message);  //$NON-NLS-1$

            throw new ResourceConversionException(msg);
         }

         ldResource = (LDResource) resource;

         LOGGER.fine("received LD resource: " + ldResource);

         String objectName = new String();
         String application = null;

         // Get LD resource data
         String[] identifiers = ldResource.getHierarhicalIdentifiers();

         // Logging starts at index 1, so element 0 never appears in the trace.
         if (LOGGER.isLoggable(Level.FINE)) {
            for (int j = 1; j < identifiers.length; j++) {
               LOGGER.fine("identifiers[" + j + "] = " + identifiers[j]);
            }
         }

         // check for enough identifiers
         if (identifiers.length < 3) {
            // Error - the object resource configuration is not compatible
            String msg = Messages
                  .getString("com.bea.security.providers.authorization.asi.LDResourceConverter.2"); //$NON-NLS-1$

            // Fewer than three identifiers leaves nothing at index 2, which both branches below
            // read unconditionally.
            LOGGER.log(Level.SEVERE, "JPS-03180", msg);          //$NON-NLS-1$
            throw new ResourceConversionException(msg);
         }

         // APPLICATION NAME
         if (identifiers[1].equals("applications")) { //$NON-NLS-1$
            // For example, {x, "applications", "App", "ns:Orders", "ns:getAll"} gives application
            // "App" and objectName "Orders" + delimiter + "getAll".
            application = identifiers[2];
         }

         // DATASERVICE NAME
         else {
            // Any other kind at index 1 leaves application null and makes index 2 the first object
            // segment. For example, {x, "k", "A", "Orders"} gives "A" + delimiter + "Orders" +
            // delimiter.
            objectName = objectName + identifiers[2];
            objectName = objectName + Text.ASI_OBJ_DELIM;
         }

         // just need the dataservice name - not the whole namespace.
         if (identifiers.length > 3 && identifiers[3] != null && !identifiers[3].equals("")) {
            // Only the part after the first colon is kept, so "ns:Orders" becomes "Orders". With
            // several colons only the second segment survives, and with no colon the whole value
            // is used.
            String[] ds = identifiers[3].split( ":" );

            if (ds.length > 1) {
               objectName = objectName + ds[1];
            }

            else {
               objectName = objectName + ds[0];
            }

            // The trailing delimiter separates the data service from the procedure name added
            // next. When no procedure follows, the path ends with the delimiter.
            objectName = objectName + Text.ASI_OBJ_DELIM;

            if (LOGGER.isLoggable(Level.FINE)) {
               LOGGER.fine("objectName after identifiers[3] processing - "
                     + objectName);
            }
         }

         // PROCEDURE NAME - both func and proc will be listed here
         if (identifiers.length > 4 && identifiers[4] != null && !identifiers[4].equals("")) {
            // The procedure name will be in the 5th parameter
            // both functions and procedures are listed here
            String[] funcs = identifiers[4].split( ":" );

            // Same colon rule as for the data service, but no delimiter is appended, so the
            // procedure is the last segment of the path.
            if (funcs.length > 1) {
               objectName = objectName + funcs[1];

            }

            else {
               objectName = objectName + funcs[0];
            }

            if (LOGGER.isLoggable(Level.FINE)) {
               LOGGER.fine("objectName after identifiers[4] function processing - "
                     + objectName);
            }
         }

         // Every LD conversion requests the default privilege; no action is read from the
         // resource.
         String privilege = Text.ASI_DEFAULT_PRIVILEGE;

         // Create the ASI request for the converted resource.
         ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory
               .createResourceConverterAccessElement();

         // application stays null unless identifiers[1] was "applications".
         ae.setApplication(Normalize.normalizeObjectBranch(application));
         ae.setResource(Normalize.normalizeObjectBranch(objectName));
         ae.setResourceType(Normalize.normalizeObjectBranch(OBJ_BASE));
         ae.setAction(Normalize.normalizePrivilegeName(privilege));
         return ae;
      }

      catch (Throwable e) {
         throw new ResourceConversionException(Messages
         .getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") + Messages.getString("com.bea.security.providers.cn") + e.toString());
      }
   }

   /**
    * returns attributes.
    */
   public Object getAttributeValue(weblogic.security.spi.Resource resource, String name,
         ContextHandler contextHandler) {
      LDResource ldResource = null;
      String[] identifiers = null;

      try {
         // A resource of another class makes this lookup answer null instead of throwing.
         ldResource = (LDResource) resource;
      }

      catch (ClassCastException e) {
         return null;
      }

      identifiers = ldResource.getHierarhicalIdentifiers();

      if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME)) {
         return TYPE;
      }

      if (name.equals(TYPE_ATTR)) {
         // The "type" attribute is identifiers[1], not resource.getType(), unlike the type-name
         // attribute returned just above.
         return identifiers.length > 1 ? identifiers[1] : null;
      }

      if (name.equals(APPLICATION_ATTR)) {
         return identifiers.length > 2 ? identifiers[2] : null;
      }

      if (name.equals(DATA_SERVICE_ATTR)) {
         if (identifiers.length > 3) {
            return identifiers[3];
         }

         else {
            return null;
         }
      }

      if (name.equals(RESOURCE_ATTR)) {
         if (identifiers.length > 4) {
            return identifiers[4];
         }

         else {
            return null;
         }
      }

      else {
         return null;
      }
   }

   public Map getAttributeMap(weblogic.security.spi.Resource resource,
         ContextHandler contextHandler) {
      LDResource ldResource = null;
      String[] identifiers = null;

      // not a LDResource: no attributes
      try {
         ldResource = (LDResource) resource;
      }

      catch (ClassCastException e) {
         return null;
      }

      identifiers = ldResource.getHierarhicalIdentifiers();

      // Next create the attribute map for binding.
      HashMapContext attrMap = new HashMapContext();
      attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
      // Type-name, type and application entries are always present; the latter two hold null when
      // the array is too short.
      attrMap.addElement(new SimpleContextElement(TYPE_ATTR, identifiers.length > 1 ? identifiers[1] : null));
      attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR, identifiers.length > 2 ? identifiers[2] : null));

      // The dataservice entry is added with a null value when absent, but the resource entry below
      // is added only when a fifth identifier exists.
      if (identifiers.length > 3) {
         attrMap.addElement(new SimpleContextElement(DATA_SERVICE_ATTR, identifiers[3]));
      }

      else {
         attrMap.addElement(new SimpleContextElement(DATA_SERVICE_ATTR, null));
      }

      if (identifiers.length > 4) {
         attrMap.addElement(new SimpleContextElement(RESOURCE_ATTR, identifiers[4]));
      }

      return attrMap;
   }

   private static String TYPE_ATTR = "type";
   private static String APPLICATION_ATTR = "application";
   private static String DATA_SERVICE_ATTR = "dataservice";
   private static String RESOURCE_ATTR = "resource";
   private static String TYPE = "<ld>";

   // encoded resource type
   private static String OBJ_BASE = "ld";

   private static String[] _types;

   static {
      // Static initializers run in textual order, so this block must stay after the TYPE field;
      // placed earlier, it would store null.
      _types = new String[1];
      _types[0] = TYPE;
   }

   // logging utils
   private static Logger LOGGER
      = OESLogger.getLogger( OESLogger.ATZ_PROVIDER, LDResourceConverter.class );
}
