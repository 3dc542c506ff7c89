// Stand-in for the policy service's context factory: every context it gives reaches the same
// policy decision service.
package oracle.security.jps;

public class JpsContextFactory {
    public static JpsContextFactory getContextFactory() {
        return new JpsContextFactory();
    }

    public JpsContext getContext() {
        return new JpsContext();
    }
}
