package oracle.security.oes.providerproxy;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authorization.DeployableRoleMapperImpl;

/**
 * WebLogic's Role Mapper Provider to bridge to the new authorization system:
 * OES.
 */
public class OESRoleMapperProxyImpl extends DeployableRoleMapperImpl
{

	/**
	 * Adds nothing to DeployableRoleMapperImpl; the runtime ModelMBean is passed straight up.
	 */
	public OESRoleMapperProxyImpl(ModelMBean runtime)
			throws MBeanException
	{
		super(runtime);
	}

}
