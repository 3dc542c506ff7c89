// Stand-in for the host server's resources: what every resource stand-in shares. A resource keeps
// its type and its fields, in the order it was built with.
package weblogic.security.service;

import java.util.Arrays;

import weblogic.security.spi.Resource;

public abstract class ResourceBase implements Resource {
    private final String type;
    private final String[] values;

    protected ResourceBase(String type, String... values) {
        this.type = type;
        this.values = values;
    }

    /** The leading fields followed by the entries of a trailing array; a null array adds none. */
    protected static String[] join(String[] array, String... leading) {
        String[] joined = Arrays.copyOf(leading, leading.length + (array == null ? 0 : array.length));
        if (array != null) {
            System.arraycopy(array, 0, joined, leading.length, array.length);
        }
        return joined;
    }

    protected String value(int index) {
        return values[index];
    }

    protected String[] valuesFrom(int index) {
        return Arrays.copyOfRange(values, index, values.length);
    }

    public String getType() {
        return type;
    }

    public String[] getValues() {
        return values.clone();
    }

    public Resource getParentResource() {
        return null;
    }

    public String toString() {
        return type + Arrays.toString(values);
    }
}
