// Stand-in for the portal's entitlement resource.
package com.bea.p13n.entitlements.resource;

import weblogic.security.service.ResourceBase;

public class P13nResource extends ResourceBase {
    public P13nResource(String entAppName, String webAppName, String resourceName, String capabilityName) {
        super("<wlp>", entAppName, webAppName, resourceName, capabilityName);
    }

    public String getEntAppName() {
        return value(0);
    }

    public String getWebAppName() {
        return value(1);
    }

    public String getResourceName() {
        return value(2);
    }

    public String getCapabilityName() {
        return value(3);
    }
}
