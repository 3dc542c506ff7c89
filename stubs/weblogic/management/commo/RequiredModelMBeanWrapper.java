// Stand-in for the host server's management framework: the model MBean that wraps a configuration
// bean for its customizer.
package weblogic.management.commo;

import javax.management.MBeanException;
import javax.management.modelmbean.RequiredModelMBean;

import weblogic.descriptor.internal.AbstractDescriptorBean;

public class RequiredModelMBeanWrapper extends RequiredModelMBean {
    private final AbstractDescriptorBean bean;

    public RequiredModelMBeanWrapper(AbstractDescriptorBean bean) throws MBeanException {
        this.bean = bean;
    }

    public AbstractDescriptorBean getBean() {
        return bean;
    }
}
