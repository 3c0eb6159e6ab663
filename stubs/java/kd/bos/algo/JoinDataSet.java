/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** An inner join of two data sets on one field of each. */
public class JoinDataSet {
    private final DataSet left;

    private final DataSet right;

    private String leftField;

    private String rightField;

    private String[] leftSelects;

    private String[] rightSelects;

    JoinDataSet(DataSet left, DataSet right) {
        this.left = left;
        this.right = right;
    }

    public JoinDataSet on(String leftField, String rightField) {
        this.leftField = leftField;
        this.rightField = rightField;
        return this;
    }

    public JoinDataSet select(String[] leftSelects, String[] rightSelects) {
        this.leftSelects = leftSelects;
        this.rightSelects = rightSelects;
        return this;
    }

    public DataSet finish() {
        Field[] fields = new Field[leftSelects.length + rightSelects.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new Field(i < leftSelects.length ? leftSelects[i] : rightSelects[i - leftSelects.length]);
        }
        RowMeta rowMeta = new RowMeta(fields);
        List<Row> rows = new ArrayList<>();
        for (Row leftRow : left.copy()) {
            for (Row rightRow : right.copy()) {
                if (Objects.equals(leftRow.get(leftField), rightRow.get(rightField))) {
                    Object[] values = new Object[fields.length];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = i < leftSelects.length ? leftRow.get(leftSelects[i]) : rightRow.get(rightSelects[i - leftSelects.length]);
                    }
                    rows.add(new Row(rowMeta, values));
                }
            }
        }
        return new DataSet(rowMeta, rows);
    }
}
