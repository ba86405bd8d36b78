package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import ir.quatenex.dataobject.User;

/**
 * The signed-in driver, kept as one row of the local User table (also known as UserProvider).
 */
public class UserRepository {

    public interface SaveCallback {
        void onComplete(boolean success);
    }

    /**
     * The latest stored row; an empty User (every field unset) when there is none or the table
     * cannot be read, so callers test its fields (getMobile() != null).
     */
    public User getUser() {
        User user = new User();
        Cursor c = null;
        try {
            c = AppConfig.database.rawQuery("SELECT * FROM User ORDER BY rowid DESC LIMIT 1", null);
            if (!c.moveToFirst()) {
                return user;
            }
            user.setName(text(c, "Name"));
            user.setFamily(text(c, "Family"));
            user.setFatherName(text(c, "FatherName"));
            user.setMelliCode(text(c, "MelliCode"));
            user.setMobile(text(c, "Mobile"));
            user.setMobileORG(text(c, "MobileORG"));
            user.setPhone(text(c, "Phone"));
            user.setAddress(text(c, "Address"));
            user.setProfileImage(text(c, "Image"));
            user.setSmartNumber(text(c, "SmartNumber"));
            user.setStateTitle(text(c, "StateTitle"));
            user.setCityTitle(text(c, "CityTitle"));
            user.setStateCode(number(c, "StateCode"));
            user.setCityCode(number(c, "CityCode"));
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return user;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Inserts a new user row; the callback hears whether the row was written.
     */
    public void saveUser(ContentValues values, SaveCallback callback) {
        boolean saved;
        try {
            saved = AppConfig.database.insert("User", null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        callback.onComplete(saved);
    }

    /**
     * Updates the row whose MelliCode or Mobile equals key (callers pass either).
     */
    public void updateUser(String key, ContentValues values) {
        try {
            AppConfig.database.update("User", values, "MelliCode=? OR Mobile=?", new String[]{key, key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the stored row of this MelliCode, so that the first-login form saves it afresh.
     */
    public void syncUser(String melliCode) {
        try {
            AppConfig.database.delete("User", "MelliCode=?", new String[]{melliCode});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            AppConfig.database.delete("User", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String text(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    private static int number(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getInt(i);
    }
}
