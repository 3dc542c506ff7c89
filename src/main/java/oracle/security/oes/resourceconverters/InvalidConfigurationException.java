package oracle.security.oes.resourceconverters;

/**
 * Checked exception, so callers must catch or declare it. The message goes unchanged to Exception.
 */
public class InvalidConfigurationException
  extends Exception
{
  /**
   * @param s            human readable message containing additional information.
   */
  public InvalidConfigurationException(String s)
  {
    super(s);
  }
}
