package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.spi.NameValueType;
import com.bea.security.spi.ProviderAction;
import com.bea.security.spi.ProviderResource;
import com.bea.security.spi.ResourceActionBundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;


/** this class converts a ResourceActionBundle to a ResourceConverterAccessElement
 *  holding the application, resource type, resource and action
 */

public class ResourceActionBundleConverter implements ResourceConverter
{
  // RES_TYPE APPLICATION and RES_NAME needed to avoid dups
  private static final String APPLICATION_KEY = "APPLICATION_KEY";
  private static final String RES_TYPE_KEY = "RES_TYPE_KEY";
  private static final String RES_NAME = "RES_NAME";


  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ResourceActionBundleConverter.class);

  /**
   * Returns null, so this converter lists no handled types of its own.
   */
  public String[] getHandledTypes()
  {
    return null;
  }

  /**
   * Application, resource type and resource come from the provider resource and the action from
   * the provider action; a missing or empty action becomes Text.ASI_DEFAULT_PRIVILEGE.
   */
  public ResourceConverterAccessElement convertResource(Resource    resource,
                                         ContextHandler contextHandler)
    throws ResourceConversionException
  {
    try
    {
      String actionName = null;
      ResourceActionBundle rab = (ResourceActionBundle)resource;
      ResourceConverterAccessElement ae = null;
      ProviderResource pr = rab.getProviderResource();
      // A bundle without a provider resource cannot be converted; this exception is itself caught
      // below and rethrown with another message.
      if(pr == null)
      {
        throw new ResourceConversionException
          (Messages.getString("oracle.security.oes.resourceconverters.ResourceActionBundleConverter.1") +
           rab.toString());
      }
      ae =  creatResourceConverterAccessElement(pr);
      ProviderAction pa = rab.getProviderAction();
      StringBuffer actionNameBuffer = null;
      if (pa != null)
      {
        Enumeration e = pa.getDeepEnumeration ();
        boolean firstElement = true;
        // join all non-empty action values with the multi action delimiter
        while (e.hasMoreElements ()) {
          NameValueType pair = (NameValueType)e.nextElement();
          if(pair == null) continue;
          String value = pair.getValue();
          if (value != null && value.length() > 0)
          {
            // The buffer is created only when the first non-empty value has more elements after
            // it, so it is non-null here. Example: values "read", "", "write" give "read", the
            // multi action delimiter, then "write".
            if(!firstElement)
            {
              actionNameBuffer.append(Text.ASI_MULTI_ACTION_DELIM);
              actionNameBuffer.append(value);
            } //!firstElement
            else
            {
              firstElement = false;
              if (e.hasMoreElements ())
              {
                actionNameBuffer = new StringBuffer();
                actionNameBuffer.append(value);
              }
              else
              {
                // A single value with nothing after it is used as is, with no buffer.
                actionName = value;
              }
            }
          }
        }
        if(actionNameBuffer != null)
          actionName = actionNameBuffer.toString();
        // Reached when every action value was null or empty, or the enumeration had no elements.
        if ((actionName == null) || (actionName.length() == 0)) {
          if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("no action specified in " + rab + " using default " +
                        "\"" + Text.ASI_DEFAULT_PRIVILEGE + "\"");
          actionName = Text.ASI_DEFAULT_PRIVILEGE;
        }
      } else {
        if (LOGGER.isLoggable(Level.FINE))
          LOGGER.fine("null action specified in " + rab + " using default " +
                      "\"" + Text.ASI_DEFAULT_PRIVILEGE + "\"");
        actionName = Text.ASI_DEFAULT_PRIVILEGE;
      }
      ae.setAction (actionName);
      return ae;
    }
    catch(Throwable e)
    {
      // Every failure, including a resource that is not a ResourceActionBundle, surfaces as
      // ResourceConversionException with the cause's text appended.
      throw new ResourceConversionException
        (Messages.getString("oracle.security.oes.resourceconverters.AdminResourceConverter.1") +
         e.toString());
    }
  }

  /** fill in the ResourceConverterAccessElement */
  private ResourceConverterAccessElement creatResourceConverterAccessElement
    (ProviderResource pr)
    throws BadParameterException
  {
    // Two passes: first by key name, then by position if no non-empty APPLICATION_KEY value turned
    // up.
    ResourceConverterAccessElement ae =
        ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
    //resource object branch w/ no privilege for building an objectBranch;
    StringBuffer objectBranch = new StringBuffer();
    //start with wait for APPLICATION_KEY RES_TYPE_KEY
    String application  = null;
    String _resType = null;
    //try keys, they may not be there at all
    Enumeration e = pr.getDeepEnumeration();
    // A null enumeration skips this pass and falls through to the positional pass.
    if(e != null)
    {
      while (e.hasMoreElements ())
      {
        NameValueType pair = (NameValueType)e.nextElement();
        if(pair == null) continue;
        String name = pair.getName();
        if(APPLICATION_KEY.equals(name))
        {
          String value = pair.getValue();
          if ((value != null) && (value.length() > 0))
            application = value;
        }
        else if(RES_TYPE_KEY.equals(name))
        {
          // Enumeration order decides the branch order; parts are joined with Text.ASI_OBJ_DELIM.
          if(objectBranch.length() != 0)
            objectBranch.append (Text.ASI_OBJ_DELIM);
          String value = pair.getValue();
          if ((value != null) && (value.length() > 0))
            _resType = value;
          objectBranch.append (value);
        }
        else if(RES_NAME.equals(name))
        {
          if(objectBranch.length() != 0)
            objectBranch.append (Text.ASI_OBJ_DELIM);
          objectBranch.append (pair.getValue());
        }
      }
    }//e != null
    //got the app from the keys
    if(application != null)
    {
      ae.setApplication(application);
      ae.setResource(objectBranch.toString());
      ae.setResourceType(_resType);
      return ae;
    }
    //else take the values in order: application, resource type, resource
    e = pr.getDeepEnumeration();
    if(e != null)
    {
      while (e.hasMoreElements ()) {
        NameValueType pair = (NameValueType)e.nextElement();
        if(pair == null) continue;
        String value = pair.getValue();
        if (value != null && value.length() > 0)
        {
          // First non-empty value is the application, the second the resource type, and every
          // value after the first joins the branch, which is the resource. Example: "app", "type",
          // "doc", "x" give type "type" and resource "type/doc/x".
          if(application == null)
          {
            application = value;
          }
          else
          {
            if(objectBranch.length() != 0)
              objectBranch.append (Text.ASI_OBJ_DELIM);
            if(_resType == null)
              _resType = value;
            objectBranch.append (value);
          }
        }
      }
    }
    ae.setApplication(application);
    ae.setResource(objectBranch.toString());
    ae.setResourceType(_resType);
    return ae;
  }

  /** collect the values of all pairs whose name matches, ignoring case */
  private Collection getAttributeFromEnum(Enumeration e, String name)
  {
    // Returns null when no pair matches, so the caller can fall through to another source; matched
    // values may themselves be null.
    ArrayList retval = null;
    while(e.hasMoreElements())
    {
      NameValueType pair = (NameValueType)e.nextElement();
      if(pair != null)
      {
        String eName = pair.getName();
        if((eName != null) &&
           (eName.compareToIgnoreCase(name) == 0))
        {
          if(retval == null)
          {
            retval = new ArrayList();
            name = pair.getName();
          }//null
          retval.add(pair.getValue());
        }
      }//pair != null
    }//while
    return retval;
  }


  /** look the attribute up in the resource first, then in the action */
  public Object getAttributeValue(Resource        resource,
                                  String          name,
                                  ContextHandler  contextHandler)
  {
    ResourceActionBundle rab = null;
    try
    {
      // Any other Resource class yields null rather than an exception.
      rab = (ResourceActionBundle)resource;
    }
    catch(ClassCastException e)
    {
      return null;
    }
    Object val = null;
    ProviderResource pr = rab.getProviderResource();
    if(pr != null)
      val = getAttributeFromEnum(pr.getDeepEnumeration(),
                                 name);
    ProviderAction pa = rab.getProviderAction();
    // The action's pairs are consulted only when the resource gave no match.
    if(val == null && pa != null)
      val = getAttributeFromEnum(pa.getDeepEnumeration(),
                                 name);
    return val;
  }



  public Map getAttributeMap(Resource       resource,
                             ContextHandler contextHandler)
  {
    // No attributes are collected for bundles, so the map is empty.
    return new HashMapContext();
  }

}
