// Stand-in for the policy service's context: it serves the policy decision service, reading the
// policy file named by the system property oes.policy.file anew for each instance.
package oracle.security.jps;

import java.io.IOException;

import oracle.security.jps.az.service.PDPService;

public class JpsContext {
    public <T> T getServiceInstance(Class<T> type) throws IOException {
        if (type != PDPService.class) {
            throw new IllegalArgumentException("no service of type " + type.getName());
        }
        return type.cast(new PDPService(System.getProperty("oes.policy.file")));
    }
}
