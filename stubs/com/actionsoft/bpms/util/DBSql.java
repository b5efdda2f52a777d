// Stand-in for the BPM platform's DBSql, not the platform's code: runs the SQL for real over JDBC
// on an H2 database (in memory unless the system property bpm.db.url names another JDBC URL),
// which holds the platform's own tables and the app's schema (schema.sql).
package com.actionsoft.bpms.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBSql {

    // the platform's own tables, then the app's schema
    private static final String[] SETUP = {
        "create table if not exists ORGUSER (USERID varchar(64) primary key, EXT5 varchar(64), EXTEND1 varchar(64))",
        "create table if not exists BPM_TASK_COMMENT (ID varchar(64) primary key, PROCESSINSTID varchar(64), TASKINSTID varchar(64),"
            + " DEPARTMENTNAME varchar(128), CREATEUSER varchar(64), CREATEDATE timestamp, ACTIONNAME varchar(64),"
            + " ACTIVITYNAME varchar(128), MSG varchar(1000))",
        "runscript from 'classpath:schema.sql'"
    };

    private static Connection conn;

    private static synchronized Connection open() throws SQLException {
        if (conn == null) {
            conn = DriverManager.getConnection(System.getProperty("bpm.db.url", "jdbc:h2:mem:bpm;DB_CLOSE_DELAY=-1"));
            try (Statement st = conn.createStatement()) {
                for (String ddl : SETUP) {
                    st.execute(ddl);
                }
            }
        }
        return conn;
    }

    /** The column of the first row, or "" when there is no row. */
    public static String getString(String sql, String column) {
        return query(sql, new Object[0], column);
    }

    /** The first column of the first row, params bound to the ? marks; "" when there is no row. */
    public static String getString(String sql, Object[] params) {
        return query(sql, params, null);
    }

    /** The column of the first row, or 0 when there is no row. */
    public static int getInt(String sql, String column) {
        String value = query(sql, new Object[0], column);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** Runs an insert, update or delete with params bound to the ? marks; the count of rows. */
    public static synchronized int update(String sql, Object... params) {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + ": " + sql, e);
        }
    }

    private static synchronized String query(String sql, Object[] params, String column) {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            if (!rs.next()) {
                return "";
            }
            String value = column == null ? rs.getString(1) : rs.getString(column);
            return value == null ? "" : value;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + ": " + sql, e);
        }
    }

    private static PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        PreparedStatement ps = open().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
