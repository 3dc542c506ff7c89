// Stand-in for the portal's library resource: an entitlement resource with a library resource id.
package com.bea.p13n.entitlements.resource;

public class P13nLibraryResource extends P13nResource {
    private final String libraryResourceId;

    public P13nLibraryResource(String entAppName, String webAppName, String resourceName, String capabilityName,
            String libraryResourceId) {
        super(entAppName, webAppName, resourceName, capabilityName);
        this.libraryResourceId = libraryResourceId;
    }

    public String getLibraryResourceId() {
        return libraryResourceId;
    }

    public String toString() {
        return super.toString() + " " + libraryResourceId;
    }
}
