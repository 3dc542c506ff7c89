/*
 * Single place to get access elements; each call returns a new instance of the package-private
 * implementation.
 */
package oracle.security.oes.resourceconverters;

/** Creates ResourceConverterAccessElement instances. Usage:
 * <pre>
 * ResourceConverterAccessElement ae = ResourceConverterAccessElementFactory.createResourceConverterAccessElement();
 * ae.setAction("read");
 * ...
 * </pre>
 */
public class ResourceConverterAccessElementFactory
{
   /**
    * Throwing here blocks instantiation, so callers use only the static method.
    */
   protected ResourceConverterAccessElementFactory()
   {
      throw new InstantiationError();
   }

   public static ResourceConverterAccessElement createResourceConverterAccessElement()
   {
      return new ResourceConverterAccessElementImpl();
   }

}
