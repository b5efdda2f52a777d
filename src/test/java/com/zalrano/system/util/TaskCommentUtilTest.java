/*
 * Tests that TaskCommentUtil.setTaskComment writes exactly one closing comment row to
 * BPM_TASK_COMMENT for a process that has not ended, and none for one that has. The process, task
 * and user built in ctx supply the values the row must echo.
 */
package com.zalrano.system.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.actionsoft.bpms.bpmn.engine.core.delegate.ProcessExecutionContext;
import com.actionsoft.bpms.bpmn.engine.core.delegate.UserContext;
import com.actionsoft.bpms.bpmn.engine.model.run.delegate.ProcessInstance;
import com.actionsoft.bpms.bpmn.engine.model.run.delegate.TaskInstance;
import com.actionsoft.bpms.util.DBSql;

import java.sql.Timestamp;

import org.junit.Test;

public class TaskCommentUtilTest {

    /**
     * The task id is "task-" plus the process id, and the user is admin in department 财务部; the
     * stored row must carry all three.
     */
    private static ProcessExecutionContext ctx(String processId, boolean ended) {
        return new ProcessExecutionContext(new ProcessInstance(processId, ended), new TaskInstance("task-" + processId), new UserContext("admin", "财务部"));
    }

    @Test
    public void aRunningProcessGetsOneClosingCommentStampedTwoSecondsLater() {
        long before = System.currentTimeMillis();
        TaskCommentUtil.setTaskComment(ctx("proc-running", false));

        Object[] process = {"proc-running"};
        assertEquals("1", DBSql.getString("select count(*) from BPM_TASK_COMMENT where PROCESSINSTID=?", process));
        // The SQL || operator joins five columns with | so that one string compare checks them
        // all.
        assertEquals("结束|流程结束|admin|财务部|task-proc-running", DBSql.getString(
            "select ACTIONNAME||'|'||ACTIVITYNAME||'|'||CREATEUSER||'|'||DEPARTMENTNAME||'|'||TASKINSTID from BPM_TASK_COMMENT where PROCESSINSTID=?", process));
        long stamped = Timestamp.valueOf(DBSql.getString("select CREATEDATE from BPM_TASK_COMMENT where PROCESSINSTID=?", process)).getTime();
        long after = System.currentTimeMillis();
        // CREATEDATE must lie between the time before the call plus 2000 ms and the time after
        // plus 2000 ms. Timestamp.valueOf also requires the column text in yyyy-mm-dd hh:mm:ss
        // form.
        assertTrue(stamped >= before + 2000 && stamped <= after + 2000);
    }

    @Test
    public void anEndedProcessGetsNone() {
        TaskCommentUtil.setTaskComment(ctx("proc-ended", true));
        assertEquals("0", DBSql.getString("select count(*) from BPM_TASK_COMMENT where PROCESSINSTID=?", new Object[] {"proc-ended"}));
    }
}
