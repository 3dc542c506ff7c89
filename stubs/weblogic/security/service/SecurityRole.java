// Stand-in for the host server's security role.
package weblogic.security.service;

public interface SecurityRole {
    String getName();

    String getDescription();
}
