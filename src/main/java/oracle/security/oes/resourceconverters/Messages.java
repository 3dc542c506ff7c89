package oracle.security.oes.resourceconverters;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The converters' messages, read from messages.properties beside this class. A key the bundle
 * lacks comes back as "!key!".
 */
class Messages
{
  private static final ResourceBundle RESOURCE_BUNDLE =
    ResourceBundle.getBundle("oracle.security.oes.resourceconverters.messages");

  private Messages()
  {
  }

  static String getString(String key)
  {
    try {
      return RESOURCE_BUNDLE.getString(key);
    }
    catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }
}
