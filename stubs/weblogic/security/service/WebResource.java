// Stand-in for the host server's web resource.
package weblogic.security.service;

public class WebResource extends ResourceBase {
    public WebResource(String application, String uri, String resourceName, String httpMethod, String transportType) {
        super("<web>", application, uri, resourceName, httpMethod, transportType);
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getURI() {
        return value(1);
    }

    public String getResourceName() {
        return value(2);
    }

    public String getHttpMethod() {
        return value(3);
    }

    public String getTransportType() {
        return value(4);
    }
}
