// Stand-in for the host server's provider SPI: a checked failure of a provider callback.
package weblogic.security.spi;

public class RoleCreationException extends Exception {
}
