// Stand-in for the host server's management framework: marks a binder of a read-only bean, which
// binds blank values too.
package weblogic.management.internal.mbean;

public interface SecurityReadOnlyMBeanBinder {
}
