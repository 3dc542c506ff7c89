// Stand-in for the policy service's client API: a role the service found for an identity.
package com.bea.security;

public class IdentityRole {
    private final String name;
    private final String description;
    private final Object roleObject;

    public IdentityRole(String name, String description, Object roleObject) {
        this.name = name;
        this.description = description;
        this.roleObject = roleObject;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Object getRoleObject() {
        return roleObject;
    }
}
