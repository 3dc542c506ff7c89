// Stand-in for the data services platform's (LD) resource, named by its hierarchical identifiers.
package com.bea.ld.security;

import weblogic.security.service.ResourceBase;

public class LDResource extends ResourceBase {
    public LDResource(String... identifiers) {
        super("<ld>", identifiers);
    }

    public String[] getHierarhicalIdentifiers() {
        return getValues();
    }
}
