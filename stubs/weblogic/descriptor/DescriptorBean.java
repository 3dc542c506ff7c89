// Stand-in for the host server's configuration framework: a bean of a configuration descriptor.
package weblogic.descriptor;

public interface DescriptorBean {
}
