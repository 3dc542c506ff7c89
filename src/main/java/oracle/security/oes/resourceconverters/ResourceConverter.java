/*
 * Contract for turning a container Resource into an access element holding application, resource,
 * resource type and action, and for reading that resource's attributes one by one or as a map.
 */
package oracle.security.oes.resourceconverters;

import java.util.Map;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public interface ResourceConverter
{
   /**
    * ResourceActionBundleConverter returns null here; the other converters shown return a single
    * bracketed type tag.
    */
   public String[]               getHandledTypes();
   public ResourceConverterAccessElement  convertResource     (Resource       resource,
                                                    ContextHandler contextHandler)
          throws ResourceConversionException;
   /**
    * The converters shown return null when the resource is not of the type they handle.
    */
   public Object                 getAttributeValue (Resource        resource,
                                                    String          attrName,
                                                    ContextHandler  contextHandler);
   public Map                    getAttributeMap   (Resource        resource,
                                                    ContextHandler  contextHandler);
}
