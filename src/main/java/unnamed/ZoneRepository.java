package unnamed;

import android.database.Cursor;

import ir.quatenex.dataobject.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * States, cities and vehicle types of the local database as Zone(id, title) lists. A read error
 * gives an empty list.
 */
public class ZoneRepository {

    /**
     * All states ordered by a State column; callers name it (StateName or GoodsSortID).
     */
    public List<Zone> getZonesOrderedBy(String orderColumn) {
        return read("SELECT StateXID, StateName FROM State ORDER BY " + orderColumn, null);
    }

    public List<Zone> getAllZones() {
        return getZonesOrderedBy("StateName");
    }

    /**
     * The cities of a state: their CityXID starts with the state's code.
     */
    public List<Zone> getCitiesOfState(String stateCode) {
        return read("SELECT CityXID, CityName FROM City WHERE SUBSTR(CityXID,1,2)=? ORDER BY CityName",
                new String[]{stateCode});
    }

    public List<Zone> getVehicleTypes() {
        return read("SELECT field1, field2 FROM Tbl_VehicleTypes", null);
    }

    private List<Zone> read(String sql, String[] args) {
        List<Zone> zones = new ArrayList<>();
        Cursor c = null;
        try {
            c = AppConfig.database.rawQuery(sql, args);
            while (c.moveToNext()) {
                Zone zone = new Zone();
                zone.setZoneID(c.getInt(0));
                zone.setZoneTitle(c.getString(1));
                zones.add(zone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return zones;
    }
}
