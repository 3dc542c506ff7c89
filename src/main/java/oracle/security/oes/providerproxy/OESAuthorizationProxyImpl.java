/*
 * Customizer for the proxy authorizer's model MBean; it adds no behaviour and hands the wrapped
 * MBean straight to the deployable-authorizer base implementation.
 */
package oracle.security.oes.providerproxy;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authorization.DeployableAuthorizerImpl;

public class OESAuthorizationProxyImpl 
  extends DeployableAuthorizerImpl
{

  public OESAuthorizationProxyImpl( ModelMBean mbean )
    throws MBeanException
  {
    super(mbean);
  }
}
