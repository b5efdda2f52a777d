// Stand-in for the BPM platform's task comment store, not the platform's code: a comment is a row
// of the stand-in's table BPM_TASK_COMMENT.
package com.actionsoft.bpms.bpmn.engine.dao;

import com.actionsoft.bpms.bpmn.engine.model.run.TaskCommentModel;
import com.actionsoft.bpms.util.DBSql;

import java.util.Collections;
import java.util.Map;

public class TaskComment {

    public int insert(TaskCommentModel model) {
        Map<String, Object> columns = model.getColumns();
        String marks = String.join(",", Collections.nCopies(columns.size(), "?"));
        return DBSql.update("insert into BPM_TASK_COMMENT (" + String.join(",", columns.keySet()) + ") values (" + marks + ")",
            columns.values().toArray());
    }

    /** Sets the given columns of the comment with this id. */
    public int update(String id, Map<String, Object> fields) {
        StringBuilder sql = new StringBuilder("update BPM_TASK_COMMENT set ");
        Object[] params = new Object[fields.size() + 1];
        int i = 0;
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            sql.append(i == 0 ? "" : ",").append(field.getKey()).append("=?");
            params[i++] = field.getValue();
        }
        params[i] = id;
        return DBSql.update(sql.append(" where ID=?").toString(), params);
    }
}
