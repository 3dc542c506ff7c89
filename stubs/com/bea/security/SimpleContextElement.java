// Stand-in for the policy service's client API: a context element holding a given value.
package com.bea.security;

public class SimpleContextElement implements ContextElement {
    private final String name;
    private final Object value;

    public SimpleContextElement(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return name + "=" + value;
    }
}
