// Stand-in for the host server's access decision result.
package weblogic.security.spi;

public enum Result {
    PERMIT, DENY, ABSTAIN
}
