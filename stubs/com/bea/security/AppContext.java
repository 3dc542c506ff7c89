// Stand-in for the policy service's client API: the evaluation context passed with a request.
package com.bea.security;

public interface AppContext {
    int size();

    String[] getNames();

    ContextElement getElement(String name);

    void addElement(ContextElement element);
}
