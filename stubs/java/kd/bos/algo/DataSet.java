/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

/** Rows read into memory, with one cursor; copy() gives an independent cursor over the rows not yet read. */
public class DataSet implements Iterable<Row>, Iterator<Row> {
    private final RowMeta rowMeta;

    private final List<Row> rows;

    private int next;

    public DataSet(RowMeta rowMeta, List<Row> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    @Override
    public boolean hasNext() {
        return next < rows.size();
    }

    @Override
    public Row next() {
        return rows.get(next++);
    }

    @Override
    public Iterator<Row> iterator() {
        return this;
    }

    public boolean isEmpty() {
        return !hasNext();
    }

    public DataSet copy() {
        return new DataSet(rowMeta, rows.subList(next, rows.size()));
    }

    public JoinDataSet join(DataSet right) {
        return new JoinDataSet(this, right);
    }

    public void close() {
        next = rows.size();
    }
}
