// Stand-in for the host server's role mapper SPI.
package weblogic.security.spi;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

public interface RoleMapper {
    Map getRoles(Subject subject, Resource resource, ContextHandler handler);
}
