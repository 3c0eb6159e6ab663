/* Stand-in for the Kingdee Cosmic platform, written for this project from its calls; not the platform's code. */
package kd.bos.servicehelper.schedule;

import java.util.List;

import kd.bos.db.DB;

/** Schedules are kept in the stand-in's table t_sch_schedule. */
public final class ScheduleServiceHelper {
    private ScheduleServiceHelper() {
    }

    public static void enableSchedule(List<String> scheduleIds) {
        for (String scheduleId : scheduleIds) {
            DB.execute("merge into t_sch_schedule (fid, fenable) key (fid) values (?, '1')", scheduleId);
        }
    }

    public static boolean isEnabled(String scheduleId) {
        return DB.query("select fid from t_sch_schedule where fid = ? and fenable = '1'", scheduleId).hasNext();
    }
}
