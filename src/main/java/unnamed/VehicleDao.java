/*
 * Data access for locally stored vehicles and their lookup tables, run straight against the shared
 * AppConfig.database handle. Write methods delete, insert or update Vehicle rows and swallow
 * failures after printing the stack trace, so callers get no signal. Read methods open a cursor,
 * map rows into MyVehicle, VehicleType or KeyValuePair objects, close the cursor, and return null
 * on any exception. Callers must therefore tell a null failure apart from an empty list. Every
 * method needs that database field set and open to do any work.
 */
package unnamed;

import android.content.ContentValues;

import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.dataobject.VehicleType;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

public class VehicleDao {

    /**
     * Removes every row of Vehicle in one statement; an error is only printed.
     */
    public void deleteAll() {
        try {
            String selectQuery = "delete from Vehicle";
            AppConfig.database.execSQL(selectQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The smart number is bound as a parameter, so quotes in it can't change the statement; a
     * number that matches no row deletes nothing.
     */
    public void deleteBySmartNumber(String VehicleSmartNumber) {
        try {
            String selectQuery = "delete from Vehicle where VehicleSmartNumber=?";
            AppConfig.database.execSQL(selectQuery, new Object[]{VehicleSmartNumber});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row id that insert returns is discarded, so callers can't learn whether the row was
     * added.
     */
    public void insertVehicle(ContentValues values) {
        try {
            AppConfig.database.insert(
                    "Vehicle",
                    null,
                    values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs caller-built SQL with no bound arguments. The returned cursor belongs to the caller,
     * who must close it, and it is null when the query throws.
     */
    public Cursor rawQuery(String query) {
        try {
            return AppConfig.database.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Updates every Vehicle row whose VehicleSmartNumber equals the given value; the count of
     * changed rows is dropped.
     */
    public void updateBySmartNumber(ContentValues values, String VehicleSmartNumber) {

        try {
            AppConfig.database.update(
                    "Vehicle",
                    values,
                    "VehicleSmartNumber = ?",
                    new String[]{VehicleSmartNumber});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns all vehicles in VehicleID order, an empty list for an empty table, or null on any
     * error.
     */
    public List<MyVehicle> getAllVehicles() {
        List<MyVehicle> list = null;
        Cursor c = null;
        try {
            list = new ArrayList<>();
            String query = "SELECT * FROM Vehicle Order By VehicleID";
            c = AppConfig.database.rawQuery(query, null);
            // A fresh cursor sits before the first row, so moveToNext visits every row, and the
            // loop ends at once when there are none.
            while (c.moveToNext()) {
                // Argument order must match the MyVehicle constructor. Integer flag columns become
                // booleans through > 0, so 1 is true and 0 is false. getColumnIndex gives -1 for
                // an absent column, and the read then throws, which ends in the catch and null.
                MyVehicle type = new MyVehicle(
                        c.getString(c.getColumnIndex("VehicleSmartNumber")),
                        c.getString(c.getColumnIndex("CarTag")),
                        c.getInt(c.getColumnIndex("CarTagSeries")),
                        c.getInt(c.getColumnIndex("VehicleCapacityID")),
                        c.getString(c.getColumnIndex("VehicleCapacityName")),
                        c.getInt(c.getColumnIndex("VehicleLoaderTypeID")),
                        c.getString(c.getColumnIndex("VehicleLoaderTypeName")),
                        c.getFloat(c.getColumnIndex("Width")),
                        c.getFloat(c.getColumnIndex("Height")),
                        c.getFloat(c.getColumnIndex("Capacity")),
                        c.getString(c.getColumnIndex("Vin")),
                        c.getInt(c.getColumnIndex("Height_136")) > 0,
                        c.getInt(c.getColumnIndex("Height_6")) > 0,
                        c.getInt(c.getColumnIndex("Height_collapse")) > 0,
                        c.getInt(c.getColumnIndex("Height_roll")) > 0,
                        c.getInt(c.getColumnIndex("Height_glass")) > 0,
                        c.getInt(c.getColumnIndex("Height_tube")) > 0,
                        c.getInt(c.getColumnIndex("Selected")) > 0);

                list.add(type);
            }
            c.close();
            return list;
        } catch (Exception e) {
            // The cursor is closed here too, so a failure partway through the rows does not leave
            // it open; the partial list is discarded.
            if (c != null)
                c.close();
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Reads only the first row with Selected=1. When several rows are flagged, the lowest
     * VehicleID wins. Returns null when none is flagged or on error.
     */
    public MyVehicle getSelectedVehicle() {

        MyVehicle type = null;
        Cursor c = null;
        try {
            c = AppConfig.database.rawQuery("SELECT * FROM Vehicle where Selected=1 Order By VehicleID", null);
            // The getCount check keeps moveToFirst and the reads off an empty result, so no
            // selected vehicle gives null without an exception.
            if (c.getCount() > 0) {
                c.moveToFirst();
                type = new MyVehicle(
                        c.getString(c.getColumnIndex("VehicleSmartNumber")),
                        c.getString(c.getColumnIndex("CarTag")),
                        c.getInt(c.getColumnIndex("CarTagSeries")),
                        c.getInt(c.getColumnIndex("VehicleCapacityID")),
                        c.getString(c.getColumnIndex("VehicleCapacityName")),
                        c.getInt(c.getColumnIndex("VehicleLoaderTypeID")),
                        c.getString(c.getColumnIndex("VehicleLoaderTypeName")),
                        c.getFloat(c.getColumnIndex("Width")),
                        c.getFloat(c.getColumnIndex("Height")),
                        c.getFloat(c.getColumnIndex("Capacity")),
                        c.getString(c.getColumnIndex("Vin")),
                        c.getInt(c.getColumnIndex("Height_136")) > 0,
                        c.getInt(c.getColumnIndex("Height_6")) > 0,
                        c.getInt(c.getColumnIndex("Height_collapse")) > 0,
                        c.getInt(c.getColumnIndex("Height_roll")) > 0,
                        c.getInt(c.getColumnIndex("Height_glass")) > 0,
                        c.getInt(c.getColumnIndex("Height_tube")) > 0,
                        c.getInt(c.getColumnIndex("Selected")) > 0);

            }
            c.close();
            return type;
        } catch (Exception e) {

            if (c != null)
                c.close();
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Looks up one capacity row by ID. The result of moveToFirst is not checked, so an unknown ID
     * makes the first column read throw, and the method returns null through the catch.
     */
    public VehicleType getVehicleCapacityById(String Id) {

        VehicleType type = null;
        Cursor c = null;
        try {
            // The object is created before the query, but any failure below returns null rather
            // than this partly filled instance.
            type = new VehicleType();

            c = AppConfig.database.rawQuery("SELECT * FROM VehicleCapacity where ID=? Order By ID", new String[]{Id});
            c.moveToFirst();
            type.setId(c.getInt(c.getColumnIndex("ID")));
            type.setType(c.getString(c.getColumnIndex("Type")));
            type.setEnglishType(c.getString(c.getColumnIndex("EnglishType")));
            c.close();
            return type;
        } catch (Exception e) {

            if (c != null)
                c.close();
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Returns all capacity rows in ID order: an empty table gives an empty list, and an error
     * gives null.
     */
    public List<VehicleType> getAllVehicleCapacities() {
        List<VehicleType> list = null;
        Cursor c = null;
        try {
            list = new ArrayList<>();

            c = AppConfig.database.rawQuery("SELECT * FROM VehicleCapacity Order By ID", null);
            while (c.moveToNext()) {
                VehicleType type = new VehicleType();
                type.setId(c.getInt(c.getColumnIndex("ID")));
                type.setType(c.getString(c.getColumnIndex("Type")));
                type.setEnglishType(c.getString(c.getColumnIndex("EnglishType")));
                list.add(type);
            }
            c.close();
            return list;
        } catch (Exception e) {

            if (c != null)
                c.close();
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Same lookup as getVehicleCapacityById, run against VehicleLoaderType; an unknown ID likewise
     * ends in null.
     */
    public VehicleType getVehicleLoaderTypeById(String Id) {

        VehicleType type = null;
        Cursor c = null;
        try {
            type = new VehicleType();

            c = AppConfig.database.rawQuery("SELECT * FROM VehicleLoaderType where ID=? Order By ID", new String[]{Id});
            c.moveToFirst();
            type.setId(c.getInt(c.getColumnIndex("ID")));
            type.setType(c.getString(c.getColumnIndex("Type")));
            type.setEnglishType(c.getString(c.getColumnIndex("EnglishType")));
            c.close();
            return type;
        } catch (Exception e) {

            if (c != null)
                c.close();
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Loader-type counterpart of getAllVehicleCapacities, with the same empty and error results.
     */
    public List<VehicleType> getAllVehicleLoaderTypes() {
        List<VehicleType> list = null;
        Cursor c = null;
        try {
            list = new ArrayList<>();

            c = AppConfig.database.rawQuery("SELECT * FROM VehicleLoaderType Order By ID", null);
            while (c.moveToNext()) {
                VehicleType type = new VehicleType();
                type.setId(c.getInt(c.getColumnIndex("ID")));
                type.setType(c.getString(c.getColumnIndex("Type")));
                type.setEnglishType(c.getString(c.getColumnIndex("EnglishType")));
                list.add(type);
            }
            c.close();
            return list;
        } catch (Exception e) {

            if (c != null)
                c.close();
            e.printStackTrace();
            return null;

        }

    }

    /**
     * Maps a vehicle type code to a CapacityCode and TypeCapacityCode pair, read by position:
     * column 0 as an int, column 1 as a string. If several rows match, only the first is used.
     */
    public KeyValuePair getTransformationByVehicleType(String vehicleTypeCode) {
        KeyValuePair pair = null;
        Cursor c = null;
        try {
            c = AppConfig.database.rawQuery("SELECT CapacityCode,TypeCapacityCode FROM VehicleTransformation where vehicleTypeCode=?", new String[]{vehicleTypeCode});
            c.moveToFirst();
            // This count check is what keeps an unknown code away from the column reads; it
            // returns null instead.
            if (c.getCount() > 0) {
                pair = new KeyValuePair(c.getInt(0), c.getString(1));
                c.close();
                return pair;
            } else {
                c.close();
                return null;
            }
        } catch (Exception exception) {
            if (c != null)
                c.close();
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Reads every MainVehicleModel pair in modelXID order. The select list fixes CapacityCode at
     * index 0 and TypeCapacityCode at index 1, as in getTransformationByVehicleType.
     */
    public List<KeyValuePair> getAllModelPairs() {
        List<KeyValuePair> result = null;
        Cursor c = null;
        try {
            result = new ArrayList<>();
            c = AppConfig.database.rawQuery("SELECT CapacityCode,TypeCapacityCode FROM MainVehicleModel Order By modelXID", null);
            while (c.moveToNext()) {
                KeyValuePair pair = new KeyValuePair(c.getInt(0), c.getString(1));
                result.add(pair);
            }
            c.close();
            return result;
        } catch (Exception e) {
            // Closes the cursor when a row read fails midway, then returns null rather than the
            // pairs read so far.
            if (c != null)
                c.close();
            e.printStackTrace();
            return null;
        }
    }
}
