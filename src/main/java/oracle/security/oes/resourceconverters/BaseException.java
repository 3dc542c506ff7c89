package oracle.security.oes.resourceconverters;

/**
 * The base checked exception of the resource converters.
 *
 */
public class BaseException extends Exception
{
  /**
   * Default Constructor
   */
  public BaseException()
  {
    // Extends Exception, so subclasses such as BadParameterException are checked and callers must
    // catch or declare them.
    super();
  }

  /**
   * Constructor
   * @param message String
   */
  public BaseException(String message)
  {
    super(message);
  }
}
