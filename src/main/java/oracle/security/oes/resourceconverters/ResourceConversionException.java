/*
 * Checked exception carrying only a message, raised when a resource cannot be converted.
 */
package oracle.security.oes.resourceconverters;

public class ResourceConversionException
       extends Exception
{
   public ResourceConversionException (String message)
   {
      super (message);
   }
}
