// Stand-in for the host server's configuration reader: sets one configured attribute on a bean.
package weblogic.utils.codegen;

public interface AttributeBinder {
    AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException;
}
