// Stand-in for the host server's configuration framework: the element-name maps of its older
// descriptor reader.
package weblogic.descriptor.internal;

public class Munger {
    public interface SchemaHelper {
        int getPropertyIndex(String elementName);

        boolean isArray(int propertyIndex);

        boolean isBean(int propertyIndex);

        SchemaHelper getSchemaHelper(int propertyIndex);
    }
}
