/*
 * Tests the scoped properties reader. A Config declares required and optional parameters with
 * validators, and check then reads a Properties set where a name may be given at the full scope,
 * at a shorter prefix of it, or through an included file. Worked through serverConfig:
 * app.server.port 8080 beats app.port 80, while unscoped or foreign names such as port, host and
 * other.port are ignored, so host keeps its localhost default.
 */
package oracle.security.oes.resourceconverters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The scoped properties reader. */
class ConfigTest {
  private static Properties properties(String... namesAndValues) {
    Properties properties = new Properties();
    for (int i = 0; i < namesAndValues.length; i += 2) {
      properties.setProperty(namesAndValues[i], namesAndValues[i + 1]);
    }
    return properties;
  }

  private static Config serverConfig() throws BadParameterException {
    // The second argument must be a prefix of the scope; "other" for scope app.server is refused.
    Config config = new Config("app.server", "app", true);
    config.addRequired("port", Config.IntegerValidator.singleton);
    config.addOptional("host", "localhost", null);
    config.addOptional("secure", "false", Config.BooleanValidator.singleton);
    config.addOptional("timeout", null, Config.LongValidator.singleton);
    return config;
  }

  @Test
  void theMostSpecificScopeWinsAndDefaultsFillTheRest() throws Exception {
    Config config = serverConfig();
    // Values are trimmed and parsed by their validators: " 30 " becomes 30L, and TRUE is read as
    // true.
    assertTrue(config.check(properties("app.server.port", "8080", "app.port", "80", "port", "1", "host", "h", "other.port", "2",
      "app.server.secure", "TRUE", "app.timeout", " 30 ")));
    assertEquals(8080, config.getIntValue("port"));
    assertEquals("localhost", config.getValue("host"));
    assertTrue(config.getBooleanValue("secure"));
    assertEquals(30L, config.getLongValue("timeout"));
    // Only required parameters are returned, under their unscoped names.
    assertEquals(properties("port", "8080"), config.getRequiredProperties());
    // Help lists required parameters as " name value" and optional ones as " [name default]", one
    // per line in declaration order. With true, an include line is added.
    assertEquals(" port value\n [host localhost]\n [secure false]\n [timeout null]\n", serverConfig().getHelpMsg());
    assertTrue(config.getHelpMsg(true).contains(" [include null]\n"));

    // Failures, in order: a missing required port, an unknown name inside the scope, a port that
    // is not an integer, a timeout that is not a long, getValue of an undeclared name, and
    // setDefault on a required parameter.
    assertThrows(BadParameterException.class, () -> serverConfig().check(properties("app.host", "h")));
    assertThrows(BadParameterException.class, () -> serverConfig().check(properties("app.port", "1", "app.colour", "red")));
    assertThrows(BadParameterException.class, () -> serverConfig().check(properties("app.port", "eighty")));
    assertThrows(BadParameterException.class, () -> serverConfig().check(properties("app.port", "1", "app.timeout", "x")));
    assertThrows(BadParameterException.class, () -> serverConfig().getValue("colour"));
    assertThrows(BadParameterException.class, () -> serverConfig().setDefault("port", "1"));
    assertThrows(BadParameterException.class, () -> new Config("app.server", "other", true));
  }

  @Test
  void classAndEnumerationValidators() throws Exception {
    assertEquals(String.class, Config.ClassValidator.singleton.validate("java.lang.String"));
    assertThrows(BadParameterException.class, () -> Config.ClassValidator.singleton.validate("no.such.Type"));
    assertEquals(List.of(String.class, List.class),
      Config.ClassListValidator.singleton.validate("java.lang.String  java.util.List"));
    assertThrows(BadParameterException.class,
      () -> Config.ClassListValidator.singleton.validate("java.lang.String no.such.Type"));
    Config.Validator effects = new Config.EnumValidator(List.of("permit", "deny"));
    assertEquals("deny", effects.validate("deny"));
    // EnumValidator compares case-sensitively, while BooleanValidator reads "yes" as false instead
    // of failing.
    assertThrows(BadParameterException.class, () -> effects.validate("Deny"));
    assertEquals(Boolean.FALSE, Config.BooleanValidator.singleton.validate("yes"));
  }

  @Test
  void anIncludeFileIsReadFromTheConfigFolder(@TempDir Path home) throws Exception {
    Files.createDirectories(home.resolve("config"));
    // The include names a file in the config folder under the ales.blm.home property. Its lines
    // are scoped like the passed properties, so app.server.port=9090 sets port and app.host=h sets
    // host.
    Files.write(home.resolve("config").resolve("server.properties"), List.of("app.server.port=9090", "app.host=h"));
    System.setProperty("ales.blm.home", home.toString());
    try {
      Config config = serverConfig();
      config.check(properties("app.include", "server.properties"));
      assertEquals(9090, config.getIntValue("port"));
      assertEquals("h", config.getValue("host"));
      // A missing include file makes check fail.
      assertThrows(BadParameterException.class, () -> serverConfig().check(properties("app.include", "missing")));
    } finally {
      System.clearProperty("ales.blm.home");
    }
  }
}
