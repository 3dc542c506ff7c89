/*
 * Describes OESRoleMapperProxyMBeanImpl to JavaBeans introspection. buildBeanDescriptor names the
 * implementation class and tags it with its package, interface name and a dynamic flag.
 * buildPropertyDescriptors adds read-only descriptors for the five properties, carrying the same
 * defaults the bean loads, and then calls the parent to fill in inherited ones. Method descriptors
 * come from the parent, and no event sets are declared.
 */
package oracle.security.oes.providerproxy;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authorization.DeployableRoleMapperMBeanImplBeanInfo;

public class OESRoleMapperProxyMBeanImplBeanInfo
  extends DeployableRoleMapperMBeanImplBeanInfo
{
  public OESRoleMapperProxyMBeanImplBeanInfo(boolean readOnly, String targetVersion)
    throws IntrospectionException
  {
    super(readOnly, targetVersion);
  }
  
  /**
   * Relies on the superclass's no-argument constructor.
   */
  public OESRoleMapperProxyMBeanImplBeanInfo()
    throws IntrospectionException
  {}
  
  /**
   * Used as the described class when the implementation class cannot be resolved.
   */
  public static Class INTERFACE_CLASS = OESRoleMapperProxyMBean.class;
  
  protected BeanDescriptor buildBeanDescriptor()
  {
    Class beanClass;
    // The class literal is resolved inside try. If that fails with any Throwable, the interface
    // class is described instead.
    try
    {
      beanClass = OESRoleMapperProxyMBeanImpl.class;
    }
    catch (Throwable e)
    {
      beanClass = INTERFACE_CLASS;
    }
    BeanDescriptor descriptor = new BeanDescriptor(beanClass, null);
    descriptor.setValue("dynamic", Boolean.TRUE);
    descriptor.setValue("package", "oracle.security.oes.providerproxy");
    
    // The pooled copy of the string is used, and that one reference serves as both the short
    // description and the description attribute.
    String description = new String("No description provided. ").intern();
    descriptor.setShortDescription(description);
    descriptor.setValue("description", description);
    descriptor.setValue("interfaceclassname", "oracle.security.oes.providerproxy.OESRoleMapperProxyMBean");
    
    descriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    
    return descriptor;
  }
  
  protected void buildPropertyDescriptors(Map descriptors)
    throws IntrospectionException
  {
    // Each property is added only if its name is absent, so an entry already in the map is kept.
    // Passing null as the setter name makes each descriptor read-only.
    if (!descriptors.containsKey("Description"))
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("Description", OESRoleMapperProxyMBean.class, "getDescription", null);
      
      descriptors.put("Description", descriptor);
      descriptor.setValue("description", "No description provided. ");
      
      // These defaults match the values set in OESRoleMapperProxyMBeanImpl._initializeProperty and
      // must change together with them.
      setPropertyDescriptorDefault(descriptor, "OES RoleMapper Proxy");
      descriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("Name"))
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("Name", OESRoleMapperProxyMBean.class, "getName", null);
      
      descriptors.put("Name", descriptor);
      descriptor.setValue("description", " ");
      
      setPropertyDescriptorDefault(descriptor, "OESRoleMapperProxy");
      descriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("ProviderClassName"))
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("ProviderClassName", OESRoleMapperProxyMBean.class, "getProviderClassName", null);
      
      descriptors.put("ProviderClassName", descriptor);
      descriptor.setValue("description", "No description provided. ");
      
      setPropertyDescriptorDefault(descriptor, "oracle.security.oes.providerproxy.OESRoleMapperProxyProviderImpl");
      descriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Realm gets no default and is marked as a transient reference.
    if (!descriptors.containsKey("Realm"))
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("Realm", OESRoleMapperProxyMBean.class, "getRealm", null);
      
      descriptors.put("Realm", descriptor);
      descriptor.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
      
      descriptor.setValue("relationship", "reference");
      descriptor.setValue("transient", Boolean.TRUE);
      descriptor.setValue("dynamic", Boolean.FALSE);
    }
    if (!descriptors.containsKey("Version"))
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("Version", OESRoleMapperProxyMBean.class, "getVersion", null);
      
      descriptors.put("Version", descriptor);
      descriptor.setValue("description", "No description provided. ");
      
      setPropertyDescriptorDefault(descriptor, " @product.version@ ");
      descriptor.setValue("dynamic", Boolean.FALSE);
    }
    // Called last, once this class's five entries are already in the map.
    super.buildPropertyDescriptors(descriptors);
  }
  
  private void fillinFactoryMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {}
  
  private void fillinCollectionMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {}
  
  private void fillinFinderMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {}
  
  private void fillinOperationMethodInfos(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {}
  
  /**
   * Finder and operation infos are always filled, while collection and factory infos are filled
   * only when the info is not read-only. All four helpers are empty, so the method descriptors
   * come from the superclass alone.
   */
  protected void buildMethodDescriptors(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    fillinFinderMethodInfos(descriptors);
    if (!this.readOnly)
    {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }
    fillinOperationMethodInfos(descriptors);
    
    super.buildMethodDescriptors(descriptors);
  }
  
  /**
   * Empty, so no event set descriptors are added.
   */
  protected void buildEventSetDescriptors(Map descriptors)
    throws IntrospectionException
  {}
}
