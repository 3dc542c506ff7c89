/*
 * Holds the settings of a WebLogic role-mapper provider as a descriptor bean with five properties:
 * ProviderClassName, Description, Version, Realm and Name, at property indexes 2 through 6. Each
 * constructor attaches the bean to its root descriptor, builds an OESRoleMapperProxyImpl
 * customizer around a model-MBean wrapper of the bean, and then loads every default through
 * _initializeProperty(-1). The nested Helper maps names to indexes and handles diffing, update
 * merging and copying, and among this class's own properties only Name takes part in those.
 * SchemaHelper and SchemaHelper2 map the same indexes to XML element names, and reads of Realm go
 * through the customizer rather than the stored field.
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
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.DeployableRoleMapperMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

public class OESRoleMapperProxyMBeanImpl
  extends DeployableRoleMapperMBeanImpl
  implements OESRoleMapperProxyMBean, Serializable
{
  private String _Description;
  private String _Name;
  private String _ProviderClassName;
  private RealmMBean _Realm;
  private String _Version;
  /**
   * Created in every constructor. getRealm and Helper.inferSubTree read the realm through it, so
   * it must exist before either is called.
   */
  private OESRoleMapperProxyImpl _customizer;
  
  /**
   * The steps run in a fixed order. The root bean is set up first, then the customizer receives a
   * wrapper of this bean, and defaults are applied last so they are in place when construction
   * returns.
   */
  public OESRoleMapperProxyMBeanImpl()
  {
    this._initializeRootBean(getDescriptor());
    try
    {
      this._customizer = new OESRoleMapperProxyImpl(
        new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e)
    {
      // Unchecked exceptions pass through unchanged. Checked ones from the customizer constructor
      // are wrapped, so the constructor needs no throws clause.
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
    this._initializeProperty(-1);
  }
  
  /**
   * Child-bean form: it attaches under parent at propertyIndex and then follows the same steps as
   * the no-argument constructor.
   */
  public OESRoleMapperProxyMBeanImpl(DescriptorBean parent, int propertyIndex)
  {
    super(parent, propertyIndex);
    this._initializeRootBean(getDescriptor());
    try
    {
      this._customizer = new OESRoleMapperProxyImpl(
        new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e)
    {
      if ((e instanceof RuntimeException)) {
        throw ((RuntimeException)e);
      }
      throw new UndeclaredThrowableException(e);
    }
    this._initializeProperty(-1);
  }
  
  public String getProviderClassName()
  {
    return this._ProviderClassName;
  }
  
  public boolean isProviderClassNameSet()
  {
    // Index 2 is the ProviderClassName slot, and the same number is used by Helper,
    // _getElementName and both schema helpers. Each is*Set method reads the set-flag for its own
    // index.
    return this._isSet(2);
  }
  
  public void setProviderClassName(String providerClassName)
    throws InvalidAttributeValueException
  {
    // The value returned by LegalHelper.checkClassName is what gets stored, not the raw argument.
    String checked = LegalHelper.checkClassName(providerClassName);
    this._ProviderClassName = checked;
  }
  
  public String getDescription()
  {
    return this._Description;
  }
  
  public boolean isDescriptionSet()
  {
    return this._isSet(3);
  }
  
  public void setDescription(String description)
    throws InvalidAttributeValueException
  {
    this._Description = description;
  }
  
  public String getVersion()
  {
    return this._Version;
  }
  
  public boolean isVersionSet()
  {
    return this._isSet(4);
  }
  
  public void setVersion(String version)
    throws InvalidAttributeValueException
  {
    this._Version = version;
  }
  
  public RealmMBean getRealm()
  {
    // Answers from the customizer rather than from _Realm, which is the field that setRealm and
    // _initializeProperty write.
    return this._customizer.getRealm();
  }
  
  public boolean isRealmSet()
  {
    return this._isSet(5);
  }
  
  public void setRealm(RealmMBean realm)
    throws InvalidAttributeValueException
  {
    this._Realm = realm;
  }
  
  public String getName()
  {
    return this._Name;
  }
  
  public boolean isNameSet()
  {
    return this._isSet(6);
  }
  
  public void setName(String name)
    throws InvalidAttributeValueException
  {
    // Surrounding whitespace is trimmed, so " Proxy1 " is stored as "Proxy1". Null stays null.
    String newValue = name == null ? null : name.trim();
    String oldValue = this._Name;
    this._Name = newValue;
    // Hands index 6 and both values to the base bean, so the change is recorded against the Name
    // slot.
    this._postSet(6, oldValue, newValue);
  }
  
  public Object _getKey()
  {
    return super._getKey();
  }
  
  public void _validate()
    throws IllegalArgumentException
  {
    super._validate();
  }
  
  /**
   * If _initializeProperty recognises the index, it restores that default here and the set-flag is
   * cleared. Otherwise, for example index 0, the parent bean handles the unset.
   */
  protected void _unSet(int index)
  {
    if (!this._initializeProperty(index)) {
      super._unSet(index);
    } else {
      this._markSet(index, false);
    }
  }
  
  protected AbstractDescriptorBeanHelper _createHelper()
  {
    return new Helper(this);
  }
  
  public boolean _isAnythingSet()
  {
    return super._isAnythingSet();
  }
  
  // Resets one property to its default, or all of them when index is -1.
  private boolean _initializeProperty(int index)
  {
    // With index -1 the switch starts at case 3 and falls through cases 3, 6, 2, 5 and 4 before
    // default returns true, so all five defaults are loaded. With index 6 only Name is reset, and
    // true is returned at once.
    boolean singleProperty = index > -1;
    if (!singleProperty) {
      index = 3;
    }
    try
    {
      switch (index)
      {
      case 3: 
        this._Description = "OES RoleMapper Proxy";
        if (singleProperty) {
          return true;
        }
      case 6: 
        this._Name = "OESRoleMapperProxy";
        if (singleProperty) {
          return true;
        }
      case 2: 
        this._ProviderClassName = "oracle.security.oes.providerproxy.OESRoleMapperProxyProviderImpl";
        if (singleProperty) {
          return true;
        }
      case 5: 
        this._Realm = null;
        if (singleProperty) {
          return true;
        }
      case 4: 
        this._Version = " @product.version@ ";
        if (singleProperty) {
          return true;
        }
      // An index outside 2 to 6 with singleProperty true breaks out and returns false, which tells
      // _unSet to defer to the superclass.
      default: 
        if (singleProperty) {
          break;
        }
        return true;
      }
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      // No statement in the switch throws a checked exception, so reaching this branch is reported
      // as an assertion failure.
      throw ((Error)new AssertionError("Impossible Exception").initCause(
        e));
    }
    return false;
  }
  
  /**
   * Ties property indexes 2 to 6 to property names for the descriptor framework, and passes any
   * other index or name to the parent helper.
   */
  protected static class Helper
    extends DeployableRoleMapperMBeanImpl.Helper
  {
    private OESRoleMapperProxyMBeanImpl bean;
    
    protected Helper(OESRoleMapperProxyMBeanImpl bean)
    {
      super(bean);
      this.bean = bean;
    }
    
    public String getPropertyName(int index)
    {
      switch (index)
      {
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
      }
      return super.getPropertyName(index);
    }
    
    public int getPropertyIndex(String propertyName)
    {
      if (propertyName.equals("Description")) {
        return 3;
      }
      if (propertyName.equals("Name")) {
        return 6;
      }
      if (propertyName.equals("ProviderClassName")) {
        return 2;
      }
      if (propertyName.equals("Realm")) {
        return 5;
      }
      if (propertyName.equals("Version")) {
        return 4;
      }
      return super.getPropertyIndex(propertyName);
    }
    
    /**
     * Always returns an empty iterator, because this bean owns no child beans.
     */
    public Iterator getChildren()
    {
      ArrayList children = new ArrayList();
      return new CombinedIterator(children);
    }
    
    /**
     * Beyond the inherited diff, only Name is compared. Description, ProviderClassName, Realm and
     * Version never appear in a diff produced here.
     */
    protected void computeDiff(AbstractDescriptorBean other)
    {
      try
      {
        super.computeDiff(other);
        OESRoleMapperProxyMBeanImpl otherBean = (OESRoleMapperProxyMBeanImpl)other;
        computeDiff("Name", this.bean.getName(), otherBean.getName(), false);
        
        return;
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception")
          .initCause(e));
      }
    }
    
    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
    {
      try
      {
        OESRoleMapperProxyMBeanImpl sourceBean = (OESRoleMapperProxyMBeanImpl)event.getSourceBean();
        
        OESRoleMapperProxyMBeanImpl proposedBean = (OESRoleMapperProxyMBeanImpl)event.getProposedBean();
        
        String propertyName = update.getPropertyName();
        update.getUpdateType();
        // Derived updates are skipped outright.
        if (update.isDerivedUpdate()) {
          return;
        }
        // Updates to Description, ProviderClassName, Realm and Version are dropped without
        // touching sourceBean. Name is copied from the proposed bean, and any other property goes
        // to the parent helper.
        if (!propertyName.equals("Description")) {
          if (propertyName.equals("Name"))
          {
            sourceBean
              .setName(proposedBean.getName());
            // When the update is an unset, this clears Name's set-flag after the value has been
            // copied.
            sourceBean._conditionalUnset(
              update.isUnsetUpdate(), 6);
          }
          else if ((!propertyName.equals("ProviderClassName")) && (!propertyName.equals("Realm")) && (!propertyName.equals("Version")))
          {
            super.applyPropertyUpdate(event, update);
          }
        }
      }
      catch (RuntimeException re)
      {
        throw re;
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception")
          .initCause(e));
      }
    }
    
    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deepCopy, List excludeProps)
    {
      try
      {
        OESRoleMapperProxyMBeanImpl copyBean = (OESRoleMapperProxyMBeanImpl)copy;
        super.finishCopy(copyBean, deepCopy, excludeProps);
        // Name is copied only when it is not listed in excludeProps (null means nothing is
        // excluded) and only when it is set on the source. A Name still at its default is left to
        // the copy's own initialisation.
        if ((excludeProps == null) || (!excludeProps.contains("Name")))
        {
          if (this.bean.isNameSet()) {
            copyBean
              .setName(this.bean.getName());
          }
        }
        return copyBean;
      }
      catch (RuntimeException re)
      {
        throw re;
      }
      catch (Exception e)
      {
        throw ((Error)new AssertionError("Impossible Exception")
          .initCause(e));
      }
    }
    
    protected void inferSubTree(Class clazz, Object annotation)
    {
      super.inferSubTree(clazz, annotation);
      // Adds the realm returned by the customizer to the inferred subtree, after the parent's own
      // walk has run.
      inferSubTree(this.bean.getRealm(), clazz, annotation);
    }
  }
  
  public Munger.SchemaHelper _getSchemaHelper()
  {
    return new SchemaHelper();
  }
  
  /**
   * Maps indexes 2 to 6 to the XML element names, and these names must match the ones in both
   * schema helpers.
   */
  public String _getElementName(int index)
  {
    switch (index)
    {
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
    }
    return super._getElementName(index);
  }
  
  protected String getTargetNamespace()
  {
    return "http://www.bea.com/ns/weblogic/90/security/extension";
  }
  
  public static class SchemaHelper
    extends AbstractSchemaHelper
    implements Munger.SchemaHelper
  {
    public int getPropertyIndex(String elementName)
    {
      // Switching on length first leaves a single equals check per lookup. For example, "realm"
      // has length 5 and yields 5, while "names", also of length 5, fails the check and falls
      // through to the superclass.
      switch (elementName.length())
      {
      case 4: 
        if (elementName.equals("name")) {
          return 6;
        }
        break;
      case 5: 
        if (elementName.equals("realm")) {
          return 5;
        }
        break;
      case 7: 
        if (elementName.equals("version")) {
          return 4;
        }
        break;
      case 11: 
        if (elementName.equals("description")) {
          return 3;
        }
        break;
      case 19: 
        if (elementName.equals("provider-class-name")) {
          return 2;
        }
        break;
      }
      return super.getPropertyIndex(elementName);
    }
    
    public boolean isArray(int index)
    {
      // Indexes 0 through 7 are all scalar, and only other indexes reach the superclass.
      switch (index)
      {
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
      }
      return super.isArray(index);
    }
    
    public boolean isBean(int index)
    {
      // No index of this bean is a nested bean, so every call goes to the superclass.
      switch (index)
      {
      }
      return super.isBean(index);
    }
    
    public Munger.SchemaHelper getSchemaHelper(int index)
    {
      switch (index)
      {
      }
      return super.getSchemaHelper(index);
    }
  }
  
  /**
   * The single SchemaHelper2 is built once when the class loads and is shared by every instance
   * through _getSchemaHelper2.
   */
  static
  {
    _schemaHelper = new SchemaHelper2();
  }
  
  private static SchemaHelper2 _schemaHelper;
  
  public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2()
  {
    return _schemaHelper;
  }
  
  public static class SchemaHelper2
    extends AbstractSchemaHelper2
    implements weblogic.descriptor.internal.SchemaHelper
  {
    /**
     * Uses the same length-then-equals lookup as SchemaHelper.getPropertyIndex. Both must stay in
     * step with the names in getElementName.
     */
    public int getPropertyIndex(String elementName)
    {
      switch (elementName.length())
      {
      case 4: 
        if (elementName.equals("name")) {
          return 6;
        }
        break;
      case 5: 
        if (elementName.equals("realm")) {
          return 5;
        }
        break;
      case 7: 
        if (elementName.equals("version")) {
          return 4;
        }
        break;
      case 11: 
        if (elementName.equals("description")) {
          return 3;
        }
        break;
      case 19: 
        if (elementName.equals("provider-class-name")) {
          return 2;
        }
        break;
      }
      return super.getPropertyIndex(elementName);
    }
    
    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int index)
    {
      switch (index)
      {
      }
      return super.getSchemaHelper(index);
    }
    
    public String getRootElementName()
    {
      // Name of the XML root element for this bean.
      return "oes-role-mapper-proxym";
    }
    
    public String getElementName(int index)
    {
      switch (index)
      {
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
      }
      return super.getElementName(index);
    }
    
    public boolean isBean(int index)
    {
      switch (index)
      {
      }
      return super.isBean(index);
    }
  }
  
  public String wls_getInterfaceClassName()
  {
    return "oracle.security.oes.providerproxy.OESRoleMapperProxyMBean";
  }
}
