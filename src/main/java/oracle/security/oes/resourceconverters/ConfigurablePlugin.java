package oracle.security.oes.resourceconverters;

import java.util.Properties;

/**
 a configurable plugin extends this class, and provides implementations 
of the configure method
*/

public abstract class ConfigurablePlugin {
   /**
    * Implementations report unusable properties by throwing InvalidConfigurationException.
    */
   public abstract void configure( String instanceName, Properties props ) 
      throws InvalidConfigurationException;
}
