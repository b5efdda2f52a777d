-- The app's own tables that its SQL reads, only the columns that it names.
create table if not exists BO_ACT_JKGL_JKSQ (DJBH varchar(64), ZDRZH varchar(64));
create table if not exists BO_ACT_JCSJ_GYSXX (NO varchar(64), NAME varchar(255), STCEG varchar(64), PROFS varchar(64), YHZH varchar(64));
create table if not exists VIEW_BFDA_SKDW (NO varchar(64), SKDWLX varchar(64));
create table if not exists BO_BFDA_YHFHM_XXWH (FHM varchar(64), DZXXMS varchar(255));
