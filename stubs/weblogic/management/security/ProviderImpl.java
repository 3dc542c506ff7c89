// Stand-in for the host server's provider customizers: what the authorizer's and the role
// mapper's share. The realm of a provider is the parent of its configuration bean.
package weblogic.management.security;

import javax.management.modelmbean.ModelMBean;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.RequiredModelMBeanWrapper;

public class ProviderImpl {
    private final ModelMBean mbean;

    public ProviderImpl(ModelMBean mbean) {
        this.mbean = mbean;
    }

    public RealmMBean getRealm() {
        DescriptorBean parent = ((RequiredModelMBeanWrapper) mbean).getBean().getParentBean();
        return parent instanceof RealmMBean ? (RealmMBean) parent : null;
    }
}
