// Stand-in for the BPM platform's task instance, not the platform's code.
package com.actionsoft.bpms.bpmn.engine.model.run.delegate;

public class TaskInstance {

    private final String id;

    public TaskInstance(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
