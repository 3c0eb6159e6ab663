-- two att files: 1001 (person 9001) on 2024-01-05, 01-06 and 02-01, 1002 (person 9002) on 2024-01-05
insert into t_wtbd_attitem values (501, 'A001', '出勤时长', 'hour'), (502, 'A002', '迟到次数', 'time');
insert into t_wtbd_datetype values (11, 'DT01', '工作日');
insert into t_wtbd_dateattribute values (21, 'DA01', '普通日');
insert into t_wtbd_shift values (31, 'S01', '白班');
insert into t_wtp_attperiodentry values (41, 'P202401', '2024年1月', '2024-01-01', '2024-01-31');
insert into t_wtp_attfilebase (fid, fnumber, fpersonnum) values (1101, 'AF-1001', 'EMP-1'), (1102, 'AF-1002', 'EMP-2');
insert into t_wtdtd_attrecordbase (fid, fpersonid, fowndate, fdatetype, fdateattr, fshfitid, fshiftvid, fperattperiodid, fattfileid, fattfilevid)
values (1, 9001, '2024-01-05', 11, 21, 30, 31, 41, 1001, 1101), (2, 9001, '2024-01-06', 11, 21, 30, 31, 41, 1001, 1101),
       (3, 9002, '2024-01-05', 11, 21, 30, 31, 41, 1002, 1102), (4, 9001, '2024-02-01', 11, 21, 30, 31, 42, 1001, 1101);
insert into t_wtdtd_attrecorddetail (fid, fmid, fowndate, fattitemid, fattitemvid, fvaluestring, fvalue)
values (101, 1, '2024-01-05', 501, 5010, '8.00', 8), (102, 1, '2024-01-05', 502, 5020, '1', 1),
       (103, 2, '2024-01-06', 501, 5010, '7.50', 7.5), (104, 3, '2024-01-05', 501, 5010, '6.00', 6),
       (105, 4, '2024-02-01', 501, 5010, '5.00', 5);
