// Stand-in for the older service bus's proxy service resource.
package com.bea.wli.sb.security;

import weblogic.security.service.ResourceBase;

public class ALSBProxyServiceResource extends ResourceBase {
    public ALSBProxyServiceResource(String path, String proxyServiceName, String action, String operation) {
        super("<alsb-proxy-service>", path, proxyServiceName, action, operation);
    }

    public String getPath() {
        return value(0);
    }

    public String getProxyServiceName() {
        return value(1);
    }

    public String getAction() {
        return value(2);
    }

    public String getOperation() {
        return value(3);
    }
}
