// Stand-in for the policy service's client API: makes the context element in which the service
// may leave response data for the caller.
package com.bea.security;

import java.util.HashMap;

public class SimpleResponseContextCollector {
    private static final String RESPONSE_ELEMENT = "response_context";

    public static ContextElement makeContextElement() {
        return new SimpleContextElement(RESPONSE_ELEMENT, new HashMap<String, Object>());
    }
}
