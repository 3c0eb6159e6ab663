-- 考勤记录服务的表 (wtc-wtdtd-mservice)

-- 考勤数据表(旧)，升级服务的来源
create table if not exists t_wtdtd_attrecord (
    fid bigint primary key, fpersonid bigint, forgid bigint, fowndate timestamp, fcalculatedate timestamp,
    freckonerid bigint, fcreatetime timestamp, fshiftvid bigint, fshfitid bigint, fdepartmentvid bigint,
    fcompanyvid bigint, fpositionvid bigint, fjobvid bigint, fmode varchar(10), fversionid varchar(50),
    fperattperiodid bigint, fperperiodbegindate timestamp, fperperiodenddate timestamp,
    fattperattperiodid varchar(200), fmanagescopevid bigint, faffiliateadminorgvid bigint, fattfileid bigint,
    fattfilevid bigint, fattitemtype varchar(10), fattitemvid bigint, fattitemid bigint, fvalue decimal(23, 10),
    fvaluesecond decimal(23, 10), fvaluestring varchar(255), fvaluelong decimal(23, 10), fsourceattitemids varchar(500));

-- 考勤记录表(旧)，升级服务的来源
create table if not exists t_wtdtd_attrecordhis (
    fid bigint primary key, fpersonid bigint, forgid bigint, fowndate timestamp, fcalculatedate timestamp,
    freckonerid bigint, fcreatetime timestamp, fshiftvid bigint, fshfitid bigint, fdepartmentvid bigint,
    fcompanyvid bigint, fpositionvid bigint, fjobvid bigint, fmode varchar(10), fversionid varchar(50),
    fperattperiodid bigint, fmanagescopevid bigint, faffiliateadminorgvid bigint, fattfileid bigint,
    fattfilevid bigint, fattitemtype varchar(10), fattitemvid bigint, fattitemid bigint, fvalue decimal(23, 10),
    fvaluesecond decimal(23, 10), fvaluestring varchar(255), fsourceattitemids varchar(500));

-- 考勤日历表 (wtdtd_attrecordbase)
create table if not exists t_wtdtd_attrecordbase (
    fid bigint primary key, fpersonid bigint, forgid bigint, fowndate timestamp, fcalculatedate timestamp,
    freckonerid bigint, fcreatetime timestamp, fshiftvid bigint, fshfitid bigint, fdepartmentvid bigint,
    fcompanyvid bigint, fpositionvid bigint, fjobvid bigint, fmode varchar(10), fversionid varchar(50),
    fperattperiodid bigint, fperperiodbegindate timestamp, fperperiodenddate timestamp,
    fattperattperiodid varchar(200), fattperattperiodpk bigint, fmanagescopevid bigint,
    faffiliateadminorgvid bigint, fattfileid bigint, fattfilevid bigint, fdateattr bigint, fdatetype bigint);

-- 考勤日历版本表 (wtdtd_attrecordbasehis)
create table if not exists t_wtdtd_attrecordbasehis (
    fid bigint primary key, fpersonid bigint, forgid bigint, fowndate timestamp, fcalculatedate timestamp,
    freckonerid bigint, fcreatetime timestamp, fshiftvid bigint, fshfitid bigint, fdepartmentvid bigint,
    fcompanyvid bigint, fpositionvid bigint, fjobvid bigint, fmode varchar(10), fversionid varchar(50),
    fperattperiodid bigint, fperperiodbegindate timestamp, fperperiodenddate timestamp,
    fattperattperiodid varchar(200), fmanagescopevid bigint, faffiliateadminorgvid bigint, fattfileid bigint,
    fattfilevid bigint, fdateattr bigint, fdatetype bigint);

-- 考勤记录明细 (wtdtd_attrecorddetail)，fmid 指向考勤日历
create table if not exists t_wtdtd_attrecorddetail (
    fid bigint primary key, fmid bigint, fowndate timestamp, fattitemtype varchar(10), fattitemvid bigint,
    fattitemid bigint, fvalue decimal(23, 10), fvaluesecond decimal(23, 10), fvaluestring varchar(255),
    fvaluelong decimal(23, 10), fsourceattitemids varchar(500));

-- 考勤记录明细版本 (wtdtd_attrecorddetailhis)
create table if not exists t_wtdtd_attrecorddehis (
    fid bigint primary key, fmid bigint, fowndate timestamp, fattitemtype varchar(10), fattitemvid bigint,
    fattitemid bigint, fvalue decimal(23, 10), fvaluesecond decimal(23, 10), fvaluestring varchar(255),
    fsourceattitemids varchar(500));

-- 连续累计考勤记录 (wtdtd_attincrdecr)
create table if not exists t_wtdtd_attincrdecr (
    fid bigint primary key, fattfileid bigint, fattfilevid bigint, fpersonid bigint, fowndate timestamp,
    fattitemid bigint, fattitemvid bigint, fvalue decimal(23, 10), fvaluesecond decimal(23, 10),
    fvaluelong decimal(23, 10), fvaluestring varchar(255));
