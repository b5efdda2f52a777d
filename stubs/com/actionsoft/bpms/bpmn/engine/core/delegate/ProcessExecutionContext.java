// Stand-in for the BPM platform's process execution context, not the platform's code: a caller
// builds it with the process, the task and the user that the platform would hand in.
package com.actionsoft.bpms.bpmn.engine.core.delegate;

import com.actionsoft.bpms.bpmn.engine.model.run.delegate.ProcessInstance;
import com.actionsoft.bpms.bpmn.engine.model.run.delegate.TaskInstance;

public class ProcessExecutionContext {

    private final ProcessInstance processInstance;
    private final TaskInstance taskInstance;
    private final UserContext userContext;

    public ProcessExecutionContext(ProcessInstance processInstance, TaskInstance taskInstance, UserContext userContext) {
        this.processInstance = processInstance;
        this.taskInstance = taskInstance;
        this.userContext = userContext;
    }

    public ProcessInstance getProcessInstance() {
        return processInstance;
    }

    public TaskInstance getTaskInstance() {
        return taskInstance;
    }

    public UserContext getUserContext() {
        return userContext;
    }
}
