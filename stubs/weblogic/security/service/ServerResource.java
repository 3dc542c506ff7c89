// Stand-in for the host server's server resource.
package weblogic.security.service;

public class ServerResource extends ResourceBase {
    public ServerResource(String application, String serverName, String actionName) {
        super("<svr>", application, serverName, actionName);
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getServerName() {
        return value(1);
    }

    public String getActionName() {
        return value(2);
    }
}
