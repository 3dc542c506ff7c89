// Stand-in for the policy service's provider SPI: what a bundle's resource and its action share,
// a list of named values.
package com.bea.security.spi;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public abstract class NameValueList {
    private final List<NameValueType> pairs;

    protected NameValueList(List<NameValueType> pairs) {
        this.pairs = pairs;
    }

    public Enumeration getDeepEnumeration() {
        return Collections.enumeration(pairs);
    }
}
