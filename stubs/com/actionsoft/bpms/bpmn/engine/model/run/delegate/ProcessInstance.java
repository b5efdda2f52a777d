// Stand-in for the BPM platform's process instance, not the platform's code.
package com.actionsoft.bpms.bpmn.engine.model.run.delegate;

public class ProcessInstance {

    private final String id;
    private final boolean end;

    public ProcessInstance(String id, boolean end) {
        this.id = id;
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public boolean isEnd() {
        return end;
    }
}
