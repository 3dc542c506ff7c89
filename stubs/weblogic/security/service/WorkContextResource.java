// Stand-in for the host server's work context resource.
package weblogic.security.service;

public class WorkContextResource extends ResourceBase {
    public WorkContextResource(String actionName, String... path) {
        super("<workcontext>", join(path, actionName));
    }

    public String getActionName() {
        return value(0);
    }

    public String[] getPath() {
        return valuesFrom(1);
    }
}
