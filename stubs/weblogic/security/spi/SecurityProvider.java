// Stand-in for the host server's provider SPI: the life cycle every security provider shares.
package weblogic.security.spi;

import weblogic.management.security.ProviderMBean;

public interface SecurityProvider {
    String getDescription();

    void initialize(ProviderMBean mbean, SecurityServices services);

    void shutdown();
}
