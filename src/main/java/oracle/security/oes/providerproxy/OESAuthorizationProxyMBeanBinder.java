/*
 * Binds configuration attribute name/value pairs onto an OESAuthorizationProxyMBeanImpl. Name,
 * NoApplicablePolicyEffect and UndefinedApplicationEffect are set directly on that bean, and every
 * other name goes to the deployable-authorizer binder. An invalid attribute value comes out as
 * IllegalArgumentException, and other checked exceptions become AssertionError.
 */
package oracle.security.oes.providerproxy;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authorization.DeployableAuthorizerMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class OESAuthorizationProxyMBeanBinder extends  DeployableAuthorizerMBeanBinder
  implements AttributeBinder {

  private OESAuthorizationProxyMBeanImpl bean;

  protected OESAuthorizationProxyMBeanBinder( DescriptorBean bean ) {
    super(bean);
    // The cast requires the descriptor bean to be an OESAuthorizationProxyMBeanImpl; any other
    // bean type fails here with ClassCastException.
    this.bean = (OESAuthorizationProxyMBeanImpl) bean;
  }

  public OESAuthorizationProxyMBeanBinder() {
    // Builds a fresh impl, whose constructor applies the defaults, and reads it back through
    // getBean so that both binder levels share one bean.
    super(new OESAuthorizationProxyMBeanImpl());
    this.bean = (OESAuthorizationProxyMBeanImpl) this.getBean();
  }

  public AttributeBinder bindAttribute(String name,Object value) throws IllegalArgumentException {
    try {
      // Unless this binder is a read-only one, a value that is blank after trimming is skipped and
      // the bean keeps its current value; for example, a Name of "   " leaves the default name in
      // place.
      if (!((AttributeBinder)this instanceof SecurityReadOnlyMBeanBinder)) {
        if (value != null && value.toString().trim().length() == 0) return this;
      }
      // A null name binds nothing and returns this binder.
      if (name != null) {if (name.equals("Name")) {
        try {
          bean.setName(( (String) value));
        } catch (BeanAlreadyExistsException boe) {
          System.out.println("Warning: multiple definitions with same name: " + boe.getMessage());
        }
      } else if (name.equals("NoApplicablePolicyEffect")) {
        try {
          bean.setNoApplicablePolicyEffect(( (String) value));
        } catch (BeanAlreadyExistsException boe) {
          System.out.println("Warning: multiple definitions with same name: " + boe.getMessage());
        }
      } else if (name.equals("UndefinedApplicationEffect")) {
        try {
          bean.setUndefinedApplicationEffect(( (String) value));
        } catch (BeanAlreadyExistsException boe) {
          System.out.println("Warning: multiple definitions with same name: " + boe.getMessage());
        }
      } else {
        return super.bindAttribute(name, value);
      }}
      return this;
    } catch (ClassCastException cce) {
      // Logs the attribute name and the value's actual class, such as an Integer given for Name,
      // before rethrowing.
      System.out.println(cce + " name: " + name +
        " class: " + value.getClass().getName());
      throw cce;
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e) {
      if (e instanceof DistributedManagementException) {
        throw new AssertionError("impossible exception: " + e);
      }
      // The invalid-value case is mapped to IllegalArgumentException, the only exception this
      // method declares.
      if (e instanceof InvalidAttributeValueException) {
        throw new IllegalArgumentException(e.getMessage());
      }
      throw new AssertionError("unexpected exception: " + e);
    }
  }

}
