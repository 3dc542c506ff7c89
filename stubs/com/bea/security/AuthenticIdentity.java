// Stand-in for the policy service's client API: the identity a request is made for.
package com.bea.security;

import javax.security.auth.Subject;

public class AuthenticIdentity {
    private final Subject subject;
    private final boolean authenticated;

    public AuthenticIdentity(Subject subject, boolean authenticated) {
        this.subject = subject;
        this.authenticated = authenticated;
    }

    public Subject getSubject() {
        return subject;
    }

    public String toString() {
        return "AuthenticIdentity[" + (subject == null ? null : subject.getPrincipals()) + ", authenticated="
                + authenticated + "]";
    }
}
