// Stand-in for the host server's configuration framework: the checks of generated bean setters.
package weblogic.descriptor.beangen;

import java.util.Arrays;

public class LegalChecks {
    /** Returns the value when it is exactly one of the legal values; case counts and null is refused. */
    public static String checkInEnum(String property, String value, String[] legalValues) {
        if (value == null || !Arrays.asList(legalValues).contains(value)) {
            throw new IllegalArgumentException(
                    property + " must be one of " + Arrays.toString(legalValues) + ", not " + value);
        }
        return value;
    }
}
