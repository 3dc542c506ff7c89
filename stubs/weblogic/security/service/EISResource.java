// Stand-in for the host server's EIS resource.
package weblogic.security.service;

public class EISResource extends ResourceBase {
    public EISResource(String application, String module, String eisName) {
        super("<eis>", application, module, eisName);
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getModuleName() {
        return value(1);
    }

    public String getEISName() {
        return value(2);
    }
}
