package kd.wtc.wtdtd.mservice.upgrade;

import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

public class AttRecordDetailUpgrade extends WTCUpgradeService {
    private static final Log logger = LogFactory.getLog(AttRecordDetailUpgrade.class);
    private static final String sql = "INSERT INTO  t_wtdtd_attrecorddetail ( FID , FOWNDATE , FATTITEMTYPE , FATTITEMVID , FATTITEMID , FVALUE , FVALUESECOND " +
            ", FVALUESTRING , FVALUELONG , FSOURCEATTITEMIDS , FMID ) select   t.fid , t.fowndate , t.fattitemtype , t.fattitemvid , t.fattitemid , t.fvalue " +
            ", t.fvaluesecond , t.fvaluestring , t.fvaluelong , t.fsourceattitemids , a.fmid from t_wtdtd_attrecord t inner join   (select fowndate ,fpersonid " +
            ",max(fid) FMID   from t_wtdtd_attrecord group by fowndate , fpersonid  ) a on t.fowndate =a.fowndate and t.fpersonid =a.fpersonid left join " +
            "t_wtdtd_attrecorddetail cc on cc.fid = t.fid where cc.fid is null ;";
    public void upgradeAction(String upgradeCurrVersion, String upgradeIteration, String upgradeInstanceDbKey, String callFromService){

        try(TXHandle txHandle = TX.requiresNew()){
            try {
                DBRoute dbRoute = new DBRoute(upgradeInstanceDbKey);
                HRDBUtil.execute(dbRoute, sql,null);
            }catch (Exception io) {
                String key = "AttRecordDetailUpgrade_exception_" + callFromService;
                logger.error(key,io);
                throw new KDBizException(io,new ErrorCode(AttRecordDetailUpgrade.class.getSimpleName(), key));
            }

        }

    }
}
