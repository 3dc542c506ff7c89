// Stand-in for the host server's management framework: a bean that names its management interface.
package weblogic.management.commo;

public interface StandardInterface {
    String wls_getInterfaceClassName();
}
