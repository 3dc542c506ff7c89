// Stand-in for the host server's administrative resource.
package weblogic.security.service;

public class AdminResource extends ResourceBase {
    public AdminResource(String resourceType, String resourceName, String actionName) {
        super("<adm>", resourceType, resourceName, actionName);
    }

    public String getResourceType() {
        return value(0);
    }

    public String getResourceName() {
        return value(1);
    }

    public String getActionName() {
        return value(2);
    }
}
