CREATE TABLE IF NOT EXISTS userdatalist (loginUserId TEXT, customPicPath TEXT, userpicurl TEXT, mobile TEXT);
CREATE TABLE IF NOT EXISTS interest_access_time (id INTEGER PRIMARY KEY AUTOINCREMENT, interestId INTEGER UNIQUE, accessTime INTEGER);
CREATE TABLE IF NOT EXISTS log_ad_db (id INTEGER PRIMARY KEY AUTOINCREMENT, adType TEXT, type TEXT, iflyId TEXT, reqTime INTEGER, result TEXT, adContent TEXT);
CREATE TABLE IF NOT EXISTS index_info (id INTEGER PRIMARY KEY, data TEXT, updateTime INTEGER);
CREATE TABLE IF NOT EXISTS behavior_log (id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, time INTEGER, type INTEGER, moduleCode TEXT, moduleName TEXT, logCode TEXT, ext TEXT);
CREATE TABLE IF NOT EXISTS friend_info (userId INTEGER, friendId INTEGER, data TEXT, PRIMARY KEY (userId, friendId));
