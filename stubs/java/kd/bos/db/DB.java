/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

/**
 * The one H2 database of the stand-in: its JDBC URL is the system property cosmic.db.url (in memory by default);
 * on first use it runs the app's and the stand-in's schema scripts.
 */
public final class DB {
    private static Connection connection;

    private DB() {
    }

    public static synchronized Connection connection() {
        if (connection == null) {
            try {
                connection = DriverManager.getConnection(System.getProperty("cosmic.db.url", "jdbc:h2:mem:cosmic;DB_CLOSE_DELAY=-1"));
                try (Statement statement = connection.createStatement()) {
                    statement.execute("runscript from 'classpath:/wtdtd-tables.sql'");
                    statement.execute("runscript from 'classpath:/platform-tables.sql'");
                }
            } catch (SQLException e) {
                throw failure(e);
            }
        }
        return connection;
    }

    public static void execute(String sql, Object... params) {
        try (PreparedStatement statement = prepare(sql, params)) {
            statement.execute();
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    public static void executeBatch(String sql, List<Object[]> paramsList) {
        try (PreparedStatement statement = connection().prepareStatement(sql)) {
            for (Object[] params : paramsList) {
                bind(statement, params);
                statement.addBatch();
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    public static DataSet query(String sql, Object... params) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet resultSet = statement.executeQuery()) {
            return read(resultSet);
        } catch (SQLException e) {
            throw failure(e);
        }
    }

    /** Reads a result into memory, its fields named by the column labels; timestamps become dates. */
    public static DataSet read(ResultSet resultSet) throws SQLException {
        ResultSetMetaData meta = resultSet.getMetaData();
        Field[] fields = new Field[meta.getColumnCount()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new Field(meta.getColumnLabel(i + 1));
        }
        RowMeta rowMeta = new RowMeta(fields);
        List<Row> rows = new ArrayList<>();
        while (resultSet.next()) {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < values.length; i++) {
                Object value = resultSet.getObject(i + 1);
                values[i] = value instanceof Timestamp ? new Date(((Timestamp) value).getTime()) : value;
            }
            rows.add(new Row(rowMeta, values));
        }
        return new DataSet(rowMeta, rows);
    }

    private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection().prepareStatement(sql);
        bind(statement, params);
        return statement;
    }

    private static void bind(PreparedStatement statement, Object[] params) throws SQLException {
        for (int i = 0; params != null && i < params.length; i++) {
            Object param = params[i];
            statement.setObject(i + 1, param instanceof Date && !(param instanceof Timestamp) ? new Timestamp(((Date) param).getTime()) : param);
        }
    }

    private static KDException failure(SQLException e) {
        return new KDException(e, new ErrorCode("db", e.getMessage()));
    }
}
