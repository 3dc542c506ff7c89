// Stand-in for the policy service's provider SPI: a resource given as named values, with its
// actions. Built from its type, its action values joined by commas (null for no action), and its
// resource entries as name=value.
package com.bea.security.spi;

import java.util.ArrayList;
import java.util.List;

import weblogic.security.service.ResourceBase;

public class ResourceActionBundle extends ResourceBase {
    private final String actions;

    public ResourceActionBundle(String type, String actions, String... entries) {
        super(type, entries);
        this.actions = actions;
    }

    public ProviderResource getProviderResource() {
        List<NameValueType> pairs = new ArrayList<>();
        for (String entry : getValues()) {
            String[] nameValue = entry.split("=", 2);
            pairs.add(new NameValueType(nameValue[0], nameValue.length > 1 ? nameValue[1] : null));
        }
        return new ProviderResource(pairs);
    }

    public ProviderAction getProviderAction() {
        if (actions == null) {
            return null;
        }
        List<NameValueType> pairs = new ArrayList<>();
        for (String action : actions.split(",")) {
            pairs.add(new NameValueType("action", action));
        }
        return new ProviderAction(pairs);
    }

    public String toString() {
        return super.toString() + " " + actions;
    }
}
