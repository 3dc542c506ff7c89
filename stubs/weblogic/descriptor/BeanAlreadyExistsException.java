// Stand-in for the host server's configuration framework: a bean named like one that exists.
package weblogic.descriptor;

public class BeanAlreadyExistsException extends RuntimeException {
    public BeanAlreadyExistsException(String message) {
        super(message);
    }
}
