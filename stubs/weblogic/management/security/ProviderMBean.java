// Stand-in for the host server's management interface of a security provider.
package weblogic.management.security;

public interface ProviderMBean {
    RealmMBean getRealm();

    String getProviderClassName();
}
