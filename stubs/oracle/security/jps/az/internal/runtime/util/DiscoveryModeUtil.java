// Stand-in for the policy service's discovery mode: when the system property oes.discovery.mode is
// "true", checks are written down as policy objects instead of being decided. Each is written as a
// line "APP TYPE RESOURCE ACTION", appended to the file named by the system property
// oes.discovery.file, or on standard output when that is not set.
package oracle.security.jps.az.internal.runtime.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class DiscoveryModeUtil {
    public static boolean isDiscoveryMode() {
        return "true".equals(System.getProperty("oes.discovery.mode"));
    }

    public static void dumpPolicyObjs4ResBasedCheck(String application, String resourceType, String resource,
            List actions) throws IOException {
        StringBuilder lines = new StringBuilder();
        for (Object action : actions) {
            lines.append(application + " " + resourceType + " " + resource + " " + action + System.lineSeparator());
        }
        String file = System.getProperty("oes.discovery.file");
        if (file == null) {
            System.out.print(lines);
        } else {
            Files.writeString(Paths.get(file), lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }
}
