// Stand-in for the policy service's message bundles, read from the .properties file of each type.
package oracle.security.jps.util;

import java.util.ResourceBundle;

public class JpsBundle {
    private final ResourceBundle bundle;

    private JpsBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static JpsBundle getResourceBundle(JpsBundleType type) {
        return new JpsBundle(ResourceBundle.getBundle("oracle.security.jps.util." + type.name().toLowerCase()));
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
