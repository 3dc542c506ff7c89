// Stand-in for the host server's management interface of a provider that versions applications.
package weblogic.management.security;

public interface ApplicationVersionerMBean {
}
