/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.wtc.wtbs.business.task.upgrade;

import kd.bos.servicehelper.schedule.ScheduleServiceHelper;

/** An upgrade run as a scheduled task. */
public abstract class AbstractWtcTaskUpgrade {
    protected abstract String getJobId();

    protected abstract String getScheduleId();

    public abstract boolean process();

    public abstract void upgradeAction();

    /** The scheduler's entry: runs the task while its schedule is enabled, and tells whether it ran. */
    public boolean execute() {
        return ScheduleServiceHelper.isEnabled(getScheduleId()) && process();
    }
}
