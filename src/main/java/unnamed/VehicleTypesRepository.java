/*
 * Reads every row of Tbl_VehicleTypes from the shared AppConfig database into VehicleTypes
 * objects, taking the id from field1 and the name from field2. An empty table gives an empty list.
 */
package unnamed;

import android.database.Cursor;

import ir.quatenex.dataobject.VehicleTypes;

import java.util.ArrayList;
import java.util.List;

public class VehicleTypesRepository {
    public List<VehicleTypes> getVehicleTypes() {
        Cursor cursor = null;
        try {
            List<VehicleTypes> result = new ArrayList<>();
            cursor = AppConfig.database.rawQuery("SELECT * FROM Tbl_VehicleTypes", null);
            while (cursor.moveToNext()) {
                VehicleTypes vehicleTypes = new VehicleTypes();
                vehicleTypes.setID(cursor.getInt(cursor.getColumnIndex("field1")));
                vehicleTypes.setVehicleTypeName(cursor.getString(cursor.getColumnIndex("field2")));
                result.add(vehicleTypes);
            }
            cursor.close();
            return result;
        } catch (Exception e) {
            // On any exception the cursor is closed, the stack trace is printed, and the method
            // returns null instead of a list.
            if (cursor != null)
                cursor.close();

            e.printStackTrace();
        }
        return null;
    }
}
