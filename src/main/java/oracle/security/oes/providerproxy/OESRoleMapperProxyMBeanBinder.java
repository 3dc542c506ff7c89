/*
 * Copies named attribute values onto an OESRoleMapperProxyMBeanImpl. The "Name" attribute is
 * applied here and all others are passed to the role mapper superclass binder. Non-null values
 * that are blank after trimming are skipped without binding. Checked exceptions become
 * IllegalArgumentException for invalid values and AssertionError otherwise, and runtime exceptions
 * are rethrown unchanged.
 */
package oracle.security.oes.providerproxy;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.DeployableRoleMapperMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 * This class is used to bind a OESRoleMapperProxyMBean to an OESRoleMapperProxyMBean
 * XMLElementMBeanDelegate and visa-versa. This binder can be applied to the
 * bean or to a XML element representing the bean.
 */

public class OESRoleMapperProxyMBeanBinder extends
		DeployableRoleMapperMBeanBinder implements
		AttributeBinder {

	/**
	 * The same bean the superclass holds, kept with its concrete type so setName can be called.
	 */
	private OESRoleMapperProxyMBeanImpl bean;

	protected OESRoleMapperProxyMBeanBinder(DescriptorBean b) {
		super(b);
		// Throws ClassCastException unless the descriptor bean is an OESRoleMapperProxyMBeanImpl.
		bean = (OESRoleMapperProxyMBeanImpl)b;
	}

	public OESRoleMapperProxyMBeanBinder() {
		super(new OESRoleMapperProxyMBeanImpl());
		// Reads back the new impl from the superclass, so both binders refer to one bean.
		bean = (OESRoleMapperProxyMBeanImpl)getBean();
	}

	public AttributeBinder bindAttribute(String name, Object attribute)
	{
		try {

			AttributeBinder ret = this;
			// The binder is checked against SecurityReadOnlyMBeanBinder, and blank values are
			// ignored unless it is one; for example, an attribute of "   " trims to length 0 and
			// returns this without touching the bean, while a null attribute continues on.
			if (!(ret instanceof SecurityReadOnlyMBeanBinder)
					&& attribute != null && attribute.toString().trim().length() == 0) {
				return ret;
			}

			// A null name binds nothing and returns this.
			if (name != null) {
				if (name.equals("Name")) {
					try {
						bean.setName((String) attribute);
					}
					catch (BeanAlreadyExistsException bae) {
						// A duplicate name is only printed, and binding continues with this
						// binder.
						System.out.println("Warning: multiple definitions with same name: " + bae.getMessage());
					}
				}
				else {
					// The superclass may return a different binder, and that binder is what the
					// caller receives.
					ret = super.bindAttribute(name, attribute);
				}
			}
			return ret;

		}
		catch (ClassCastException cce) {
			// The attribute's class is printed for the bad cast; the original exception is then
			// rethrown.
			System.out.println(cce + " name: " + name + " class: " + attribute.getClass().getName());
			throw cce;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			if (e instanceof DistributedManagementException)
				throw new AssertionError("impossible exception: " + e);
			// An invalid attribute value is reported as IllegalArgumentException with only the
			// message kept.
			if (e instanceof InvalidAttributeValueException) {
				throw new IllegalArgumentException(e.getMessage());
			}
			else {
				throw new AssertionError("unexpected exception: " + e);
			}
		}
	}
}
