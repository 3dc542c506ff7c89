package oracle.security.oes.resourceconverters;

/**
 * an implementation of the ResourceConverterAccessElement interface
 */
class ResourceConverterAccessElementImpl implements ResourceConverterAccessElement
{

  public String toString()
  {
      return
      "Action " + _action  + " Application " +
      _appName +
      " Resource name " + _res  + " Resource Type " + _resType;
  }

  ResourceConverterAccessElementImpl() {}
  ResourceConverterAccessElementImpl(String action, String res)
  {

    _action = action;
    _res = res;

  }

  public Object clone()
  {
    ResourceConverterAccessElementImpl copy = new ResourceConverterAccessElementImpl(_action, _res);
    copy._appName = _appName;
    copy._resType = _resType;
    copy._cacheTimeoutMS = _cacheTimeoutMS;
    return copy;
  }

  public void setResource(String resource)
  {
    _res = resource;
    // the cache key depends on the resource
    _cacheKey = null;
  }


  public void setApplication( String  appName)
  {
    _appName = appName;
  }

  public void setAction(String action)
  {
   if ((action == null) || (action.length() == 0))
   {
     // An empty or null action is only reported, then stored anyway.
     System.out.println("action must have a value");
   }
    _action = action;
    // the cache key depends on the action
  _cacheKey = null;
  }


  public String getResourceType ()
  {
    return _resType;
  }
  /** get/set the application name */
  public String getApplication ()
  {
    return _appName;
  }
  /** get/set the object branch of the ASI_Request URI */
  public String getResource ()
  {
    return _res;
  }
  /** get/set the action of the ASI_Request URI */
  public String getAction ()
  {
    return _action;
  }

  public void setResourceType(String resType)
  {
    _resType = resType;
  }

/** get a simple canonical cache key built from action and resource */
  public String getCacheKey()
  {
    // Only setAction and setResource clear the cached key, since the key is built from those two
    // alone.
    if(_cacheKey == null)
    {
      // Example: action "read" and resource "svr" give "read+svr"; an unset field appears as
      // "null".
      _cacheKey = _action + "+" + _res;
      return _cacheKey;

    }
    return _cacheKey;
  }

  public long getCacheTimeoutMS()
  {
    return _cacheTimeoutMS;
  }

  public void setCacheTimeoutMS(long timeoutMS)
  {
    _cacheTimeoutMS = timeoutMS;
  }

  private String _action;
  private String _appName = null;
  private String _resType = null;
  private String _res = null;
  private String _cacheKey = null;
  /**
   * Zero until setCacheTimeoutMS is called.
   */
  private long   _cacheTimeoutMS = 0;
}
