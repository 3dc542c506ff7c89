// Stand-in for the policy service's loggers: java.util.logging loggers, one a class, whose message
// codes read from the policy store bundle.
package oracle.security.jps.internal.policystore;

import java.util.logging.Logger;

public class OESLogger {
    public static final String ATZ_PROVIDER = "oracle.security.oes.authorization";

    public static Logger getLogger(String component, Class type) {
        return Logger.getLogger(type.getName(), "oracle.security.jps.util.policystore");
    }
}
