// Stand-in for the host server's JNDI resource.
package weblogic.security.service;

public class JNDIResource extends ResourceBase {
    public JNDIResource(String application, String actionName, String... path) {
        super("<jndi>", join(path, application, actionName));
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getActionName() {
        return value(1);
    }

    public String[] getPath() {
        return valuesFrom(2);
    }
}
