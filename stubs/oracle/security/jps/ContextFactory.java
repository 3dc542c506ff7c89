// Stand-in for the policy service's context factory.
package oracle.security.jps;

public interface ContextFactory {
    JpsContext getContext();
}
