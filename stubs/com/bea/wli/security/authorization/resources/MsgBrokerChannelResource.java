// Stand-in for the integration server's message broker channel resource.
package com.bea.wli.security.authorization.resources;

import weblogic.security.service.ResourceBase;

public class MsgBrokerChannelResource extends ResourceBase {
    public MsgBrokerChannelResource(String channelName, String actionName) {
        super("<mbrokerchannel>", channelName, actionName);
    }

    public String getChannelName() {
        return value(0);
    }

    public String getActionName() {
        return value(1);
    }
}
