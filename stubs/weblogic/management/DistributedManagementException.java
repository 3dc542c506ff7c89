// Stand-in for the host server's management framework: a failure on another server of a domain.
package weblogic.management;

public class DistributedManagementException extends Exception {
}
