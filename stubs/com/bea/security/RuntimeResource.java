// Stand-in for the policy service's client API: the resource a request is made on.
package com.bea.security;

public class RuntimeResource {
    private final String application;
    private final String resourceType;
    private final String resourceName;

    public RuntimeResource(String application, String resourceType, String resourceName) {
        this.application = application;
        this.resourceType = resourceType;
        this.resourceName = resourceName;
    }

    public String getApplication() {
        return application;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String toString() {
        return application + " " + resourceType + " " + resourceName;
    }
}
