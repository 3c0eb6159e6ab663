/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.wtc.wtbs.business.upgrade;

/** An upgrade service: the deploy step calls beforeUpgradeAction, then upgradeAction, on one instance. */
public abstract class WTCUpgradeService {
    public void beforeUpgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
    }

    public abstract void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName);
}
