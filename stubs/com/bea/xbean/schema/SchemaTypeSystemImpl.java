// Stand-in for the host server's schema library: the type system a generated holder class loads.
// It is named after the holder's package and holds no types.
package com.bea.xbean.schema;

import com.bea.xml.SchemaTypeSystem;

public class SchemaTypeSystemImpl implements SchemaTypeSystem {
    private final String name;

    public SchemaTypeSystemImpl(Class holder) {
        this.name = holder.getPackage().getName();
    }

    public String getName() {
        return name;
    }
}
