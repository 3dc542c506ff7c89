// Stand-in for the policy service's provider SPI: one named value of a bundle's resource or action.
package com.bea.security.spi;

public class NameValueType {
    private final String name;
    private final String value;

    public NameValueType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
