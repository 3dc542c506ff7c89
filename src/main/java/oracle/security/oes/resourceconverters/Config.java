/*
 * Declares named parameters, either required or optional, each with an optional validator and
 * default, then fills them from a Properties set using dot-scoped names. The scope is chosen at
 * construction. check loads a Properties object, keeps every property whose scope prefix is an
 * ancestor of this scope and within the top scope, strips the prefix, validates the value, and
 * finally confirms that every required parameter was seen. When one name appears at several
 * scopes, the longest, most specific scope wins whatever order the names come in. Validated values
 * are read back through getValue and the typed getters. A hidden "include" parameter pulls more
 * properties from a file into the same load.
 */
package oracle.security.oes.resourceconverters;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class Config {

  /**
   * Turns a raw string into the stored value object, or rejects it with BadParameterException.
   */
  public interface Validator {
     public Object validate(String value) throws BadParameterException;
  }

  public static class ClassValidator implements Validator {
     public final static Validator singleton = new ClassValidator();
     /**
      * The loaders are tried in array order, and the first that can load the class wins.
      */
     private ClassLoader [] _loaders;

     public ClassValidator() {
       _loaders = new ClassLoader[2];
       _loaders[0] = this.getClass().getClassLoader();
       // In Class.forName a null loader means the bootstrap class loader, so the default tries
       // this class's own loader first and then the bootstrap loader.
       _loaders[1] = null;
     }

     public ClassValidator(ClassLoader [] loaders) {
       _loaders = loaders;
     }

     public Object validate(String value) throws BadParameterException {
        for (int i = 0; i < _loaders.length; i++) {
            try {
                // Passing true initializes the class, so its static initializers run during
                // validation.
                Class c =Class.forName(value, true, _loaders[i]);

                Config.dbg.println("ClassValidator " + i + " succeeded on " + value);
                return c;
            } catch (Exception e) {
                Config.dbg.println("ClassValidator " + i + " failed on " + 
value + "\n" + e);
                // The error is thrown only after the last loader fails; earlier failures fall
                // through to the next loader.
                if( i == _loaders.length-1 ) {
                        throw new BadParameterException
                           ("ClassValidator failed on " + value + "\n" + e);
                 }
            }
        }
        // Reached only when the loader array is empty.
        throw new BadParameterException("ClassValidator failed on " + value);
      }
  }

  public static class ClassListValidator extends ClassValidator implements Validator {
     public final static Validator singleton = new ClassListValidator();

     public ClassListValidator() {
     }

     public ClassListValidator( ClassLoader [] loaders ) {
       super( loaders );
     }

     /**
      * The value is split on whitespace using StringTokenizer's default delimiters, and each token
      * is loaded as a class. For example, "a.B c.D" yields a List of two Class objects. If any one
      * token fails, the whole value is rejected.
      */
     public Object validate(String value) throws BadParameterException {
         try {
             List classes = new ArrayList();
             StringTokenizer st = new StringTokenizer( value );
             while( st.hasMoreTokens() ) {
                 classes.add( super.validate( st.nextToken() ) );
             }
             return classes;
         } catch (Exception e) {
             throw new BadParameterException
                ("ClassListValidator failed on " + value + "\n" + e);
         }
     }
  }

  public static class EnumValidator implements Validator {
     private List _enums;

     public EnumValidator(List validStrings) {
        _enums = validStrings;
     }
     public Object validate(String value) throws BadParameterException {
        // Matching uses equals on the supplied list, so it is case-sensitive and the accepted
        // string itself is returned.
        if( _enums.contains(value) )
           return value;
        throw new BadParameterException("" + value +
           " is not a member of the enumeration");
     }
  }


  public static class IntegerValidator implements Validator {
     public final static Validator singleton = new IntegerValidator();

     public Object validate(String value) throws BadParameterException {
        try {
           return Integer.valueOf(value);
        } catch (Exception e) {
           throw new BadParameterException
              ("IntegerValidator failed on " + value + "\n" + e);
        }
     }
  }

  public static class BooleanValidator implements Validator {
     public final static Validator singleton = new BooleanValidator();

     public Object validate(String value) throws BadParameterException {
        // This never rejects: "true" in any case gives TRUE, and every other string gives FALSE.
        return Boolean.valueOf(value);
     }
  }

  public static class LongValidator implements Validator {
    public final static Validator singleton = new LongValidator();

    public Object validate(String value) throws BadParameterException {
       try {
         return Long.valueOf(value);
       } catch( Exception e ) {
         throw new BadParameterException
            ("LongValidator failed on " + value + "\n" + e);
       }
    }
  }

  /**
   * Static, so setDbgOut changes debug output for every Config instance at once.
   */
  private static PrintStream dbg = new PrintStream(new nullOutputStream());
  public static void setDbgOut(PrintStream outStream) {
     dbg = outStream;
  }

  private Properties _allScopedProperties;
  private String _scope;
  private String _topScope;
  private Collection _reqparms;
  private Collection _optparms;
  private Collection _hidden;
  private Map _validators;
  private String _errormsg;
  private Map _scopes;
  private Map _values;
  private Map _defaultValues;
  private boolean _throwOnUnrecognized;
  /**
   * Used by load to split a property name into scope and bare name. construct still appends a
   * literal '.' to the scope.
   */
  private char _scopedelim = '.';
  public Config(String scope) throws BadParameterException {
     construct(scope,"",true);
  }

  /**
   * With an empty scope, _scope becomes "." and the top scope is "".
   */
  public Config(char scopedelim, boolean throwOnUnrecognized) throws BadParameterException {
      this._scopedelim = scopedelim;
      construct("","",throwOnUnrecognized);
  }

  public Config(String scope, String topScope, boolean throwOnUnrecognized)
     throws BadParameterException {
      construct(scope, topScope, throwOnUnrecognized);
  }

      public void required(String[] parms) throws BadParameterException {
      for (int i = 0; i < parms.length; i++) {
          _reqparms.add(parms[i]);
      }
  }


  /**
   * Seeding a null value makes each name appear as a key in _values, and getValue returns null
   * until a value is loaded.
   */
  public void optional(String[] parms) throws BadParameterException {
        for (int i = 0; i < parms.length; i++) {
          _optparms.add(parms[i]);
          _values.put(parms[i], null);
        }
      }

/**
 *
 * @param param Name of parameter
 * @param defaultValue default value or null if an empty default
 * @param validator validator to use for input or null if no validator ( any value will be accepted)
 * @throws BadParameterException
 */
  public void addOptional(String param,
        String defaultValue,
        Validator validator)
      throws BadParameterException {
      if (!_optparms.contains(param))
      _optparms.add(param);
      if (validator != null)
      setValidator(param, validator);
      // The default goes through the validator set just above, so setValidator must run before
      // setDefault.
      setDefault(param, defaultValue);
  }
/**
 * 
 * @param param Name of parameter
 * @param validator validator to use for input or null if no validator ( any value will be accepted)
 * @throws BadParameterException
 */
  public void addRequired(String param,
          Validator validator)
      throws BadParameterException {
    // Required names get no entry in _values here. check relies on that absence to detect names
    // that were never supplied.
    if (!_reqparms.contains(param))
    _reqparms.add(param);
    if (validator != null)
    setValidator(param, validator);
  }

  public void setDefault(String param, String value)
      throws BadParameterException
      {
    // Only optional parameters can carry defaults.
    if (!_optparms.contains(param))
    throw new BadParameterException("parameter " + param +
    " is not a known optional param");
    Object valid = null;
    if (value != null)
        valid = validate(param, value);
    _values.put(param, valid);
    // The value is stored in both maps: _values is what getValue returns until load overrides it,
    // and _defaultValues is kept for the help text.
    _defaultValues.put(param, valid);
  }

  public void setHidden(String param) throws BadParameterException {
    if ((!_reqparms.contains(param)) && (!_optparms.contains(param)))
    throw new BadParameterException("parameter " + param +
    " is not req or opt");
    _hidden.add(param);
  }

  public void setValidator(String param, Validator validator)
      throws BadParameterException {
    if ((!_reqparms.contains(param)) && (!_optparms.contains(param)))
    throw new BadParameterException("parameter " + param +
    " is not req or opt");
    _validators.put(param, validator);
  }

  public Object getValue(String param) throws BadParameterException {
   if ((!_reqparms.contains(param)) && (!_optparms.contains(param)))
    throw new BadParameterException("parameter " + param +
    " is not req or opt");
    return _values.get(param);
  }

  public boolean getBooleanValue(String param)
      throws BadParameterException {
    // The typed getters cast whatever the parameter's validator produced, so they only work for
    // parameters validated by the matching Boolean, Integer or Long validator.
    return ((Boolean) getValue(param)).booleanValue();
  }

  public int getIntValue(String param) throws BadParameterException {
    return ((Integer) getValue(param)).intValue();
  }

  public long getLongValue(String param) throws BadParameterException {
    return ((Long) getValue(param)).longValue();
  }

  /**
   * Only values that have been set are exported, converted with toString, and the keys are bare
   * names without their scope.
   */
  public Properties getUnscopedProperties() {
    Properties retval = new Properties();
    Set keys = _values.keySet();
    Iterator itr = keys.iterator();
    while (itr.hasNext()) {
      String key = (String) itr.next();
      Object value = _values.get(key);
      // optional parameters without a value have nothing to export
      if (value != null)
        retval.setProperty(key, value.toString());
    }
    return retval;
  }

  public Properties getRequiredProperties() {
    Properties retval = new Properties();
    Set keys = _values.keySet();
    Iterator itr = keys.iterator();
    while (itr.hasNext()) {
      String key = (String) itr.next();
      if (_reqparms.contains(key)) {
          Object value = _values.get(key);
          // Only required names that were actually loaded are in _values, so this reads only keys
          // present in the map.
          retval.setProperty(key, value.toString());
      }
    }
    return retval;
  }

  public Properties getScopedProperties() {
    // The scoped properties are installed as defaults of a new Properties. getProperty and
    // propertyNames see them, but the new object's own table starts empty.
    Properties retval = new Properties(_allScopedProperties);
    return retval;
  }

  public boolean check(Properties props) throws BadParameterException {
    // Only the raw property record is reset. Values and scopes from an earlier check or from
    // defaults stay in place and may be overwritten.
    _allScopedProperties = new Properties();
    load(props);
    Iterator itr = _reqparms.iterator();
    while (itr.hasNext()) {
      Object param = itr.next();
      // Uses containsKey because required names get no _values entry until load stores one.
      if( ! _values.containsKey(param) )
        throw new BadParameterException("required property " +
        param.toString() + " is not defined");
    }
    dbg.println("All properties for " + _scope +
    " have been loaded and checked");
    return true;
  }

  public String getHelpMsg() {
      return getHelpMsg(false);
     }

  public String getHelpMsg(boolean showHidden) {
          StringBuffer helpMsg = new StringBuffer();
          Iterator it = _reqparms.iterator();
         while (it.hasNext()) {
            String param = (String) it.next();
            if (!showHidden && _hidden.contains(param))
            continue;
            // Required parameters are printed bare; optional ones are bracketed with their current
            // default, which may print as null.
            helpMsg.append(" " + param + " value\n");
          }
          it = _optparms.iterator();
          while (it.hasNext()) {
            String param = (String) it.next();
            if (!showHidden && _hidden.contains(param))
            continue;
            helpMsg.append(" [" + param + " "
            + _defaultValues.get(param) + "]\n");
          }
          return helpMsg.toString();
        }

  public List getRequiredParams() { return new ArrayList(_reqparms); }

  public List getOptionalParams() { return new ArrayList(_optparms); }

  public List getHiddenParams() { return new ArrayList(_hidden); }

  public Map getDefaultValues() { return new HashMap(_defaultValues); }

  /**
   * Parameters without a validator keep the raw string. Validator errors are rethrown with the
   * property name and value prepended.
   */
  protected Object validate(String propName, String propValue)
          throws BadParameterException {
          Object valid = null;
	        try {
              if (_validators.containsKey(propName)) {
	               dbg.println( "validator is defined for property " + propName );
                 Validator validator = (Validator) _validators.get(propName);
                 valid = validator.validate(propValue);
	               dbg.println("validator for property " + propName + 
                       " succeeded, returned " + propValue.toString() );
              } else {
                 valid = propValue;
              }
              return valid;
          } catch (BadParameterException e) {
             throw new BadParameterException
                ("error for " + propName + "=" + propValue + "\n" + e );
          }

  }

  /**
   * An inner class, so it shares the static debug stream, and it loads the named file back into
   * the given Config.
   */
  protected class includeValidator implements Validator
  {
    private Config _config;

    public includeValidator(Config config) { _config = config; }

    public Object validate(String propValue) throws BadParameterException
    {
       dbg.println("including properties from " + propValue);
       String path = System.getProperty( "ales.blm.home" );
       // The value is resolved relative to a config directory under the ales.blm.home system
       // property. For example, "x.properties" becomes <home>/config/x.properties.
       propValue = path + File.separator + "config" + File.separator + propValue;
       Properties incProps = new Properties();
       try( BufferedInputStream in = new BufferedInputStream( new FileInputStream(propValue)))
       {
         incProps.load( in );
       } catch( IOException e ) {
           throw new BadParameterException("error loading properties from " +
            propValue);
       }
       // This re-enters load on the same Config, so the included properties are scoped, validated
       // and recorded as if they were in the original set.
       _config.load( incProps );
       dbg.println("successfully loaded properties from " + propValue);
       // The stored value of "include" is the resolved path, not the name as written.
       return propValue;
    }
  }

  /**
   * Each property is recorded raw in _allScopedProperties, whether or not it is in scope.
   */
  private void load(Properties props) throws BadParameterException {
   Enumeration names = props.propertyNames();
   dbg.println( "reading properties using scope, " + _scope );
   dbg.println( "top scope is, " + _topScope );
   while (names.hasMoreElements())
   {

     String propName = (String) names.nextElement();
     dbg.println( "read property " + propName );
     _allScopedProperties.setProperty( propName, props.getProperty(propName));
     int idx = propName.lastIndexOf(_scopedelim);
     String propScope;
     
     if (idx != -1)
       propScope = propName.substring(0, idx + 1);
     else
       propScope = "";
     dbg.println("properties scope is " + propScope);
     // A property is in scope when its prefix is an ancestor of this scope, itself included, and
     // lies under the top scope. For example, with scope "a.b." the prefixes "", "a." and "a.b."
     // match, but "c." does not.
     if (_scope.startsWith(propScope) && propScope.startsWith(_topScope)) {
        dbg.println("" + propName + " is in our scope");
        Object propValue = props.getProperty(propName);
        propName = propName.substring(idx + 1);
        dbg.println("unscoped property name is " + propName );
        // Unknown names are rejected before validation, and only when throwOnUnrecognized is set.
        // Otherwise they are validated and stored like known ones.
        if( _throwOnUnrecognized && ( ( ! _reqparms.contains( propName ) ) &&
            ( ! _optparms.contains( propName ) ) ) )
             throw new BadParameterException("error: property " + propName +
               " is not recoginzed in scope " + _scope );
        // Values are trimmed before validation, so surrounding whitespace never reaches a
        // validator.
        propValue = validate( propName, ((String) propValue).trim());
        if (_scopes.containsKey(propName)) {
            dbg.println("value is aready defined for " + propName +
            " from scope " + _scopes.get(propName));
            // Property order is not fixed, so the scope lengths decide. For example, "a.b.t" with
            // scope "a.b." beats "a.t" with scope "a." in either order. An equal or longer scope
            // overwrites the stored value.
            if (propScope.length() < ((String)
                _scopes.get(propName)).length()) {
                    dbg.println("existing scope is more specific " +
                    "then current, skipping");
                    continue;
            }
        }
        dbg.println("storing property " + propName +
        " from scope " + propScope);
       _values.put(propName, propValue);
        _scopes.put(propName, propScope);
      }
    }
  }

  private void construct(String scope, String topScope, boolean throwOnUnrecognized) throws BadParameterException {
    //scope must end in a period
    _scope = scope + ".";
    _topScope = topScope;
    // The check runs against the scope after the dot is appended. For example, scope "a.b" with
    // top scope "a." passes, and with top scope "c." it fails.
    if( ! _scope.startsWith(_topScope) )
        throw new BadParameterException("topScope must be a parent of scope" );
      _reqparms = new ArrayList();
        _optparms = new ArrayList();
        _hidden = new ArrayList();
        _validators = new HashMap();
        _values = new HashMap();
        _defaultValues = new HashMap();
        _scopes = new HashMap();
    _throwOnUnrecognized = throwOnUnrecognized;
    // Every Config accepts a hidden "include" parameter with no default, whose validator loads the
    // named file into this Config.
    addOptional("include", null, new includeValidator( this ) );
    setHidden("include");
  }
}
