// Stand-in for the policy service's client API: the action a request asks for.
package com.bea.security;

public class RuntimeAction {
    private final String name;

    public RuntimeAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
