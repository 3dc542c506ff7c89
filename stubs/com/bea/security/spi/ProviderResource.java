// Stand-in for the policy service's provider SPI: the named values that make up a bundle's resource.
package com.bea.security.spi;

import java.util.List;

public class ProviderResource extends NameValueList {
    public ProviderResource(List<NameValueType> pairs) {
        super(pairs);
    }
}
