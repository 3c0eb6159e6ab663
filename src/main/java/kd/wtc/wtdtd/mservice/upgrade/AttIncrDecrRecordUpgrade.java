/*
 * Copies attendance detail rows into the increment/decrement entity, one day at a time, for
 * attendance items picked from the increment/decrement configuration. The item ids are collected
 * first. Then each day, from a fixed start up to two days after now, is queried. For each day, the
 * attendance base records referenced by that day's rows supply the person and file ids, and the
 * new records are buffered and saved in batches. The whole run happens inside one transaction
 * opened by process, and it does nothing if the target entity already holds any row.
 */
package kd.wtc.wtdtd.mservice.upgrade;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.business.history.service.WTCHisServiceHelper;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Sets;

public class AttIncrDecrRecordUpgrade extends AbstractWtcTaskUpgrade {
    private static final Log LOG = LogFactory.getLog(AttIncrDecrRecordUpgrade.class);
    private static final HRBaseServiceHelper attIncrDecrHelper =
        new HRBaseServiceHelper("wtdtd_attincrdecr");
    private static final HRBaseServiceHelper attRecordHelper =
        new HRBaseServiceHelper("wtdtd_attrecorddetail");
    private static final HRBaseServiceHelper attRecordBaseHelper =
        new HRBaseServiceHelper("wtdtd_attrecordbase");
    private static final HRBaseServiceHelper incDecConfigHelper =
        new HRBaseServiceHelper("wtp_incdecconf");
    /**
     * Checked only after a whole day has been added, so one save can exceed it: with 900 buffered
     * and a day adding 300, 1200 rows are saved at once.
     */
    private static Integer SAVE_SIZE = 1000;
    /**
     * The attmain field links a detail row to its base record, and the id field is reused as the
     * new record's id.
     */
    private static final String[] DETAIL_SELECTS =
        new String[] {"attitemid", "owndate", "attitemvid", "value", "valuesecond", "valuelong",
            "valuestring", "attmain", "id",};
    private static final String[] BASE_SELECTS = new String[] {"id", "personid", "attfileid","attfilevid"};

    @Override
    protected String getJobId() {
        return "3Q0LK0B+U3+M";
    }

    @Override
    protected String getScheduleId() {
        return "3Q0M27+=0HTJ";
    }

    @Override
    public boolean process() {
        // All batch saves below share this transaction, so a failure on a later day also undoes
        // batches already saved.
        TXHandle txHandle = TX.required();
        try {
            LOG.info("AttIncrDecrRecordUpgrade start ...");
            this.upgradeAction();
            LOG.info("AttIncrDecrRecordUpgrade end ...");
        } catch (Exception ex) {
            // Marking rollback before rethrowing makes the run all-or-nothing; close in finally
            // ends the transaction on both paths.
            txHandle.markRollback();
            LOG.warn("AttIncrDecrRecordUpgrade  error ...", ex);
            throw new KDBizException(ex, new ErrorCode("", ex.getMessage()));
        } finally {
            txHandle.close();
        }
        return true;
    }

    @Override
    public void upgradeAction() {
        try {
            // Fetching at most one id is enough to tell whether the target entity is empty; any
            // existing row means the copy already ran, so it is not repeated.
            DynamicObject[] query = attIncrDecrHelper.query("id", null, "id", 1);
            if (null != query && query.length > 0) {
                LOG.warn("AttIncrDecrRecordUpgrade_replace_exec");
                return;
            }
            Set<Long> attItemIds = this.getAttItemIds();
            if (WTCCollections.isEmpty(attItemIds)) {
                return;
            }
            // 2022-10-01-现阶段时间
            Date beginDate = WTCDateUtils.getZeroDate(WTCDateUtils.toDate(LocalDate.of(2022, 10, 1)));
            // 两天后
            Date endDate = WTCDateUtils.addDays(new Date(), 2);
            DynamicObjectCollection recordList = new DynamicObjectCollection();
            // Inclusive bound against a non-zeroed end: at 10:00 on day D the end is D+2 10:00, so
            // D+2 00:00 is processed and D+3 00:00 stops the loop.
            while (beginDate.getTime() <= endDate.getTime()) {
                DataSet dataSet = this.queryAttRecord(attItemIds, beginDate);
                // Advanced before the empty checks so that each continue still moves on to the
                // next day.
                beginDate = WTCDateUtils.addDays(beginDate, 1);
                if (dataSet.isEmpty()) {
                    dataSet.close();
                    continue;
                }
                Set<Long> mainIds = Sets.newHashSetWithExpectedSize(30);
                // The rows are read twice, first through a copy to gather base-record ids and then
                // from the original to build records.
                DataSet copy = dataSet.copy();
                Iterator<Row> iterator = copy.iterator();

                // 收集考勤主档id
                while (iterator.hasNext()) {
                    Row dyn = iterator.next();
                    mainIds.add(dyn.getLong("attmain"));
                }
                copy.close();
                // One query per day loads every base record referenced that day.
                DynamicObject[] mainDys = this.queryAttBaseRecord(mainIds);
                if (null == mainDys || mainDys.length == 0) {
                    dataSet.close();
                    continue;
                }
                // If ids repeat, the merge function keeps the first record.
                Map<Long, DynamicObject> mainMap = Arrays.stream(mainDys)
                    .collect(Collectors.toMap(dyn -> dyn.getLong("id"), Function.identity(), (v1, v2) -> v1));
                Iterator<Row> detailIterator = dataSet.iterator();
                while (detailIterator.hasNext()) {
                    Row dyn = detailIterator.next();
                    DynamicObject attIncrDecr = BusinessDataServiceHelper.newDynamicObject("wtdtd_attincrdecr");
                    DynamicObject mainDyn = mainMap.get(dyn.getLong("attmain"));
                    // Detail rows whose base record was not returned produce no target record.
                    if (null == mainDyn) {
                        continue;
                    }
                    attIncrDecr.set("attfileid", mainDyn.getLong("attfileid"));
                    attIncrDecr.set("attfilevid", mainDyn.getLong("attfilevid"));
                    attIncrDecr.set("personid", mainDyn.getLong("personid"));
                    attIncrDecr.set("owndate", dyn.getDate("owndate"));
                    attIncrDecr.set("attitemid", dyn.getLong("attitemid"));
                    attIncrDecr.set("attitemvid", dyn.getLong("attitemvid"));
                    attIncrDecr.set("value", dyn.getBigDecimal("value"));
                    attIncrDecr.set("valuesecond", dyn.getBigDecimal("valuesecond"));
                    attIncrDecr.set("valuelong", dyn.getBigDecimal("valuelong"));
                    attIncrDecr.set("valuestring", dyn.getString("valuestring"));
                    // Keeping the source id gives each copied record the same id as its detail
                    // row.
                    attIncrDecr.set("id", dyn.getLong("id"));
                    recordList.add(attIncrDecr);
                }
                dataSet.close();
                // Flushing only at day boundaries keeps memory bounded across long date ranges.
                if (WTCCollections.isNotEmpty(recordList) && recordList.size() >= SAVE_SIZE) {
                    attIncrDecrHelper.save(recordList);
                    recordList.clear();
                }
            }
            // Saves the remainder that stayed below the batch threshold.
            if (WTCCollections.isNotEmpty(recordList)) {
                attIncrDecrHelper.save(recordList);
            }
        } catch (Exception exception) {
            String msg = "AttIncrDecrRecordUpgrade exception";
            LOG.warn(msg, exception);
            // Rethrowing as a business exception lets process mark the transaction for rollback.
            throw new KDBizException(exception, new ErrorCode("AttIncrDecrRecordUpgrade", msg));
        }
    }

    /**
     * 获取所有连续累计项目
     */
    private Set<Long> getAttItemIds() {
        // A Set deduplicates item ids that appear in several configurations or entries.
        Set<Long> attItemIds = Sets.newHashSetWithExpectedSize(16);
        QFilter[] qFilters = new QFilter[] {WTCHisServiceHelper.isCurrentVersion(false)};
        DynamicObject[] query = incDecConfigHelper.loadDynamicObjectArray(qFilters);
        // 查询出当前考勤项目
        for (DynamicObject configDyn : query) {
            // A configuration is kept only if its suittype is not "2" and its triggertype is "A".
            // Of its entries, only those with seriallimit set contribute their current item id.
            if (HRStringUtils.equals("2", configDyn.getString("suittype"))) {
                continue;
            }
            if (!HRStringUtils.equals("A", configDyn.getString("triggertype"))) {
                continue;
            }
            DynamicObjectCollection entryDys = configDyn.getDynamicObjectCollection("entryentity");
            if (WTCCollections.isEmpty(entryDys)) {
                continue;
            }
            for (DynamicObject entryDy : entryDys) {
                if (!entryDy.getBoolean("seriallimit")) {
                    continue;
                }
                attItemIds.add(entryDy.getLong("curattitem.id"));
            }
        }
        return attItemIds;
    }

    /**
     * 查询考勤记录
     * 
     * @param attItemIds 考勤项目
     */
    private DataSet queryAttRecord(final Set<Long> attItemIds, final Date date) {
        QFilter qFilter = new QFilter("attitemid", "in", attItemIds);
        // An exact match on owndate relies on the caller passing a zero-time date, so each call
        // returns only one day's rows.
        QFilter ownDate = new QFilter("owndate", "=", date);
        QFilter[] qFilters = new QFilter[] {qFilter, ownDate};
        return attRecordHelper.queryDataSet("AttIncrDecrRecordUpgrade.queryAttRecord",
            String.join(",", DETAIL_SELECTS), qFilters);
    }

    /**
     * 查询考勤主档
     * 
     * @param ids 考勤主档id
     */
    private DynamicObject[] queryAttBaseRecord(Set<Long> ids) {
        QFilter id = new QFilter("id", "in", ids);
        QFilter[] qFilters = new QFilter[] {id};
        // Only the id, person and file fields are read, which is all the caller copies.
        return attRecordBaseHelper.queryOriginalArray(String.join(",", BASE_SELECTS), qFilters);
    }
}
