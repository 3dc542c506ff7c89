/*
 * Maps a WebLogic ServerResource to an access element and exposes its application, server name and
 * action as attributes. convertResource casts the resource, replaces an empty action with the
 * default privilege and normalizes each field before storing it; any failure, a wrong resource
 * type included, becomes a ResourceConversionException. The attribute methods make the same cast
 * but return null on a mismatch instead of throwing.
 */
package oracle.security.oes.resourceconverters;

import com.bea.security.HashMapContext;
import com.bea.security.SimpleContextElement;

import java.util.Map;

import weblogic.security.service.ContextHandler;
import weblogic.security.service.ServerResource;
import weblogic.security.spi.Resource;

public class ServerResourceConverter
       implements ResourceConverter
{
  public String[] getHandledTypes()
  {
    return _types;
  }

  public ResourceConverterAccessElement convertResource(Resource       resource,
                                         ContextHandler contextHandler)
    throws ResourceConversionException
  {

    //Resource: <application, serverName, action>

    ServerResource typedResource = null;
    // Catching Throwable turns a ClassCastException or any normalizing error into the checked
    // exception the interface declares.
    try {
      typedResource = (ServerResource)resource;
      String application = typedResource.getApplicationName();
      String objectName = new String();
      String name = typedResource.getServerName();
      if ((name != null) && (!(name.equals(""))))
       objectName += name;
      String privilege = typedResource.getActionName();
      //no action specified, use the default privilege
      if ((privilege == null) || (privilege.equals(""))) {
        privilege = Text.ASI_DEFAULT_PRIVILEGE;
      }
      ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
      ae.setApplication (Normalize.normalizeObjectBranch(application));
      ae.setResource (Normalize.normalizeObjectBranch(typedResource.getServerName()));
      // The stored resource type is the plain base "svr", while attribute queries report the
      // bracketed tag "<svr>".
      ae.setResourceType (Normalize.normalizeObjectBranch(OBJ_BASE));
      ae.setAction (Normalize.normalizePrivilegeName(privilege));
      return ae;
    } catch (Throwable e) {
      throw new ResourceConversionException ("error converting resource: " + e.toString());
    }
  }//end convertResource

  public Object getAttributeValue(Resource resource,
                                  String name,
                                  ContextHandler contextHandler)
  {

    ServerResource typedResource = null;

    try
    {
      typedResource = (ServerResource)resource;
    }
    catch(ClassCastException e)
    {
      return null;
    }

    // A null name throws NullPointerException here, since equals is called on it.
    if (name.equals(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME))
    {
      return TYPE;
    }
    else if (name.equals(APPLICATION_ATTR))
    {
      return typedResource.getApplicationName();
    }
    else if (name.equals(SERVER_ATTR))
    {
      return typedResource.getServerName();
    }
    else if (name.equals(ACTION_ATTR))
    {
      return typedResource.getActionName();
    }
    return null;
  }



  private static String APPLICATION_ATTR = "application";
  private static String SERVER_ATTR = "server";
  private static String ACTION_ATTR = "action";
  private static String TYPE = "<svr>";
  private static String OBJ_BASE = "svr";

  /**
   * Sole entry returned by getHandledTypes.
   */
  private static String[] _types = { TYPE };


  public Map getAttributeMap(Resource       resource,
                             ContextHandler contextHandler)
  {
    ServerResource typedResource = null;
    HashMapContext attrMap = new HashMapContext();

    try
    {
      typedResource = (ServerResource)resource;
    }
    catch(ClassCastException e)
    {
      // A wrong resource type gives null here, whereas ResourceActionBundleConverter always
      // returns an empty map.
      return null;
    }


    // Keys match the names getAttributeValue answers to, so a map entry and a single lookup give
    // the same value for each of the four attributes.
    attrMap.addElement(new SimpleContextElement(Text.ASI_QUERY_RESOURCE_TYPE_ATTR_NAME, TYPE));
    attrMap.addElement(new SimpleContextElement(APPLICATION_ATTR, typedResource.getApplicationName()));
    attrMap.addElement(new SimpleContextElement(SERVER_ATTR, typedResource.getServerName()));
    attrMap.addElement(new SimpleContextElement(ACTION_ATTR, typedResource.getActionName()));

    return attrMap;
  }//end getAttributeMap


}
