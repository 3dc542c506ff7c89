/*
 * Routes authorization resources to type-specific converters. The constructor builds a map from
 * each handled type name to its converter by registering a fixed list of converter instances.
 * Every convert or attribute call goes through lookupConverter, which picks the converter by
 * resource.getType() and falls back to a shared ResourceActionBundle converter for bundle
 * resources whose type has no entry.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.spi.ResourceActionBundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class MasterResourceConverter implements ResourceConverter
{
   /**
    * Keys are handled type names such as "<ld>"; values are the converter registered for that
    * name.
    */
   private Map _resourceConverters;

   /**
    * Used only for ResourceActionBundle instances whose type is not in the map.
    */
   private ResourceConverter _resourceActionBundleConverter;

   /**
    * Passed to configurable converters during registration.
    */
   private Properties properties;

   private static Logger LOGGER
      = OESLogger.getLogger( OESLogger.ATZ_PROVIDER, MasterResourceConverter.class );


   /**
    * Throws for a null resource, or for an unmapped type when the resource is not a
    * ResourceActionBundle. Otherwise the converter it returns is the map entry or the bundle
    * fallback.
    */
   public ResourceConverter lookupConverter( weblogic.security.spi.Resource resource )
           throws ResourceConversionException
   {
      if ( resource == null )
      {
         throw new ResourceConversionException( Messages.getString("com.bea.security.providers.authorization.asi.MasterResourceConverter.3") );
      }

      // A mapped type wins even for a ResourceActionBundle, so the fallback applies only to
      // unmapped types.
      ResourceConverter converter = (ResourceConverter)_resourceConverters.get( resource.getType() );

      if( converter == null ) {
         if ( ! ( resource instanceof ResourceActionBundle ) ) {
            throw new ResourceConversionException( Messages.getString("com.bea.security.providers.authorization.asi.MasterResourceConverter.1") + resource.getType() );
         }
         converter = _resourceActionBundleConverter;
      }
      return converter;
   }
   
   /**
    * Configure the Converters.
    * @throws BadParameterException
    */
   public MasterResourceConverter()
           throws BadParameterException
   {
      // Always true, so the default converters are always installed.
      boolean useDefaultResourceConverters = true;
      
         _resourceConverters = new HashMap();
      _resourceActionBundleConverter = new ResourceActionBundleConverter();
      installConverters( useDefaultResourceConverters );
   }

   /**
    * Convert a provider level resource into an OES level resource.
    * @param     resource      Provider level resource
    */
   public ResourceConverterAccessElement convertResource( Resource resource, ContextHandler contextHandler )
           throws ResourceConversionException
   {
      // Exceptions from the lookup propagate to the caller unchanged.
      ResourceConverter converter = lookupConverter( resource );

      if ( converter == null )
      {
         throw new ResourceConversionException( Messages.getString("com.bea.security.providers.authorization.asi.MasterResourceConverter.2") + resource.getType() );
      }

      return converter.convertResource( resource, contextHandler );
   }

   public Object getAttributeValue( Resource resource, String name, ContextHandler contextHandler )
   {
      ResourceConverter converter = null;

      try{
         // A failed lookup is logged as a warning and turned into a null result instead of an
         // exception.
         converter = lookupConverter( resource );
      }

      catch (ResourceConversionException e) {
         LOGGER.log(Level.WARNING, "JPS-03180", e.toString());
         return null;
      }

      return converter.getAttributeValue( resource, name, contextHandler );
   }

   public Map getAttributeMap( Resource resource, ContextHandler contextHandler )
   {
      ResourceConverter converter = null;

      try{
         converter = lookupConverter( resource );
      }

      catch (ResourceConversionException e) {
         LOGGER.log(Level.WARNING, "JPS-03180", e.toString());
         return null;
      }

      // getAttributeMap answers null on a failed lookup; otherwise the result is whatever the
      // chosen converter builds.
      return converter.getAttributeMap(resource, contextHandler);
   }

   public String[] getHandledTypes()
   {

      // Lists only the mapped type names; the ResourceActionBundle fallback has no entry here even
      // though isHandledResourceType accepts such resources.
      return (String[])_resourceConverters.keySet().toArray(new String[0]);
   }

   public boolean isHandledResourceType( Resource res )
   {
      // Mirrors lookupConverter: true for mapped types, and for bundles of any type.
      if ( !_resourceConverters.containsKey( res.getType() ) )
      {
          if ( ! ( res instanceof ResourceActionBundle ) )
          {
             return false;
          }
      }

      return true;
   }

   /**
    * Registers the default resource converters by their handled types.
    */
   private void installConverters( boolean installDefaults )
           throws BadParameterException
   {
      ClassLoader[] loaders = new ClassLoader[2];
      loaders[0] = MasterResourceConverter.class.getClassLoader();
      loaders[1] = null;
      new Config.ClassValidator( loaders );
      
      if ( installDefaults )
      {
          LOGGER.fine( "installing default ResourceConverters" );

         // Registration order matters, since a type name claimed by two converters ends up mapped
         // to the one installed later.
         installConverter( new URLResourceConverter(), null );
         installConverter( new EJBResourceConverter(), null );
         installConverter( new JNDIResourceConverter(), null );
         installConverter( new COMResourceConverter(), null );
         installConverter( new ServerResourceConverter(), null );
         installConverter( new AdminResourceConverter(), null );
         installConverter( new JDBCResourceConverter(), null );
         installConverter( new ApplicationResourceConverter(), null );
         installConverter( new EISResourceConverter(), null );
         installConverter( new JMSResourceConverter(), null );
         installConverter( new WebResourceConverter(), null );
         installConverter( new WebServiceResourceConverter(), null );
         installConverter( new ProxyServiceResourceConverter(), null );
         installConverter( new ALSBProxyServiceResourceConverter(), null ); //
                                          // ALSB
                                          // proxy
                                          // services
         installConverter( new WorkContextResourceConverter(), null );
         installConverter( new JPDResourceConverter(), null );
         installConverter( new MsgBrokerChannelResourceConverter(), null );
         installConverter( new WorklistSystemResourceConverter(), null );
         installConverter( new TaskPlanResourceConverter(), null );
         installConverter( new DirectResourceConverter(), null );
         installConverter( new LDResourceConverter(), null );
         installConverter( new WLPResourceConverter(), null );

         LOGGER.fine( "installed default ResourceConverters" );
      }
   }

   private void installConverter( ResourceConverter rc, String initParam )
           throws BadParameterException
   {
      // Configuration runs before getHandledTypes is read, so a plugin may decide its handled
      // types during configure.
      if ( rc instanceof ConfigurablePlugin )
      {
         try
         {
            ((ConfigurablePlugin)rc).configure( initParam, properties );
         }

         catch ( InvalidConfigurationException e )
         {
            String errMsg = "ResourceConverter plugin reported an InvalidConfiguration.";
            LOGGER.log( Level.SEVERE, "JPS-03180", errMsg );
            LOGGER.log( Level.SEVERE, "JPS-03164", e );

            // A configuration failure aborts registration and therefore construction of the whole
            // master converter.
            throw new BadParameterException( e.getMessage() );
         }
      }

      String[] rc_types = rc.getHandledTypes();
      if ( rc_types != null )
      {
         for ( int i = 0; i < rc_types.length; i++ )
         {
            if ( rc_types[i] != null )
            {
               // Null type names are skipped; a duplicate name replaces the earlier converter in
               // the map.
               _resourceConverters.put( rc_types[i], rc );
            }
         }
      }
   }
}
