// Stand-in for the host server's JDBC resource.
package weblogic.security.service;

public class JDBCResource extends ResourceBase {
    public JDBCResource(String application, String module, String resourceType, String resourceName,
            String actionName) {
        super("<jdbc>", application, module, resourceType, resourceName, actionName);
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getModuleName() {
        return value(1);
    }

    public String getResourceType() {
        return value(2);
    }

    public String getResourceName() {
        return value(3);
    }

    public String getActionName() {
        return value(4);
    }
}
