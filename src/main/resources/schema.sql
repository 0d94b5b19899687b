-- Tables of the config center; loading it again keeps the rows already there.
CREATE TABLE IF NOT EXISTS cin_config (
	keyword VARCHAR(128) NOT NULL,
	value VARCHAR(1024) NOT NULL DEFAULT '',
	servicename VARCHAR(64) NOT NULL DEFAULT '*',
	modulename VARCHAR(64) NOT NULL,
	computername VARCHAR(64) NOT NULL DEFAULT '*',
	comments VARCHAR(256),
	isenable INT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS cin_config_version (
	configtablename VARCHAR(64) PRIMARY KEY,
	configversion INT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS cin_mobilesegment (start BIGINT NOT NULL, end BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS cin_language (
	textkey VARCHAR(128) NOT NULL,
	servicename VARCHAR(64) NOT NULL,
	en VARCHAR(1024),
	chs VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS cin_alarmnumber (number BIGINT NOT NULL);
CREATE TABLE IF NOT EXISTS cin_mobileno_regular (
	countryid INT NOT NULL,
	defaultprefix VARCHAR(16),
	contrymobileregular VARCHAR(256)
);
CREATE TABLE IF NOT EXISTS cin_clientupdate (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	clienttype VARCHAR(64),
	clientversion VARCHAR(64),
	updatetype INT NOT NULL DEFAULT 0,
	updatetoversion VARCHAR(64),
	downloadurl VARCHAR(512),
	detailpageurl VARCHAR(512),
	packagesize BIGINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS cin_nav (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	clienttype VARCHAR(64),
	clientversion VARCHAR(64),
	keyword VARCHAR(128),
	value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS cin_vdc_mapping (prefix VARCHAR(64) NOT NULL, servers VARCHAR(1024));
CREATE TABLE IF NOT EXISTS cin_wordfilter (
	filtertype INT NOT NULL DEFAULT 0,
	filtermode INT NOT NULL DEFAULT 0,
	word VARCHAR(256) NOT NULL,
	relatedword VARCHAR(256),
	treatment INT NOT NULL DEFAULT 0,
	wordmessage VARCHAR(512),
	enabled INT NOT NULL DEFAULT 1
);
CREATE TABLE IF NOT EXISTS smsa_gatewayinfo (
	gatewayname VARCHAR(64),
	ip VARCHAR(64),
	port VARCHAR(16),
	opttype VARCHAR(16),
	sysid VARCHAR(64),
	pwd VARCHAR(64),
	spcode VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS smsa_whitelist (
	Id BIGINT AUTO_INCREMENT PRIMARY KEY,
	MobileNo VARCHAR(32) NOT NULL,
	IsValid TINYINT NOT NULL DEFAULT 1
);

-- The CIN address of the config center itself; the port after the colon is its CIN port.
INSERT INTO cin_config (keyword, value, servicename, modulename, computername)
	SELECT 'ServiceIpEndPoint', '127.0.0.1:13000', 'ConfigCenter', 'ConfigCenter', '*' FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM cin_config WHERE keyword = 'ServiceIpEndPoint' AND servicename = 'ConfigCenter');
