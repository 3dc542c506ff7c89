// Stand-in for the host server's bean info of a deployable authorizer's configuration bean.
package weblogic.management.security.authorization;

import java.beans.IntrospectionException;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

public class DeployableAuthorizerMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
    public DeployableAuthorizerMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
        super(readOnly, targetVersion);
    }

    public DeployableAuthorizerMBeanImplBeanInfo() throws IntrospectionException {
    }
}
