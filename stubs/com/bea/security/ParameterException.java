// Stand-in for the policy service's client API: a request the service refuses.
package com.bea.security;

public class ParameterException extends Exception {
    public ParameterException(String message) {
        super(message);
    }
}
