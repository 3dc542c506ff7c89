// Stand-in for the host server's COM resource; its parent is the resource of its application.
package weblogic.security.service;

import weblogic.security.spi.Resource;

public class COMResource extends ResourceBase {
    public COMResource(String application, String className) {
        super("<com>", application, className);
    }

    public String getClassName() {
        return value(1);
    }

    public Resource getParentResource() {
        return new ApplicationResource(value(0));
    }
}
