// Stand-in for the host server's JMS resource.
package weblogic.security.service;

public class JMSResource extends ResourceBase {
    public JMSResource(String application, String destinationType, String resourceName, String actionName) {
        super("<jms>", application, destinationType, resourceName, actionName);
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getDestinationType() {
        return value(1);
    }

    public String getResourceName() {
        return value(2);
    }

    public String getActionName() {
        return value(3);
    }
}
