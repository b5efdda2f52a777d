/*
 * Adds a 结束 comment record to the current task while its process instance is still running. The
 * record carries the acting user's UID and department name. It is inserted first, and then its
 * CREATEDATE is overwritten by an update.
 */
package com.zalrano.system.util;

import com.actionsoft.bpms.bpmn.engine.core.delegate.ProcessExecutionContext;
import com.actionsoft.bpms.bpmn.engine.dao.TaskComment;
import com.actionsoft.bpms.bpmn.engine.model.run.TaskCommentModel;
import com.actionsoft.bpms.bpmn.engine.model.run.delegate.ProcessInstance;
import com.actionsoft.bpms.util.UUIDGener;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class TaskCommentUtil {

    public static void setTaskComment( ProcessExecutionContext ctx) {
        ProcessInstance processinstance = ctx.getProcessInstance();
        String processInstId = ctx.getProcessInstance().getId(); //流程实例ID
        String taskInstId = ctx.getTaskInstance().getId(); //任务实例ID

        // An ended instance gets no comment.
        if (!processinstance.isEnd()){
            System.out.println("执行");
            TaskCommentModel taskcommentmodel = new TaskCommentModel();
            // The id is kept so the update below can find the row just inserted.
            String id = UUIDGener.getUUID();
            taskcommentmodel.setId(id);
            taskcommentmodel.setProcessInstId( processInstId);
            taskcommentmodel.setDepartmentName(ctx.getUserContext().getDepartmentModel().getName());
            taskcommentmodel.setCreateUser(ctx.getUserContext().getUID());
            taskcommentmodel.setCreateDate(new Timestamp(System.currentTimeMillis()));
            taskcommentmodel.setActionName("结束");
            taskcommentmodel.setTaskInstId(taskInstId);
            taskcommentmodel.setActivityName("流程结束");
            taskcommentmodel.setMsg("");
            new TaskComment().insert(taskcommentmodel);
            Map<String, Object> fields = new HashMap<>();
            // The stored creation time becomes the current time plus 2000 ms, so it lies later
            // than the value written by the insert.
            fields.put("CREATEDATE", new Timestamp(System.currentTimeMillis() + 2000L));
            new TaskComment().update(id, fields);
        }

    }

}
