package kd.wtc.wtdtd.mservice.upgrade;

import java.util.Date;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;
import kd.wtc.wtbs.common.util.WTCBatchHandleUtils;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;

/**
 * <p>补充个人考勤归属id的升级服务
 */
public class AttRecordPerAttPeriodIdUpgrade extends WTCUpgradeService {
    
    private static final Log LOG = LogFactory.getLog(AttRecordPerAttPeriodIdUpgrade.class);

    /**
     * Filled by beforeUpgradeAction and read by upgradeAction, so the before step must run first
     * on the same instance or nothing is updated.
     */
    private final List<Object[]> RECORD_BASE_PARAM = Lists.newArrayListWithExpectedSize(16);
    
    private static final String RECORD_BASE_ROUTE_KEY = "wtc.wtdtd";
    
    /**
     * Only rows whose current value is under 50 characters are selected, so rows already holding a
     * key of 50 or more characters are skipped on a rerun.
     */
    private static final String RECORD_BASE_SELECT_STR = "select fid,fpersonid ,fperattperiodid , fperperiodbegindate ,fperperiodenddate,fattperattperiodid " +
            " from  t_wtdtd_attrecordbase where  length ( concat(fattperattperiodid,'')) < 50;";
    
    private static final String RECORD_BASE_UPDATE_SQL = "update t_wtdtd_attrecordbase set fattperattperiodid =? where fid=?;";

    @Override
    public void upgradeAction(String upgradeCurrVersion, String upgradeIteration, String upgradeInstanceDbKey, String callFromService) {
        LOG.info("AttRecordPerAttPeriodIdUpgrade.upgradeAction start:{}", System.currentTimeMillis());
        TXHandle txHandle = TX.required();
        try {
            // Parameters go to the database in batches of 500 inside one transaction, so a failure
            // in any batch rolls back every batch.
            WTCBatchHandleUtils.batchHandleCollection(Lists.newArrayListWithExpectedSize(16), RECORD_BASE_PARAM, 500, RECORD_BASE_UPDATE_SQL, this::batchUpdateRecordBase);
        } catch (Exception exception) {
            txHandle.markRollback();
            LOG.error("AttRecordPerAttPeriodIdUpgrade.upgradeAction error", exception);
            // Rethrown after rollback so the caller sees the upgrade as failed.
            throw exception;
        } finally {
            txHandle.close();
        }
        LOG.info("AttRecordPerAttPeriodIdUpgrade.upgradeAction end:{}", System.currentTimeMillis());
    }
    
    @Override
    public void beforeUpgradeAction(String upgradeCurrVersion, String upgradeIteration, String upgradeInstanceDbKey, String callFromService) {
        try {
            super.beforeUpgradeAction(upgradeCurrVersion, upgradeIteration, upgradeInstanceDbKey, callFromService);
            // 需要批量更新的参数
            initRecordBaseParam();
        } catch (Exception exception) {
            LOG.error("AttRecordPerAttPeriodIdUpgrade.beforeExecuteSqlWithResult error", exception);
            throw exception;
        }
    }
    
    private List<Object> batchUpdateRecordBase(List<Object[]> param, String executeStr){
        DBRoute dbRoute = new DBRoute(RECORD_BASE_ROUTE_KEY);
        HRDBUtil.executeBatch(dbRoute, executeStr,param);
        return Lists.newArrayListWithExpectedSize(0);
    }
    
    private void initRecordBaseParam() {
        DBRoute dbRoute = new DBRoute(RECORD_BASE_ROUTE_KEY);
        DataSet dataSet = HRDBUtil.queryDataSet("getAttRecordBasePerAttPeriodUpgradeData", dbRoute, RECORD_BASE_SELECT_STR, null);
        addBaseParam(dataSet, RECORD_BASE_PARAM);
    }
    
    private void addBaseParam(DataSet dataSet, List<Object[]> totalBaseParam) {
        // A null query result leaves the list empty, so the update step changes no rows.
        if (dataSet == null) {
            return;
        }
        while (dataSet.hasNext()) {
            Row row = dataSet.next();
            Long fId = row.getLong("fid");
            // 人员Id
            Long personId = row.getLong("fpersonid");
            // 个人考勤期间
            Long perAttPeriodId = row.getLong("fperattperiodid");
            // 个人期间开始日期
            Date perPeriodBeginDate = row.getDate("fperperiodbegindate");
            // 个人期间结束日期
            Date perPeriodEndDate = row.getDate("fperperiodenddate");
            // 归属考勤期间
            String key = String.join("_", String.valueOf(personId), String.valueOf(perAttPeriodId), WTCDateUtils.date2Str(perPeriodBeginDate, "yyyy-MM-dd"), WTCDateUtils.date2Str(perPeriodEndDate, "yyyy-MM-dd"));
            // Order must match the update's placeholders: the new key first, then fid.
            totalBaseParam.add(new Object[]{key, fId});
        }
        dataSet.close();
    }
}
