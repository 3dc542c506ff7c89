// Stand-in for the policy service's message bundles: which bundle to read.
package oracle.security.jps.util;

public enum JpsBundleType {
    POLICYSTORE
}
