// Stand-in for the host server's resource SPI: what every protected resource answers.
package weblogic.security.spi;

public interface Resource {
    String getType();

    String[] getValues();

    Resource getParentResource();
}
