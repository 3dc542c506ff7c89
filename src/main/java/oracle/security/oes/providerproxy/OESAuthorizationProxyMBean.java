/*
 * Management interface of the proxy authorization provider. It joins the descriptor-bean,
 * deployable-authorizer and application-versioner contracts with read-only provider identity
 * attributes and two writable effect settings. OESAuthorizationProxyMBeanImpl limits both effect
 * settings to permit, abstain or deny.
 */
package oracle.security.oes.providerproxy;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.StandardInterface;
import weblogic.management.security.ApplicationVersionerMBean;
import weblogic.management.security.authorization.DeployableAuthorizerMBean;

public interface OESAuthorizationProxyMBean extends StandardInterface, DescriptorBean, DeployableAuthorizerMBean, ApplicationVersionerMBean {
  
  String getProviderClassName();
  
  String getDescription();
  
  String getVersion();
    
  String getUndefinedApplicationEffect();
  
  void setUndefinedApplicationEffect(String abstainDenyPermit) throws InvalidAttributeValueException;
  
  String getNoApplicablePolicyEffect();
  
  void setNoApplicablePolicyEffect(String permitAbstainDeny) throws InvalidAttributeValueException;
  
  String getName();
}
