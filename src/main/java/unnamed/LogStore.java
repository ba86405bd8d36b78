/*
 * Stores crash reports as rows of the Log table and reads them back. add writes one DataLog's six
 * fields as columns, getLogs rebuilds a DataLog from every row, and clearLogs empties the table,
 * so reading and then clearing hands each stored log over once. All three go through the shared
 * AppConfig.database, which must be open before any call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import ir.quatenex.dataobject.DataLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash logs kept in the local Log table until the start screen uploads them.
 */
public class LogStore {

    public void add(DataLog log) {
        ContentValues values = new ContentValues();
        // These column names must match the ones the SELECT in getLogs reads back.
        values.put("ApiCode", log.getApiCode());
        values.put("AppVersion", log.getAppVersion());
        values.put("DeviceName", log.getDeviceName());
        values.put("MelliCode", log.getMelliCode());
        values.put("SmartNumber", log.getSmartNumber());
        values.put("TextLog", log.getTextLog());
        AppConfig.database.insert("Log", null, values);
    }

    /**
     * Every stored log, oldest first; empty when there are none or the table cannot be read.
     */
    public List<DataLog> getLogs() {
        ArrayList<DataLog> logs = new ArrayList<>();
        Cursor c = null;
        try {
            c = AppConfig.database.rawQuery(
                    "SELECT ApiCode, AppVersion, DeviceName, MelliCode, SmartNumber, TextLog FROM Log", null);
            // Cursor indexes 0 to 5 follow the column order written in the SELECT, not the table's
            // own column order.
            while (c.moveToNext()) {
                DataLog log = new DataLog();
                log.setApiCode(c.getString(0));
                log.setAppVersion(c.getString(1));
                log.setDeviceName(c.getString(2));
                log.setMelliCode(c.getString(3));
                log.setSmartNumber(c.getString(4));
                log.setTextLog(c.getString(5));
                logs.add(log);
            }
        } catch (Exception e) {
            // An exception ends the loop, and the rows read before it stay in the returned list.
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return logs;
    }

    public void clearLogs() {
        try {
            // A null where clause deletes every row in the table.
            AppConfig.database.delete("Log", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
