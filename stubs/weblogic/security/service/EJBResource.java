// Stand-in for the host server's EJB resource.
package weblogic.security.service;

public class EJBResource extends ResourceBase {
    public EJBResource(String application, String module, String ejbName, String methodName, String methodInterface,
            String... methodParams) {
        super("<ejb>", join(methodParams, application, module, ejbName, methodName, methodInterface));
    }

    public String getApplicationName() {
        return value(0);
    }

    public String getModuleName() {
        return value(1);
    }

    public String getEJBName() {
        return value(2);
    }

    public String getMethodName() {
        return value(3);
    }

    public String getMethodInterface() {
        return value(4);
    }

    public String[] getMethodParams() {
        return valuesFrom(5);
    }
}
