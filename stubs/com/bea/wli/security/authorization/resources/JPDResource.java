// Stand-in for the integration server's process (JPD) resource: application, context, jpd and
// method, as values.
package com.bea.wli.security.authorization.resources;

import weblogic.security.service.ResourceBase;

public class JPDResource extends ResourceBase {
    public JPDResource(String... values) {
        super("<jpd>", values);
    }
}
