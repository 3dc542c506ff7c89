// Stand-in for the policy service's client API: a decision and the reason for it.
package com.bea.security;

public class AccessResult {
    public enum Reason {
        GRANT_POLICY_FOUND, DENY_POLICY_FOUND, APPLICATION_NOT_FOUND, NO_APPLICABLE_POLICIES
    }

    private final boolean allowed;
    private final Reason reason;

    public AccessResult(boolean allowed, Reason reason) {
        this.allowed = allowed;
        this.reason = reason;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public Reason getReason() {
        return reason;
    }
}
