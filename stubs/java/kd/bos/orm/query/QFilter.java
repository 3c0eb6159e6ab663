/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kd.bos.orm.ORM;

/** A condition on a field: =, >=, <= or in (a collection, or one value; an empty collection matches nothing). */
public class QFilter {
    private final String property;

    private final String cp;

    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** The condition in SQL on the table of the given alias, its values added to params. */
    public String toSql(String alias, List<Object> params) {
        String column = alias + "." + ORM.column(property);
        if (!QCP.in.equalsIgnoreCase(cp)) {
            params.add(value);
            return column + " " + cp + " ?";
        }
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
        if (values.isEmpty()) {
            return "1 = 0";
        }
        params.addAll(values);
        return column + " in (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")";
    }
}
