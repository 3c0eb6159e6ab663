/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.db.DB;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;

/** Begins a transaction when none is open; the handle that began it commits it on close, or rolls it back after markRollback. */
public class TXHandle implements AutoCloseable {
    private static TXHandle opener;

    private static boolean rollback;

    TXHandle() {
        if (opener == null) {
            setAutoCommit(false);
            opener = this;
            rollback = false;
        }
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (opener != this) {
            return;
        }
        opener = null;
        Connection connection = DB.connection();
        try {
            if (rollback) {
                connection.rollback();
            } else {
                connection.commit();
            }
        } catch (SQLException e) {
            throw new KDException(e, new ErrorCode("tx", e.getMessage()));
        } finally {
            setAutoCommit(true);
        }
    }

    private static void setAutoCommit(boolean autoCommit) {
        try {
            DB.connection().setAutoCommit(autoCommit);
        } catch (SQLException e) {
            throw new KDException(e, new ErrorCode("tx", e.getMessage()));
        }
    }
}
