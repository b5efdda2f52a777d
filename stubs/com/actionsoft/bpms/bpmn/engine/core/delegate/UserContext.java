// Stand-in for the BPM platform's user context, not the platform's code: the user's ID and
// department.
package com.actionsoft.bpms.bpmn.engine.core.delegate;

public class UserContext {

    private final String uid;
    private final DepartmentModel department;

    public UserContext(String uid, String departmentName) {
        this.uid = uid;
        this.department = new DepartmentModel(departmentName);
    }

    public String getUID() {
        return uid;
    }

    public DepartmentModel getDepartmentModel() {
        return department;
    }

    public static class DepartmentModel {

        private final String name;

        DepartmentModel(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
