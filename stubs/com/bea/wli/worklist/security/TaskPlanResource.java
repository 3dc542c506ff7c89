// Stand-in for the worklist's task plan resource.
package com.bea.wli.worklist.security;

import com.bea.wli.worklist.api.taskplan.TaskPlanId;

import weblogic.security.service.ResourceBase;

public class TaskPlanResource extends ResourceBase {
    public TaskPlanResource(String hostAppId, String planId, String operation) {
        super("<wli-task-plan>", hostAppId, planId, operation);
    }

    public TaskPlanId getTaskPlanId() {
        return value(1) == null ? null : new TaskPlanId(value(0), value(1));
    }

    public Object getOperation() {
        return value(2);
    }
}
