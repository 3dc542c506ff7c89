// Stand-in for the worklist's system resource.
package com.bea.wli.worklist.security;

import weblogic.security.service.ResourceBase;

public class WorklistSystemResource extends ResourceBase {
    public WorklistSystemResource(String hostAppId, String operation) {
        super("<wli-worklist-system>", hostAppId, operation);
    }

    public String getHostAppId() {
        return value(0);
    }

    public Object getOperation() {
        return value(1);
    }
}
