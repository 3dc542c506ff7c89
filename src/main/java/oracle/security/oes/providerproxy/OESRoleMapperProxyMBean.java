package oracle.security.oes.providerproxy;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.StandardInterface;
import weblogic.management.security.ApplicationVersionerMBean;
import weblogic.management.security.authorization.DeployableRoleMapperMBean;

/**
 * MBean interface of the OES role mapper proxy provider.
 */
public abstract interface OESRoleMapperProxyMBean extends StandardInterface, DescriptorBean, DeployableRoleMapperMBean, ApplicationVersionerMBean
{

	/**
	 * Gets the full class name of the class that implements this security
	 * provider.
	 * 
	 * @Description The full class name of the class that implements this
	 *              security provider.
	 */
	public java.lang.String getProviderClassName();

	/**
	 * The description of this WebLogic Server security provider
	 * 
	 * @Description The description of this WebLogic Server security provider
	 */
	public java.lang.String getDescription();

	/**
	 * The version of this WebLogic Server security provider
	 * 
	 * @Description The version of this WebLogic Server security provider
	 */
	public java.lang.String getVersion();

	/**
	 * The name of this WebLogic Server security provider
	 * 
	 * @Description The name of this WebLogic Server security provider
	 */
	public abstract java.lang.String getName();
}
