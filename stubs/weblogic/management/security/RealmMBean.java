// Stand-in for the host server's management interface of a security realm.
package weblogic.management.security;

public interface RealmMBean {
}
