// Stand-in for the host server's management framework: checks of configured values.
package weblogic.management.configuration;

public class LegalHelper {
    private static final String IDENTIFIER = "\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*";

    /** Returns the name when it is a dotted Java class name, else refuses it. */
    public static String checkClassName(String name) {
        if (name == null || !name.matches(IDENTIFIER + "(\\." + IDENTIFIER + ")*")) {
            throw new IllegalArgumentException("not a class name: " + name);
        }
        return name;
    }
}
