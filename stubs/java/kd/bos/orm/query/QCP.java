/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.orm.query;

/** The compare operators of a QFilter. */
public final class QCP {
    public static final String equals = "=";

    public static final String large_equals = ">=";

    public static final String less_equals = "<=";

    public static final String in = "in";

    private QCP() {
    }
}
