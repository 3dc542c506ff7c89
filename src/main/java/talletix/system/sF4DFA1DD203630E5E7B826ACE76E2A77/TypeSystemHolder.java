/*
 * Holds one schema type system, built once at class initialization. The static block calls
 * loadTypeSystem, which constructs com.bea.xbean.schema.SchemaTypeSystemImpl by reflection with
 * this holder class as its argument. classForName resolves the Class objects it needs, and two
 * static fields cache them.
 */
package talletix.system.sF4DFA1DD203630E5E7B826ACE76E2A77;

import com.bea.xml.SchemaTypeSystem;

public class TypeSystemHolder
{
    public static final SchemaTypeSystem typeSystem;

    // Instantiates the schema type system implementation reflectively, passing this holder class.
    private static final SchemaTypeSystem loadTypeSystem()
    {
        SchemaTypeSystem result;
        try
        {
            // The implementation class is loaded through this holder's class loader, and its
            // constructor taking a Class receives the holder class; the null checks fill the two
            // cache fields on first use.
            result = (SchemaTypeSystem) Class.forName("com.bea.xbean.schema.SchemaTypeSystemImpl", true, (typeSystemHolderClass == null ? (typeSystemHolderClass = classForName("talletix.system.sF4DFA1DD203630E5E7B826ACE76E2A77.TypeSystemHolder")) : typeSystemHolderClass).getClassLoader()).getConstructor(classClass == null ? (classClass = classForName("java.lang.Class")) : classClass).newInstance(typeSystemHolderClass != null ? typeSystemHolderClass : (typeSystemHolderClass = classForName("talletix.system.sF4DFA1DD203630E5E7B826ACE76E2A77.TypeSystemHolder")));
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException("Cannot load com.bea.xbean.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e)
        {
            throw new RuntimeException(new StringBuffer().append("Could not instantiate SchemaTypeSystemImpl (").append(e.toString()).append("): is the version of xbean.jar correct?").toString(), e);
        }
        return result;
    }

    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError with the original as cause; being an
     * Error, it is not caught by the catch of Exception in loadTypeSystem.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
        	throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    static
    {
        typeSystem = loadTypeSystem();
    }

    /**
     * The private constructor leaves the static field as the only way to use this class.
     */
    private TypeSystemHolder()
    {
    }

    /**
     * These have no initializers, so the values set while the static block runs are not reset when
     * initialization reaches these later declarations.
     */
    static Class typeSystemHolderClass;
    static Class classClass;
}
