// Stand-in for the host server's schema library: a compiled schema type system.
package com.bea.xml;

public interface SchemaTypeSystem {
    String getName();
}
