// Stand-in for the policy service's client API: an evaluation context kept as a map from element
// name to element.
package com.bea.security;

import java.util.HashMap;

public class HashMapContext extends HashMap<String, ContextElement> implements AppContext {
    public String[] getNames() {
        return keySet().toArray(new String[0]);
    }

    public ContextElement getElement(String name) {
        return get(name);
    }

    public void addElement(ContextElement element) {
        put(element.getName(), element);
    }
}
