/*
 * Reads the goods and load-unit lookup tables from the shared database held in AppConfig, turning
 * each row into a data object whose id comes from column field1 and whose name comes from field2.
 * Each method scans its whole table and returns a new list, or null after any error.
 */
package unnamed;

import android.database.Cursor;

import ir.quatenex.dataobject.Goods;
import ir.quatenex.dataobject.LoadUnits;

import java.util.ArrayList;
import java.util.List;

public class GoodsDbReader {

	public GoodsDbReader() {

	}

	/**
	 * Returns an empty list when Tbl_Goods has no rows; null is returned only when the query or a
	 * row read throws.
	 */
	public List<Goods> loadGoods() {
		Cursor cursor = null;
		try {
			List<Goods> list = new ArrayList<Goods>();
			// AppConfig.database must be set and open first; if it is null, the resulting
			// exception is caught below and the method returns null.
			cursor = AppConfig.database.rawQuery("SELECT * FROM Tbl_Goods", null);
			while (cursor.moveToNext()) {
				Goods temp = new Goods();
				temp.setGoodName(cursor.getString(cursor
						.getColumnIndex("field2")));
				temp.setxID(cursor.getInt(cursor
						.getColumnIndex("field1")));
				list.add(temp);
			}
			cursor.close();
			return list;
		} catch (Exception ex) {
			if (cursor != null) {
				cursor.close();
			}
			ex.printStackTrace();
			return null;
		}
	}

	public List<LoadUnits> loadLoadUnits() {
		Cursor cursor = null;
		try {
			List<LoadUnits> list = new ArrayList<LoadUnits>();
			cursor = AppConfig.database.rawQuery("SELECT * FROM Tbl_loadUnits", null);
			while (cursor.moveToNext()) {
				LoadUnits tempUnits = new LoadUnits();
				tempUnits.setxID(cursor.getInt(cursor
						.getColumnIndex("field1")));
				tempUnits.setUnitName(cursor.getString(cursor
						.getColumnIndex("field2")));
				list.add(tempUnits);
			}
			cursor.close();
			return list;
		} catch (Exception ex) {
			if (cursor != null) {
				cursor.close();
			}
			ex.printStackTrace();
			return null;
		}
	}
}
