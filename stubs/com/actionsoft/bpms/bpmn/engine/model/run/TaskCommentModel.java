// Stand-in for the BPM platform's task comment model, not the platform's code: each setter fills
// one column of the stand-in's comment table.
package com.actionsoft.bpms.bpmn.engine.model.run;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

public class TaskCommentModel {

    private final Map<String, Object> columns = new LinkedHashMap<>();

    public Map<String, Object> getColumns() {
        return columns;
    }

    public void setId(String id) {
        columns.put("ID", id);
    }

    public void setProcessInstId(String processInstId) {
        columns.put("PROCESSINSTID", processInstId);
    }

    public void setTaskInstId(String taskInstId) {
        columns.put("TASKINSTID", taskInstId);
    }

    public void setDepartmentName(String departmentName) {
        columns.put("DEPARTMENTNAME", departmentName);
    }

    public void setCreateUser(String createUser) {
        columns.put("CREATEUSER", createUser);
    }

    public void setCreateDate(Timestamp createDate) {
        columns.put("CREATEDATE", createDate);
    }

    public void setActionName(String actionName) {
        columns.put("ACTIONNAME", actionName);
    }

    public void setActivityName(String activityName) {
        columns.put("ACTIVITYNAME", activityName);
    }

    public void setMsg(String msg) {
        columns.put("MSG", msg);
    }
}
