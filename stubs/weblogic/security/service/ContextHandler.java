// Stand-in for the host server's context handler: the values the host passes with a request.
package weblogic.security.service;

public interface ContextHandler {
    Object getValue(String name);
}
