// Stand-in for the host server's configuration framework: a schema helper that knows no element.
package weblogic.descriptor.internal;

public class AbstractSchemaHelper2 implements SchemaHelper {
    public int getPropertyIndex(String elementName) {
        return -1;
    }

    public SchemaHelper getSchemaHelper(int propertyIndex) {
        return null;
    }

    public String getRootElementName() {
        return null;
    }

    public String getElementName(int propertyIndex) {
        return null;
    }

    public boolean isBean(int propertyIndex) {
        return false;
    }
}
