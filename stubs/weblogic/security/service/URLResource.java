// Stand-in for the host server's URL resource.
package weblogic.security.service;

public class URLResource extends ResourceBase {
    public URLResource(String application, String contextPath, String uri, String httpMethod, String transportType) {
        super("<url>", application, contextPath, uri, httpMethod, transportType);
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getContextPath() {
        return value(1);
    }

    public String getURI() {
        return value(2);
    }

    public String getHttpMethod() {
        return value(3);
    }

    public String getTransportType() {
        return value(4);
    }
}
