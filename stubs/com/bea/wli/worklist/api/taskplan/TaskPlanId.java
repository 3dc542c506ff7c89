// Stand-in for the worklist's task plan id: a plan within its host application.
package com.bea.wli.worklist.api.taskplan;

public class TaskPlanId {
    private final String hostAppId;
    private final String id;

    public TaskPlanId(String hostAppId, String id) {
        this.hostAppId = hostAppId;
        this.id = id;
    }

    public String getWorklistHostApplicationId() {
        return hostAppId;
    }

    public String toString() {
        return id;
    }
}
