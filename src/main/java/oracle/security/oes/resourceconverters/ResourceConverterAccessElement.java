package oracle.security.oes.resourceconverters;

/**
 * Result of one conversion: application, resource type, resource and action, plus a per-entry
 * cache timeout in milliseconds and a cache key.
 */
public interface ResourceConverterAccessElement extends Cloneable
{
  /** get/set the application name (a way to categorize resources) */
  public void setApplication (String application);
  /** get/set the object branch of the ASI_Request URI */
  public void setResource (String resource);
  /** get/set the resource type */
  public void setResourceType (String resourceType);
  /** get/set the action of the ASI_Request URI */
  public void setAction (String action);
  /** set the cache timeout value in millis specific to this  URI */
  public void setCacheTimeoutMS(long timeoutMS);
  /** make a copy of this element */
  public Object clone();




  /** get/set the application name (a way to categorize resources) */
  public String getApplication ();
  /** get/set the object branch of the ASI_Request URI */
  public String getResource ();
  /** get/set the resource type */
  public String getResourceType();
  /** get/set the action of the ASI_Request URI */
  public String getAction ();
  /** returns the cache key for this entry */
  public String getCacheKey ();
  /** returns the caching timeout in millis for THIS URI */
  public long getCacheTimeoutMS();




}
