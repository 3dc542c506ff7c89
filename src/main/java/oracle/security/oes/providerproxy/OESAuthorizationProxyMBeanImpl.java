/*
 * Descriptor bean that holds the proxy authorizer's configuration. Each attribute is a private
 * field addressed by a numeric property index: ProviderClassName 2, Description 3, Version 4,
 * Realm 5, Name 6, UndefinedApplicationEffect 8 and NoApplicablePolicyEffect 9. Helper,
 * SchemaHelper2, SchemaHelper and _getElementName each map between these indices, the bean
 * property names and the hyphenated XML element names, so all of them must change together. Both
 * constructors attach an OESAuthorizationProxyImpl customizer, which supplies the realm, and then
 * write the defaults through _initializeProperty(-1). Only Name and the two effect setters call
 * _postSet, and only they are compared, applied and copied by Helper.
 */
package oracle.security.oes.providerproxy;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.LegalChecks;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.DeployableAuthorizerMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

public class OESAuthorizationProxyMBeanImpl extends DeployableAuthorizerMBeanImpl
  implements OESAuthorizationProxyMBean, Serializable {
  private String _Description;
  private String _Name;
  private String _NoApplicablePolicyEffect;
  private String _ProviderClassName;
  /**
   * Written by setRealm and by _initializeProperty, but getRealm reads the realm from the
   * customizer rather than from this field.
   */
  private RealmMBean _Realm;
  private String _UndefinedApplicationEffect;
  private String _Version;

  /**
   * Root constructor: it registers this bean with its descriptor, then wraps itself in a
   * RequiredModelMBeanWrapper for the customizer. A checked failure is rethrown unchecked as
   * UndeclaredThrowableException.
   */
  public OESAuthorizationProxyMBeanImpl() {
    this._initializeRootBean(getDescriptor());
    try {
      this._customizer =
        new OESAuthorizationProxyImpl((new RequiredModelMBeanWrapper(this)));
    } catch (Exception ex) {
      if (ex instanceof RuntimeException) {
        throw (RuntimeException) ex;
      } else {
        throw new UndeclaredThrowableException(ex);
      }
    }
    // Index -1 makes _initializeProperty write every default.
    this._initializeProperty(-1);
  }

  /**
   * Child constructor: the parent and the property index go to the base class first, and the
   * remaining steps match the root constructor.
   */
  public OESAuthorizationProxyMBeanImpl(DescriptorBean parent, int propertyIndex) {
    super(parent, propertyIndex);
    this._initializeRootBean(getDescriptor());
    try {
      this._customizer =
        new OESAuthorizationProxyImpl((new RequiredModelMBeanWrapper(this)));
    } catch (Exception ex) {
      if (ex instanceof RuntimeException) {
        throw (RuntimeException) ex;
      } else {
        throw new UndeclaredThrowableException(ex);
      }
    }
    this._initializeProperty(-1);
  }

  /**
   * Property bookkeeping for the descriptor framework. Indices 0, 1 and 7 are not named here and
   * resolve in the base helper.
   */
  protected static class Helper extends DeployableAuthorizerMBeanImpl.Helper {

    private OESAuthorizationProxyMBeanImpl bean;

    protected Helper( OESAuthorizationProxyMBeanImpl bean ) {
      super(bean );
      this.bean = bean;
    }

    public String getPropertyName( int index ) {
      switch (index) {
        case 2:
          return "ProviderClassName";
        case 3:
          return "Description";
        case 4:
          return "Version";
        case 5:
          return "Realm";
        case 6:
          return "Name";
        case 8:
          return "UndefinedApplicationEffect";
        case 9:
          return "NoApplicablePolicyEffect";
      }
      return super.getPropertyName(index);
    }

    /**
     * Inverse of getPropertyName. A null name throws NullPointerException at the first equals
     * call.
     */
    public int getPropertyIndex( String propertyName) {
      if (propertyName.equals("Description")) {
        return 3;
      } else if (propertyName.equals("Name")) {
        return 6;
      } else if (propertyName.equals("NoApplicablePolicyEffect")) {
        return 9;
      } else if (propertyName.equals("ProviderClassName")) {
        return 2;
      } else if (propertyName.equals("Realm")) {
        return 5;
      } else if (propertyName.equals("UndefinedApplicationEffect")) {
        return 8;
      } else if (propertyName.equals("Version")) {
        return 4;
      } else {
        return super.getPropertyIndex( propertyName);
      }
    }


    /**
     * This bean adds no child beans, so the combined iterator over an empty chain yields nothing.
     */
    public Iterator getChildren() {
      ArrayList theChain = new ArrayList();
      return new CombinedIterator(theChain);
    }


    /**
     * After the base comparison, this records differences only for Name and the two effects; the
     * final argument is false for Name and true for the effects. Description, Version,
     * ProviderClassName and Realm are never compared here.
     */
    protected void computeDiff(
      AbstractDescriptorBean other) {
      try {
        super.computeDiff(other);
        OESAuthorizationProxyMBeanImpl impl = (OESAuthorizationProxyMBeanImpl) other;
        computeDiff("Name", bean.getName(), impl.getName(), false);
        computeDiff("NoApplicablePolicyEffect", bean.getNoApplicablePolicyEffect(), impl.getNoApplicablePolicyEffect(), true);
        computeDiff("UndefinedApplicationEffect", bean.getUndefinedApplicationEffect(), impl.getUndefinedApplicationEffect(), true);
      } catch (Exception ex) {
        throw (Error) (new AssertionError("Impossible Exception")).initCause(ex);
      }
    }


    /**
     * Copies an accepted change from the proposed bean onto the source bean. Derived updates are
     * ignored. For Name and the effects, the value is set and, on an unset update, the set-flag
     * for index 6, 9 or 8 is cleared. Description, ProviderClassName, Realm and Version match but
     * apply nothing. Unknown names go to the base helper.
     */
    protected void applyPropertyUpdate(
      BeanUpdateEvent event,
      BeanUpdateEvent.PropertyUpdate update) {
      try {
        OESAuthorizationProxyMBeanImpl src =
          (OESAuthorizationProxyMBeanImpl) event.getSourceBean();
        OESAuthorizationProxyMBeanImpl proposed =
          (OESAuthorizationProxyMBeanImpl) event.getProposedBean();
        String name = update.getPropertyName();
        update.getUpdateType();
        if (update.isDerivedUpdate()) return;
        if (name.equals("Description")) {
        } else if (name.equals("Name")) {
          src.setName(proposed.getName());
          src._conditionalUnset(update.isUnsetUpdate(), 6);
        } else if (name.equals("NoApplicablePolicyEffect")) {
          src.setNoApplicablePolicyEffect(proposed.
            getNoApplicablePolicyEffect());
          src._conditionalUnset(update.isUnsetUpdate(), 9);
        } else if (name.equals("ProviderClassName")) {
        } else if (name.equals("Realm")) {
        } else if (name.equals("UndefinedApplicationEffect")) {
          src.setUndefinedApplicationEffect(proposed.
            getUndefinedApplicationEffect());
          src._conditionalUnset(update.isUnsetUpdate(), 8);
        } else if (name.equals("Version")) {
        } else {
          super.applyPropertyUpdate(event, update);
        }
      } catch (RuntimeException ex) {
        throw ex;
      } catch (Exception ex) {
        throw (Error) (new AssertionError("Impossible Exception")).initCause(ex);
      }
    }


    /**
     * After the base copy, Name and the two effects are copied only when they are set on this bean
     * and not listed in excludeProps; a null excludeProps excludes nothing.
     */
    protected weblogic.descriptor.internal.AbstractDescriptorBean finishCopy(weblogic.descriptor.internal.AbstractDescriptorBean copy,
      boolean deepCopy, List excludeProps) {
      try {
        OESAuthorizationProxyMBeanImpl copyBean = (OESAuthorizationProxyMBeanImpl) copy;
        super.finishCopy(copyBean, deepCopy, excludeProps);
        if ((( excludeProps == null) || ! excludeProps.contains("Name")) && bean.isNameSet()) {
          copyBean.setName(bean.getName());
        }
        if ((( excludeProps == null) || ! excludeProps.contains("NoApplicablePolicyEffect")) && bean.isNoApplicablePolicyEffectSet()) {
          copyBean.setNoApplicablePolicyEffect(bean.getNoApplicablePolicyEffect());
        }
        if ((( excludeProps == null) || ! excludeProps.contains("UndefinedApplicationEffect")) && bean.isUndefinedApplicationEffectSet()) {
          copyBean.setUndefinedApplicationEffect(bean.getUndefinedApplicationEffect());
        }
        return copyBean;
      } catch (RuntimeException ex) {
        throw ex;
      } catch (Exception ex) {
        throw (Error) (new AssertionError("Impossible Exception")).initCause(ex);
      }
    }


    /**
     * Also walks the realm returned by getRealm, which comes from the customizer.
     */
    protected void inferSubTree(Class clazz, Object annotation) {
      super.inferSubTree(clazz, annotation);
      inferSubTree(bean.getRealm(), clazz, annotation);
    }
  }

  // implementation of getters/setters

  public String getProviderClassName() {
    return this._ProviderClassName;  }

  /**
   * Reports the framework's set-flag for index 2; setProviderClassName makes no _postSet call.
   */
  public boolean isProviderClassNameSet() {
   return _isSet(2);
  }

  /**
   * The class name of the authorization provider implementation.
   */
  public void setProviderClassName(String val)
		throws InvalidAttributeValueException
  {
	// LegalHelper.checkClassName checks the value before it is stored. Unlike Name and the effect
	// settings, no _postSet follows.
	val = LegalHelper.checkClassName(val);
    this._ProviderClassName = val;
  }

  public String getDescription() {
    return this._Description;  }

  public boolean isDescriptionSet() {
   return _isSet(3);
  }

  /**
   * The description of the authorization provider.
   */
  public void setDescription(String val)
		throws InvalidAttributeValueException
  {
    // Stored with no check and no _postSet.
    this._Description = val;
  }

  public String getVersion() {
    return this._Version;  }

  public boolean isVersionSet() {
   return _isSet(4);
  }

  /**
   * The version number of the authorization provider.
   */
  public void setVersion(String val)
		throws InvalidAttributeValueException
  {
    // Stored with no check and no _postSet.
    this._Version = val;
  }

  public RealmMBean getRealm() {
   // Delegates to the customizer, so a realm passed to setRealm is not what this returns.
   return _customizer.getRealm();
  }

  public boolean isRealmSet() {
   return _isSet(5);
  }

  public void setRealm(RealmMBean val)
		throws InvalidAttributeValueException
  {
    this._Realm = val;
  }

  public String getName() {
    return this._Name;  }

  public boolean isNameSet() {
   return _isSet(6);
  }

  public void setUndefinedApplicationEffect(String val)
		throws InvalidAttributeValueException
  {
	// checkInEnum limits the value to permit, abstain or deny. The previous value is saved so that
	// _postSet(8, old, val) can report the change.
	val = LegalChecks.checkInEnum( "UndefinedApplicationEffect",
		val, new String[] { "permit", "abstain", "deny" });
	String old = this._UndefinedApplicationEffect;
    this._UndefinedApplicationEffect = val;
    _postSet(8, old, val);
  }

  public String getUndefinedApplicationEffect() {
    return this._UndefinedApplicationEffect;  }

  public boolean isUndefinedApplicationEffectSet() {
   return _isSet(8);
  }

  public void setNoApplicablePolicyEffect(String val)
		throws InvalidAttributeValueException
  {
	// Same check and event as the undefined-application effect, but under index 9.
	val = LegalChecks.checkInEnum( "NoApplicablePolicyEffect",
		val, new String[] { "permit", "abstain", "deny" });
	String old = this._NoApplicablePolicyEffect;
    this._NoApplicablePolicyEffect = val;
    _postSet(9, old, val);
  }

  public String getNoApplicablePolicyEffect() {
    return this._NoApplicablePolicyEffect;  }

  public boolean isNoApplicablePolicyEffectSet() {
   return _isSet(9);
  }

  public void setName(String val)
		throws InvalidAttributeValueException
  {
	// Name is trimmed before storing, so "  Proxy " becomes "Proxy"; null stays null.
	val = ( (val == null) ? null : val.trim() );
	String old = this._Name;
    this._Name = val;
    _postSet(6, old, val);
  }

  public Object _getKey() {
    return super._getKey();
  }

  /**
   * For an index that has a default here, unsetting restores that default and clears the set-flag.
   * Indices with no case in _initializeProperty, such as 0, 1 or 7, go to the base class.
   */
  protected void _unSet(int idx) {
    if ( !_initializeProperty(idx)) {
      super._unSet(idx);
    } else
        _markSet(idx, false);
  }

  public void _validate()
	throws IllegalArgumentException
  {
    super._validate();
  }

  protected AbstractDescriptorBeanHelper _createHelper() {
    return new OESAuthorizationProxyMBeanImpl.Helper(this);
  }

  public boolean _isAnythingSet() {
    return super._isAnythingSet();
  }

  // With idx == -1 every property gets its default; otherwise only the given one.
  private boolean _initializeProperty(int idx) {
    // A negative index enters the switch at case 3 and falls through each later case down to case
    // 4, so all seven defaults are written in case order. A non-negative index returns right after
    // its own assignment.
    boolean result = (idx > -1);
    if ( ! result) idx = 3;
    try {
      switch (idx) {
      case 3:
    	_Description = "OES Authorization Proxy";
        if (result) { return true; }
      case 6:
    	_Name = "OESAuthorizationProxy";
        if (result) { return true; }
      case 9:
    	_NoApplicablePolicyEffect = "deny";
        if (result) { return true; }
      case 2:
    	_ProviderClassName = "oracle.security.oes.providerproxy.OESAuthorizationProxyProviderImpl";
        if (result) { return true; }
      case 5:
    	_Realm = null;
        if (result) { return true; }
      case 8:
    	_UndefinedApplicationEffect = "permit";
        if (result) { return true; }
      case 4:
    	_Version = "1.0";
        if (result) { return true; }
        break;
      default:
    	break;
      }
      // Returns true after a full initialization. It returns false for an index with no case, such
      // as 7, and _unSet takes that as the signal to defer to the base class.
      return ! result;
    } catch (RuntimeException e) {
    	throw e;
    } catch (Exception e) {
    	throw (Error) (new AssertionError("Impossible Exception")).initCause(e);
    }
  }


  /**
   * Created in each constructor before the defaults are applied; getRealm depends on it.
   */
  private OESAuthorizationProxyImpl _customizer;

  /**
   * One instance is shared by every bean of this class.
   */
  private static SchemaHelper2 _schemaHelper = new SchemaHelper2();
  public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
    return _schemaHelper;
  }

  /**
   * Maps hyphenated XML element names to the same indices that Helper uses. Switching on length
   * first means each lookup makes at most one equals call; for example, "realm" (length 5) is
   * compared only with "realm".
   */
  public static class SchemaHelper2
    extends AbstractSchemaHelper2
    implements weblogic.descriptor.internal.SchemaHelper {

    public int getPropertyIndex(String name) {
      switch (name.length()) {
        case 4:
        if (name.equals("name")) return 6;
          break;
        case 5:
        if (name.equals("realm")) return 5;
          break;
        case 7:
        if (name.equals("version")) return 4;
          break;
        case 11:
        if (name.equals("description")) return 3;
          break;
        case 19:
        if (name.equals("provider-class-name")) return 2;
          break;
        case 27:
        if (name.equals("no-applicable-policy-effect")) return 9;
          break;
        case 28:
        if (name.equals("undefined-application-effect")) return 8;
          break;
      }
    return super.getPropertyIndex(name);
    }

    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
      // The empty switch sends every index to the base helper.
      switch (propIndex) {
      }
      return super.getSchemaHelper(propIndex);
    }

    /**
     * Root XML element name of this bean type.
     */
    public String getRootElementName() {
      return "oes-authorization-proxym";
    }
    public String getElementName(int propIndex) {
      switch (propIndex) {
        case 2:
          return "provider-class-name";
        case 3:
          return "description";
        case 4:
          return "version";
        case 5:
          return "realm";
        case 6:
          return "name";
        case 8:
          return "undefined-application-effect";
        case 9:
          return "no-applicable-policy-effect";
      }
      return super.getElementName(propIndex);
    }

    public boolean isBean(int propIndex) {
      switch (propIndex) {
      }
      return super.isBean(propIndex);
    }

  }
  /**
   * The same index-to-element mapping as SchemaHelper2.getElementName; the two must stay in step.
   */
  public String  _getElementName(int propIndex) {
    switch (propIndex) {
      case 2:
        return "provider-class-name";
      case 3:
        return "description";
      case 4:
        return "version";
      case 5:
        return "realm";
      case 6:
        return "name";
      case 8:
        return "undefined-application-effect";
      case 9:
        return "no-applicable-policy-effect";
    }
    return super._getElementName(propIndex);
  }

  /**
   * Helper returned by _getSchemaHelper; its name lookup repeats SchemaHelper2's.
   */
  public static class SchemaHelper extends AbstractSchemaHelper
  implements Munger.SchemaHelper {

    public int getPropertyIndex(String name) {
      switch (name.length()) {
        case 4:
        if (name.equals("name")) return 6;
          break;
        case 5:
        if (name.equals("realm")) return 5;
          break;
        case 7:
        if (name.equals("version")) return 4;
          break;
        case 11:
        if (name.equals("description")) return 3;
          break;
        case 19:
        if (name.equals("provider-class-name")) return 2;
          break;
        case 27:
        if (name.equals("no-applicable-policy-effect")) return 9;
          break;
        case 28:
        if (name.equals("undefined-application-effect")) return 8;
          break;
      }
    return super.getPropertyIndex(name);
    }

    /**
     * Every index from 0 to 9, including those that parent classes define, is declared
     * single-valued here.
     */
    public boolean isArray(int propIndex) {
      switch (propIndex) {
        case 0:
          return false;
        case 1:
          return false;
        case 2:
          return false;
        case 3:
          return false;
        case 4:
          return false;
        case 5:
          return false;
        case 6:
          return false;
        case 7:
          return false;
        case 8:
          return false;
        case 9:
          return false;
      }
      return super.isArray(propIndex);
    }

    public boolean isBean(int propIndex) {
      // The empty switch sends every index to the base helper.
      switch (propIndex) {
      }
      return super.isBean(propIndex);
    }

    public Munger.SchemaHelper getSchemaHelper(int propIndex) {
      switch (propIndex) {
      }
      return super.getSchemaHelper(propIndex);
    }

  }
  public Munger.SchemaHelper  _getSchemaHelper() {
   // A new SchemaHelper is built on each call, unlike the shared SchemaHelper2.
   return new SchemaHelper();
  }

  /**
   * XML namespace used for the serialized form of this bean.
   */
  protected String getTargetNamespace() {
	return "http://www.bea.com/ns/weblogic/90/security/extension";
  }

  
  /**
   * The management interface this bean implements, given as a class name string.
   */
  public String wls_getInterfaceClassName(){
    return "oracle.security.oes.providerproxy.OESAuthorizationProxyMBean";
  }
  
}
