// Stand-in for the policy service's client API: one named value of an evaluation context.
package com.bea.security;

public interface ContextElement {
    String getName();

    Object getValue();
}
