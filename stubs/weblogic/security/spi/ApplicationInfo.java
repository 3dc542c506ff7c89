// Stand-in for the host server's provider SPI: an opaque type the host hands in.
package weblogic.security.spi;

public interface ApplicationInfo {
}
