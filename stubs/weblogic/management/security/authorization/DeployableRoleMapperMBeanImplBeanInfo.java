// Stand-in for the host server's bean info of a deployable role mapper's configuration bean.
package weblogic.management.security.authorization;

import java.beans.IntrospectionException;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

public class DeployableRoleMapperMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
    public DeployableRoleMapperMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
        super(readOnly, targetVersion);
    }

    public DeployableRoleMapperMBeanImplBeanInfo() throws IntrospectionException {
    }
}
