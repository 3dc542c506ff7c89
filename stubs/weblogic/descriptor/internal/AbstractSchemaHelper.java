// Stand-in for the host server's configuration framework: an older-style schema helper that knows
// no element.
package weblogic.descriptor.internal;

public class AbstractSchemaHelper implements Munger.SchemaHelper {
    public int getPropertyIndex(String elementName) {
        return -1;
    }

    public boolean isArray(int propertyIndex) {
        return false;
    }

    public boolean isBean(int propertyIndex) {
        return false;
    }

    public Munger.SchemaHelper getSchemaHelper(int propertyIndex) {
        return null;
    }
}
