// Stand-in for the service bus's proxy service resource.
package com.bea.wli.sb.security;

import weblogic.security.service.ResourceBase;

public class ProxyServiceResource extends ResourceBase {
    public ProxyServiceResource(String reference, String operation) {
        super("<wlsb-proxy-service>", reference, operation);
    }

    public String getReference() {
        return value(0);
    }

    public String getOperation() {
        return value(1);
    }
}
