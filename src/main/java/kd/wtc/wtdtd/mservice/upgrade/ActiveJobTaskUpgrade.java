/*
 * Enables one background job schedule, named by a fixed id, as an upgrade step. Any exception from
 * the schedule service is only logged as a warning and not rethrown, so this step never stops the
 * upgrade run.
 */
package kd.wtc.wtdtd.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

public class ActiveJobTaskUpgrade extends WTCUpgradeService {
    private static final Log LOG = LogFactory.getLog(ActiveJobTaskUpgrade.class);

    @Override
    public void upgradeAction(final String ver, final String iteration, final String dbKey, final String sqlFileName) {
        List<String> scheduleIds = new ArrayList<>();
        scheduleIds.add("3Q0M27+=0HTJ");
        try {
            ScheduleServiceHelper.enableSchedule(scheduleIds);
        } catch (Exception ex) {
            LOG.warn("ActiveJobTaskUpgrade enable task schedule fail");
        }
    }
}
