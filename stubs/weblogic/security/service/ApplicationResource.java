// Stand-in for the host server's application resource.
package weblogic.security.service;

public class ApplicationResource extends ResourceBase {
    public ApplicationResource(String application) {
        super("<app>", application);
    }

    public String getApplicationName() {
        return value(0);
    }
}
