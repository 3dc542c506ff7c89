// Stand-in for the host server's configuration framework: the descriptor a tree of beans belongs to.
package weblogic.descriptor;

public class Descriptor {
}
