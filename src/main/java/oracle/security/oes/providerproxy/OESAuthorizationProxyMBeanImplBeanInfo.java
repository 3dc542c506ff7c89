/*
 * Describes the OES authorization proxy MBean to the WebLogic management layer as JavaBeans
 * metadata. It provides a bean descriptor naming the implementation and interface classes, and one
 * property descriptor per attribute carrying a description, a default, legal values where they
 * apply, and a dynamic flag. Each property is added only when the map does not already hold that
 * name, and the superclass adds its own entries afterwards, so entries made here win for shared
 * names. The readOnly flag given at construction decides whether the two effect attributes get
 * setters.
 */
package oracle.security.oes.providerproxy;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authorization.DeployableAuthorizerMBeanImplBeanInfo;

public class OESAuthorizationProxyMBeanImplBeanInfo extends DeployableAuthorizerMBeanImplBeanInfo {

	/**
	 * readOnly and logicalName go to the superclass; readOnly is the flag later read when building
	 * the effect property descriptors.
	 */
	public OESAuthorizationProxyMBeanImplBeanInfo(boolean readOnly, String logicalName) throws IntrospectionException {
		super(readOnly, logicalName);
	}

	/**
	 * Implicitly calls the superclass no-argument constructor, so readOnly keeps whatever default
	 * the superclass gives it.
	 */
	public OESAuthorizationProxyMBeanImplBeanInfo() throws IntrospectionException {
	}

	// ~ Constants /////////////////////////////////////////////////////////////

	public static Class INTERFACE_CLASS = OESAuthorizationProxyMBean.class;

	// ~ Methods ///////////////////////////////////////////////////////////////

	protected BeanDescriptor buildBeanDescriptor() {
		Class beanClass;
		try {
			beanClass = OESAuthorizationProxyMBeanImpl.class;
		}
		catch (Throwable th) {
			// fall back to the interface when the implementation class is unavailable
			beanClass = INTERFACE_CLASS;
		}

		// A null customizer class means no customizer is attached to the bean.
		BeanDescriptor bd = new BeanDescriptor(beanClass, null);
		bd.setValue("dynamic", Boolean.TRUE);
		bd.setValue("package", "oracle.security.oes.providerproxy");
		// Interning gives the short description and the "description" value the same string
		// instance.
		String description = new String("No description provided. ").intern();
		bd.setShortDescription(description);
		bd.setValue("description", description);
		bd.setValue("interfaceclassname", "oracle.security.oes.providerproxy.OESAuthorizationProxyMBean");
		bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
		return bd;
	}

	protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {

		PropertyDescriptor pd = null;
		// The containsKey guard keeps an entry already in the map, so a descriptor placed earlier
		// for the same name is never overwritten.
		if (!descriptors.containsKey("Description")) {
			// A null setter name makes the property read-only. PropertyDescriptor throws
			// IntrospectionException if the getter is not found on the interface.
			pd = new PropertyDescriptor("Description", OESAuthorizationProxyMBean.class, "getDescription", null);
			descriptors.put("Description", pd);
			pd.setValue("description", "No description provided. ");
			// This default is the same text that the provider's getDescription returns.
			setPropertyDescriptorDefault(pd, "OES Authorization Proxy");
			pd.setValue("dynamic", Boolean.FALSE);
		}
		if (!descriptors.containsKey("Name")) {
			pd = new PropertyDescriptor("Name", OESAuthorizationProxyMBean.class, "getName", null);
			descriptors.put("Name", pd);
			pd.setValue("description", " ");
			setPropertyDescriptorDefault(pd, "OESAuthorizationProxy");
			pd.setValue("dynamic", Boolean.FALSE);
		}
		if (!descriptors.containsKey("NoApplicablePolicyEffect")) {
			String getter = "getNoApplicablePolicyEffect";
			String setter = null;
			// Only a writable bean gets a setter, so a read-only instance exposes
			// NoApplicablePolicyEffect through its getter alone.
			if (!readOnly)
				setter = "setNoApplicablePolicyEffect";
			pd = new PropertyDescriptor("NoApplicablePolicyEffect", OESAuthorizationProxyMBean.class, getter, setter);
			descriptors.put("NoApplicablePolicyEffect", pd);
			pd
					.setValue("description",
							"<p>Specifies the effect that the provider has to return if no applicable policies have been found. 'permit' value represents an open system and 'deny' represents a closed one.</p> ");
			setPropertyDescriptorDefault(pd, "deny");
			// These three lowercase strings are exactly the ones the provider's
			// convertStringToResult accepts; any other stored value makes that conversion throw.
			pd.setValue("legalValues", new Object[] { "permit", "abstain", "deny" });
			pd.setValue("dynamic", Boolean.TRUE);
		}
		if (!descriptors.containsKey("ProviderClassName")) {
			pd = new PropertyDescriptor("ProviderClassName", OESAuthorizationProxyMBean.class, "getProviderClassName",
					null);
			descriptors.put("ProviderClassName", pd);
			pd.setValue("description", "No description provided. ");
			// The default names the provider class in this package, the one that performs the
			// access checks.
			setPropertyDescriptorDefault(pd, "oracle.security.oes.providerproxy.OESAuthorizationProxyProviderImpl");
			pd.setValue("dynamic", Boolean.FALSE);
		}
		if (!descriptors.containsKey("Realm")) {
			pd = new PropertyDescriptor("Realm", OESAuthorizationProxyMBean.class, "getRealm", null);
			descriptors.put("Realm", pd);
			pd
					.setValue(
							"description",
							"Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
			// Realm gets no default; it is marked as a transient reference instead.
			pd.setValue("relationship", "reference");
			pd.setValue("transient", Boolean.TRUE);
			pd.setValue("dynamic", Boolean.FALSE);
		}
		if (!descriptors.containsKey("UndefinedApplicationEffect")) {
			String getter = "getUndefinedApplicationEffect";
			String setter = null;
			if (!readOnly)
				setter = "setUndefinedApplicationEffect";
			pd = new PropertyDescriptor("UndefinedApplicationEffect", OESAuthorizationProxyMBean.class, getter, setter);
			descriptors.put("UndefinedApplicationEffect", pd);
			pd
					.setValue(
							"description",
							"<p>Specifies the effect that the provider has to return if an application is not defined in the policy store.</p>         <p>Warning! If you change the value to anything rather than 'grant', you may not be able to boot the server unless you created the corresponding policies. If that happened, you have to manually change config.xml file.</p> ");
			// The defaults differ between the two effects: an undefined application yields
			// "permit", while no applicable policy yields "deny".
			setPropertyDescriptorDefault(pd, "permit");
			pd.setValue("legalValues", new Object[] { "permit", "abstain", "deny" });
			pd.setValue("dynamic", Boolean.TRUE);
		}
		if (!descriptors.containsKey("Version")) {
			pd = new PropertyDescriptor("Version", OESAuthorizationProxyMBean.class, "getVersion", null);
			descriptors.put("Version", pd);
			pd.setValue("description", "No description provided. ");
			setPropertyDescriptorDefault(pd, "1.0");
			pd.setValue("dynamic", Boolean.FALSE);
		}
		// The superclass runs last, so its containsKey checks, if any, see the entries added
		// above.
		super.buildPropertyDescriptors(descriptors);
	}

	// ~ Helpers's Methods /////////////////////////////////////////////////////////

	private void fillinFactoryMethodInfos(Map methodHash) throws IntrospectionException, NoSuchMethodException {
	}

	private void fillinCollectionMethodInfos(Map methodHash) throws IntrospectionException, NoSuchMethodException {
	}

	private void fillinFinderMethodInfos(Map methodHash) throws IntrospectionException, NoSuchMethodException {
	}

	private void fillinOperationMethodInfos(Map methodHash) throws IntrospectionException, NoSuchMethodException {
	}

	/**
	 * Finder and operation infos are always filled in, while collection and factory infos are
	 * filled in only for a writable bean; the superclass then adds its own method descriptors to
	 * the same map.
	 */
	protected void buildMethodDescriptors(Map methodHash) throws IntrospectionException, NoSuchMethodException {
		fillinFinderMethodInfos(methodHash);
		if (!readOnly) {
			fillinCollectionMethodInfos(methodHash);
			fillinFactoryMethodInfos(methodHash);
		}
		fillinOperationMethodInfos(methodHash);
		super.buildMethodDescriptors(methodHash);
	}

	/**
	 * The body is empty and does not call the superclass, so this class contributes no event set
	 * descriptors.
	 */
	protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {

	}

}
