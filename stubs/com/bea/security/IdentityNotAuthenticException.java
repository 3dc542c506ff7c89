// Stand-in for the policy service's client API: a request the service refuses.
package com.bea.security;

public class IdentityNotAuthenticException extends Exception {
    public IdentityNotAuthenticException(String message) {
        super(message);
    }
}
