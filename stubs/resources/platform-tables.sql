-- Stand-in for the Kingdee Cosmic platform, written for this project: the other apps' tables that the
-- project reads, with the columns it names, and the scheduler's schedules.

-- wtbd_attitem: att items
create table if not exists t_wtbd_attitem (fid bigint primary key, fnumber varchar(50), fname varchar(100), funit varchar(20));
-- wtbd_datetype: date types
create table if not exists t_wtbd_datetype (fid bigint primary key, fnumber varchar(50), fname varchar(100));
-- wtbd_dateattribute: date attributes
create table if not exists t_wtbd_dateattribute (fid bigint primary key, fnumber varchar(50), fname varchar(100));
-- wtbd_shift: shift versions
create table if not exists t_wtbd_shift (fid bigint primary key, fnumber varchar(50), fname varchar(100));
-- wtp_attperiodentry: att period entries
create table if not exists t_wtp_attperiodentry (
    fid bigint primary key, fnumber varchar(50), fname varchar(100), fbegindate timestamp, fenddate timestamp);
-- wtp_attfilebase: att file versions
create table if not exists t_wtp_attfilebase (
    fid bigint primary key, fnumber varchar(50), fpersonnum varchar(50), fempgroup bigint, fdependencytype bigint,
    fagreedlocation bigint, fworkplace bigint, fdependency bigint);
-- wtp_incdecconf: increase/decrease rules (versions), and their entries (entryentity, fid = the rule's fid)
create table if not exists t_wtp_incdecconf (
    fid bigint primary key, fsuittype varchar(10), ftriggertype varchar(10), fiscurrentversion char(1));
create table if not exists t_wtp_incdecconfentry (fid bigint, fcurattitem bigint, fseriallimit char(1));
-- the scheduler's schedules
create table if not exists t_sch_schedule (fid varchar(50) primary key, fenable char(1));
