// Stand-in for the host server's web service resource; its converter reads its values by position.
package weblogic.security.service;

public class WebServiceResource extends ResourceBase {
    public WebServiceResource(String application, String contextPath, String webService, String method,
            String... signature) {
        super("<webservices>", join(signature, application, contextPath, webService, method));
    }
}
