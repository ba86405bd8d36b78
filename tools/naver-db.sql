-- The app's local database, shipped as assets/db/naver.db (G.initDatabase copies it on first start).
-- tools/android.sh makes src/main/assets/db/naver.db from this file when the file is missing or older:
--   python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[2]); c.executescript(open(sys.argv[1],encoding="utf-8").read())' tools/naver-db.sql src/main/assets/db/naver.db
-- A plain SQLite file: SQLCipher's encryption can't be had on this machine (see stubs/java/net/sqlcipher).
-- Table and column names are those of the SQL the app runs. Screens read some tables by column position
-- (State 1,2; City 1,2; VehicleCapacity/VehicleLoaderType 0,1,2; Vehicle 0..18), so the order matters.
-- Persian text uses Arabic yeh U+064A and keheh U+06A9, as the app's search normalises typed text to them.
-- StateXID is a 2-digit code; a city's CityXID starts with its state's StateXID.

CREATE TABLE State (ID INTEGER PRIMARY KEY, StateXID INTEGER, StateName TEXT, GoodsSortID INTEGER);
CREATE TABLE City (ID INTEGER PRIMARY KEY, CityXID INTEGER, CityName TEXT);
CREATE TABLE VehicleCapacity (ID INTEGER PRIMARY KEY, Type TEXT, EnglishType TEXT);
CREATE TABLE VehicleLoaderType (ID INTEGER PRIMARY KEY, Type TEXT, EnglishType TEXT);
CREATE TABLE Vehicle (
  VehicleID INTEGER PRIMARY KEY AUTOINCREMENT, VehicleSmartNumber TEXT, CarTag TEXT, CarTagSeries INTEGER,
  VehicleCapacityID INTEGER, VehicleCapacityName TEXT, VehicleLoaderTypeID INTEGER, VehicleLoaderTypeName TEXT,
  Width REAL, Height REAL, Capacity REAL, Vin TEXT, Height_136 INTEGER, Height_6 INTEGER, Height_collapse INTEGER,
  Height_roll INTEGER, Height_glass INTEGER, Height_tube INTEGER, Selected INTEGER);
CREATE TABLE VehicleTransformation (vehicleTypeCode TEXT, CapacityCode INTEGER, TypeCapacityCode TEXT);
CREATE TABLE MainVehicleModel (modelXID INTEGER, modelXName TEXT, CapacityCode INTEGER, TypeCapacityCode TEXT);
CREATE TABLE Tbl_VehicleTypes (field1 INTEGER, field2 TEXT);
CREATE TABLE Tbl_Goods (field1 INTEGER, field2 TEXT);
CREATE TABLE Tbl_loadUnits (field1 INTEGER, field2 TEXT);
-- The user and log tables are named nowhere in the first commit: the names are chosen here.
CREATE TABLE User (MelliCode TEXT, Name TEXT, Family TEXT, FatherName TEXT, Mobile TEXT, Phone TEXT, Address TEXT,
  Image TEXT, MobileORG TEXT, StateTitle TEXT, StateCode INTEGER, CityTitle TEXT, CityCode INTEGER, SmartNumber TEXT);
CREATE TABLE Log (ID INTEGER PRIMARY KEY AUTOINCREMENT, ApiCode TEXT, AppVersion TEXT, DeviceName TEXT,
  MelliCode TEXT, SmartNumber TEXT, TextLog TEXT);


INSERT INTO State (ID, StateXID, StateName, GoodsSortID) VALUES
  (1, 11, 'تهران', 1),
  (2, 12, 'البرز', 2),
  (3, 13, 'اصفهان', 3),
  (4, 14, 'فارس', 4),
  (5, 15, 'خراسان رضوي', 5),
  (6, 16, 'آذربايجان شرقي', 6),
  (7, 17, 'آذربايجان غربي', 7),
  (8, 18, 'خوزستان', 8),
  (9, 19, 'کرمان', 9),
  (10, 20, 'هرمزگان', 10),
  (11, 21, 'بوشهر', 11),
  (12, 22, 'يزد', 12),
  (13, 23, 'قم', 13),
  (14, 24, 'قزوين', 14),
  (15, 25, 'مرکزي', 15),
  (16, 26, 'گيلان', 16),
  (17, 27, 'مازندران', 17),
  (18, 28, 'گلستان', 18),
  (19, 29, 'سمنان', 19),
  (20, 30, 'زنجان', 20),
  (21, 31, 'اردبيل', 21),
  (22, 32, 'همدان', 22),
  (23, 33, 'کرمانشاه', 23),
  (24, 34, 'کردستان', 24),
  (25, 35, 'لرستان', 25),
  (26, 36, 'ايلام', 26),
  (27, 37, 'چهارمحال و بختياري', 27),
  (28, 38, 'کهگيلويه و بويراحمد', 28),
  (29, 39, 'سيستان و بلوچستان', 29),
  (30, 40, 'خراسان شمالي', 30),
  (31, 41, 'خراسان جنوبي', 31);

INSERT INTO City (CityXID, CityName) VALUES
  (1101, 'تهران'),
  (1102, 'ري'),
  (1103, 'شهريار'),
  (1104, 'اسلامشهر'),
  (1105, 'ورامين'),
  (1201, 'کرج'),
  (1202, 'نظرآباد'),
  (1203, 'هشتگرد'),
  (1301, 'اصفهان'),
  (1302, 'کاشان'),
  (1303, 'نجف آباد'),
  (1304, 'شاهين شهر'),
  (1401, 'شيراز'),
  (1402, 'مرودشت'),
  (1403, 'جهرم'),
  (1404, 'لار'),
  (1501, 'مشهد'),
  (1502, 'نيشابور'),
  (1503, 'سبزوار'),
  (1504, 'تربت حيدريه'),
  (1601, 'تبريز'),
  (1602, 'مراغه'),
  (1603, 'مرند'),
  (1701, 'اروميه'),
  (1702, 'خوي'),
  (1703, 'مهاباد'),
  (1801, 'اهواز'),
  (1802, 'آبادان'),
  (1803, 'دزفول'),
  (1804, 'بندر امام خميني'),
  (1901, 'کرمان'),
  (1902, 'سيرجان'),
  (1903, 'رفسنجان'),
  (1904, 'بم'),
  (2001, 'بندرعباس'),
  (2002, 'بندر لنگه'),
  (2003, 'ميناب'),
  (2101, 'بوشهر'),
  (2102, 'عسلويه'),
  (2103, 'برازجان'),
  (2201, 'يزد'),
  (2202, 'اردکان'),
  (2203, 'ميبد'),
  (2301, 'قم'),
  (2401, 'قزوين'),
  (2402, 'تاکستان'),
  (2501, 'اراک'),
  (2502, 'ساوه'),
  (2601, 'رشت'),
  (2602, 'بندر انزلي'),
  (2603, 'لاهيجان'),
  (2701, 'ساري'),
  (2702, 'آمل'),
  (2703, 'بابل'),
  (2801, 'گرگان'),
  (2802, 'گنبد کاووس'),
  (2901, 'سمنان'),
  (2902, 'شاهرود'),
  (3001, 'زنجان'),
  (3002, 'ابهر'),
  (3101, 'اردبيل'),
  (3102, 'پارس آباد'),
  (3201, 'همدان'),
  (3202, 'ملاير'),
  (3301, 'کرمانشاه'),
  (3302, 'اسلام آباد غرب'),
  (3401, 'سنندج'),
  (3402, 'سقز'),
  (3501, 'خرم آباد'),
  (3502, 'بروجرد'),
  (3601, 'ايلام'),
  (3602, 'مهران'),
  (3701, 'شهرکرد'),
  (3702, 'بروجن'),
  (3801, 'ياسوج'),
  (3802, 'دوگنبدان'),
  (3901, 'زاهدان'),
  (3902, 'چابهار'),
  (3903, 'زابل'),
  (4001, 'بجنورد'),
  (4002, 'شيروان'),
  (4101, 'بيرجند'),
  (4102, 'طبس');

INSERT INTO VehicleCapacity (ID, Type, EnglishType) VALUES
  (1, 'تريلي', 'Treili'),
  (2, 'ده چرخ', 'DahCharkh'),
  (3, 'تک', 'Tak'),
  (4, 'جفت', 'Joft'),
  (5, 'خاور', 'Khavar'),
  (6, 'کاميونت', 'Kamiunet'),
  (7, 'نيسان', 'Nissan'),
  (8, 'وانت', 'Vanet');

INSERT INTO VehicleLoaderType (ID, Type, EnglishType) VALUES
  (1, 'کفي', 'Kafi'),
  (2, 'بغلدار', 'Baghaldar'),
  (3, 'چادري', 'Chadori'),
  (4, 'يخچالي', 'Yakhchali'),
  (5, 'تانکر', 'Tanker'),
  (6, 'کمپرسي', 'Kompresi'),
  (7, 'کانتينري', 'Container');

-- Kinds of goods and packings of a waybill request (DescriptionFormFragment through GoodsDbReader); the stand-in
-- server names the packings by the same ids.
INSERT INTO Tbl_Goods (field1, field2) VALUES
  (1, 'کاشي'),
  (2, 'سيمان'),
  (3, 'ورق فولادي'),
  (4, 'مواد غذايي'),
  (5, 'ميوه'),
  (6, 'لوازم خانگي');
INSERT INTO Tbl_loadUnits (field1, field2) VALUES
  (1, 'پالت'),
  (2, 'فله'),
  (3, 'کارتن'),
  (4, 'کيسه'),
  (5, 'بشکه');

-- The vehicle types of the freight price (ComputeTonKMActivity); the stand-in server's tariff uses the same codes.
INSERT INTO Tbl_VehicleTypes (field1, field2) VALUES
  (1, 'تريلي'),
  (2, 'ده چرخ'),
  (3, 'تک'),
  (4, 'جفت'),
  (5, 'خاور'),
  (6, 'کاميونت'),
  (7, 'نيسان'),
  (8, 'وانت');

-- The fleet registry's loading-type codes (getVehicleBySmartNumber's LoadingTypeCode) as a capacity ID and a loader
-- type ID (VehicleEditDialog preselects both spinners from them); the stand-in server's smart cards use these codes.
INSERT INTO VehicleTransformation (vehicleTypeCode, CapacityCode, TypeCapacityCode) VALUES
  ('101', 1, '1'),
  ('102', 2, '2'),
  ('103', 5, '3'),
  ('104', 1, '4'),
  ('105', 3, '6'),
  ('106', 7, '7');
