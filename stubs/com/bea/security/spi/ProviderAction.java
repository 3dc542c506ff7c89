// Stand-in for the policy service's provider SPI: the named values that make up a bundle's action.
package com.bea.security.spi;

import java.util.List;

public class ProviderAction extends NameValueList {
    public ProviderAction(List<NameValueType> pairs) {
        super(pairs);
    }
}
