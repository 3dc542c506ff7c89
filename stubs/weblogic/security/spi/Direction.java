// Stand-in for the host server's access check direction.
package weblogic.security.spi;

public enum Direction {
    ONCE, PRIOR, POST
}
