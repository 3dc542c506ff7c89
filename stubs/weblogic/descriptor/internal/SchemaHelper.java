// Stand-in for the host server's configuration framework: maps a bean's XML elements to its
// property indexes.
package weblogic.descriptor.internal;

public interface SchemaHelper {
    int getPropertyIndex(String elementName);

    SchemaHelper getSchemaHelper(int propertyIndex);

    String getRootElementName();

    String getElementName(int propertyIndex);

    boolean isBean(int propertyIndex);
}
