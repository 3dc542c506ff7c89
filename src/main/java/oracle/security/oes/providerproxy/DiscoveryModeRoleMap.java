/*
 * Acts as a read-only map in which every key is present and maps to itself: lookups and membership
 * tests always succeed, yet size is 0 and each collection view is a new, empty set or list. Every
 * mutator throws UnsupportedOperationException with a message taken from the policy-store resource
 * bundle.
 */
package oracle.security.oes.providerproxy;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;

class DiscoveryModeRoleMap implements Map {
  private static final JpsBundle BUNDLE =
    JpsBundle.getResourceBundle(JpsBundleType.POLICYSTORE);

  /**
   * The identity lookup answers for any key, including null; for example, get("Admin") returns
   * "Admin".
   */
  public Object get(Object key) {
    return key;
  }

  public boolean containsKey(Object key) {
    return true;
  }

  public Object put(Object key, Object value) {
    throw new UnsupportedOperationException(BUNDLE.getString("JPS-03262"));
  }

  public void putAll(Map t) {
    throw new UnsupportedOperationException(BUNDLE.getString("JPS-03262"));
  }

  public Object remove(Object key) {
    throw new UnsupportedOperationException(BUNDLE.getString("JPS-03262"));
  }

  public void clear() {
    throw new UnsupportedOperationException(BUNDLE.getString("JPS-03262"));
  }

  public boolean containsValue(Object value) {
    return true;
  }

  public boolean isEmpty() {
    return false;
  }

  public int size() {
    return 0;
  }

  public Set entrySet() {
    return new HashSet();
  }

  public Set keySet() {
    return new HashSet();
  }

  public Collection values() {
    return new LinkedList();
  }

  public String toString() {
    return BUNDLE.getString("JPS-03263");
  }
}
