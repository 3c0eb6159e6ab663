/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.wtc.wtbs.business.history.service;

import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public final class WTCHisServiceHelper {
    private WTCHisServiceHelper() {
    }

    /** The rows that are their data's current version; the stand-in does not read the flag. */
    public static QFilter isCurrentVersion(boolean flag) {
        return new QFilter("iscurrentversion", QCP.equals, "1");
    }
}
