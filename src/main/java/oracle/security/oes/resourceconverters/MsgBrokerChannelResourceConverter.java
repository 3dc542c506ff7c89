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

/**
 * A resource converter for MessageBroker.
 */
public class MsgBrokerChannelResourceConverter implements ResourceConverter
{

  // Attributes
  private static final String TYPE_ATTR = "type";
  private static final String CHANNEL_ATTR = "channel";
  private static final String ACTION_ATTR = "action";
  // Resource type name
  private static final String TYPE = "<mbrokerchannel>";
  // ASI encoded resource type name
  private static final String RES_BASE = "mbrokerchannel";
  // list of resource type names handled by this converter
  private static final String[] _types = {TYPE};
  // MsgBrokerChannelResource fully qualified class name
  private static final String MsgBrokerChannelResource_CLASS_NAME =
    "com.bea.wli.security.authorization.resources.MsgBrokerChannelResource";
  // get Action Name
  private static final String GET_ACTION_NAME = "getActionName";
  // get Channel Name
  private static final String GET_CHANNEL_NAME = "getChannelName";
  
  // logging utils
  private static Logger LOGGER
  = OESLogger.getLogger( OESLogger.ATZ_PROVIDER, MsgBrokerChannelResourceConverter.class );



  /**
   * Gets the resource type handled by this converter.
   * @return the resource type handled by this converter.
   */
  public String[] getHandledTypes()
  {
    // Returns the shared static array itself, so a caller that changes it changes it for every
    // later call.
    return _types;
  }
  /**
   * Convert a message broker channel resource to an ASI request.
   * @param resource
   * @param contextHandler
   * @return the converted resource.
   * @throws ResourceConversionException
   */
  public ResourceConverterAccessElement convertResource(Resource resource,
                                                        ContextHandler contextHandler) throws ResourceConversionException
  {
    // The class is loaded by name and its getters are called through reflection. A missing class,
    // a missing method or a throwing getter all end in the catch and become a
    // ResourceConversionException.
    try
    {
      // Load the MsgBrokerChannelResource class by name
      Class classMsgBrokerChannelResource = Class.forName(MsgBrokerChannelResource_CLASS_NAME);

      // Check if this is appropriate conversion
      if (!classMsgBrokerChannelResource.isInstance(resource))
      {
        // Error - the object is unmatchable
        String msg =
          Messages.getString("com.bea.security.providers.authorization.asi.MsgBrokerChannelResourceConverter.unmatchable"); //$NON-NLS-1$
        LOGGER.log( Level.SEVERE, "JPS-03180", msg );
        throw new ResourceConversionException(msg);
      }

      // The resource path is the channel name alone, with no delimiter. A null or empty channel
      // leaves it empty.
      String resourceName = new String();
      String application = null;

      // call method getChannelName
      Method getChannelNameMethod = classMsgBrokerChannelResource.getMethod(GET_CHANNEL_NAME);
      // getMethod finds only a public method with no parameters. A non-String result fails the
      // cast and lands in the catch.
      String channel = (String)getChannelNameMethod.invoke(resource);

      // Append channel name to resource name
      if (null != channel && !channel.equals("")) {
        resourceName = resourceName + channel;
      }

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("Converted resource: " + resourceName);
      }

      //call method getActionName
      Method getActionNameMethod = classMsgBrokerChannelResource.getMethod(GET_ACTION_NAME);
      // Here the action comes from the resource, unlike the fixed "execute" of the JPD converter.
      String privilege = (String)getActionNameMethod.invoke(resource);

      // A null or empty action falls back to the default privilege.
      if (null == privilege || privilege.equals("")) { //$NON-NLS-1$
        privilege = Text.ASI_DEFAULT_PRIVILEGE;
      }

      // Create the ASI request for the converted resource.
      ResourceConverterAccessElement ae =
        ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
      // The application is never set for this type, so null is passed on.
      ae.setApplication(Normalize.normalizeObjectBranch(application));
      ae.setResource(Normalize.normalizeObjectBranch(resourceName));
      ae.setResourceType(Normalize.normalizeObjectBranch(RES_BASE));
      ae.setAction(Normalize.normalizePrivilegeName(privilege));
      return ae;
    }

    catch (Throwable e)
    {
      throw new ResourceConversionException(Messages.getString("com.bea.security.providers.authorization.asi.AdminResourceConverter.1") + e.toString()); //$NON-NLS-1$
    }
  }

  /**
   * Get the attribute value for message broker channel resource.
   * @param resource
   * @param name
   * @param contextHandler
   */
  public Object getAttributeValue(Resource resource,
                                  String name,
                                  ContextHandler contextHandler)
  {
    // Any failure, including a getter that cannot be found or invoked, is logged and answered with
    // null.
    try
    {
      // Load the MsgBrokerChannelResource class by name
      Class classMsgBrokerChannelResource = Class.forName(MsgBrokerChannelResource_CLASS_NAME);

      // Check if this is appropriate conversion
      if (!classMsgBrokerChannelResource.isInstance(resource))
      {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("error getting attribute: resource is not MsgBrokerChannelResource instance"); //$NON-NLS-1$
        }
        return null;
      }

      // resource type
      if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
      {
        return TYPE;
      }

      // type
      if (name.equals(TYPE_ATTR))
      {
        return resource.getType();
      }

      // Channel
      if (name.equals(CHANNEL_ATTR))
      {
        Method getChannelNameMethod = classMsgBrokerChannelResource.getMethod(GET_CHANNEL_NAME);
        // Returns the raw getter result, which is neither normalized nor defaulted and may be
        // null.
        return getChannelNameMethod.invoke(resource);
      }

      // Action
      else if (name.equals(ACTION_ATTR))
      {
        Method getActionNameMethod = classMsgBrokerChannelResource.getMethod(GET_ACTION_NAME);
        return getActionNameMethod.invoke(resource);
      }

      else
      {
        return null;
      }
    }

    catch (Throwable e)
    {
      LOGGER.log(Level.SEVERE, "JPS-03189", e.toString()); //$NON-NLS-1$
      return null;
    }
  }

  /**
   * Builds the attribute map of a message broker channel resource.
   * @param resource
   * @param contextHandler
   */
  public Map getAttributeMap(Resource resource,
                             ContextHandler contextHandler)
  {
    // Created before the try, so a failure after some entries were added still returns the partly
    // filled map. A non-matching resource returns null instead.
    HashMapContext attrMap = new HashMapContext();
    try
    {
      // Load the MsgBrokerChannelResource class by name
      Class classMsgBrokerChannelResource = Class.forName(MsgBrokerChannelResource_CLASS_NAME);

      // Check if this is appropriate conversion
      if (!classMsgBrokerChannelResource.isInstance(resource))
      {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("error getting attribute: resource is not MsgBrokerChannelResource instance"); //$NON-NLS-1$
        }
        return null;
      }

      // Resource type
      attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
      // Type
      attrMap.addElement(new SimpleContextElement(TYPE_ATTR, resource.getType()));
      // Channel
      Method getChannelNameMethod = classMsgBrokerChannelResource.getMethod(GET_CHANNEL_NAME);
      // Channel and action entries hold the raw getter results. The action is not replaced by the
      // default privilege here, unlike in convertResource.
      attrMap.addElement(new SimpleContextElement(CHANNEL_ATTR, getChannelNameMethod.invoke(resource)));
      // Action
      Method getActionNameMethod = classMsgBrokerChannelResource.getMethod(GET_ACTION_NAME);
      attrMap.addElement(new SimpleContextElement(ACTION_ATTR, getActionNameMethod.invoke(resource)));
    }
    catch (Throwable e)
    {
      LOGGER.log(Level.SEVERE, "JPS-03189", e.toString()); //$NON-NLS-1$
    }

    return attrMap;
  }

}
