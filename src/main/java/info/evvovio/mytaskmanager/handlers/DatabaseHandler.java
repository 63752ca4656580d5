/*
 * Keeps a local SQLite store with two tables: user rows carrying a login flag, and reminder rows.
 * The helper opens the file lazily on the first getReadableDatabase or getWritableDatabase call.
 * On that first open it runs onCreate, and it runs onUpgrade when the stored version is below
 * DATABASE_VERSION. Login state lives in the LoginStatus column: Login sets it to 1 for a row
 * matching ID and password, getLoggedInUser reads a row holding 1, and Logout sets it back to 0 by
 * UserNo. A user row written by saveUser must therefore exist before Login can match anything.
 * Most methods catch exceptions and turn them into null, false or the exception message instead of
 * throwing.
 */
package info.evvovio.mytaskmanager.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.datamodels.Reminder;
import info.evvovio.mytaskmanager.datamodels.User;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "MyAccounts.db";

    // Table Names
    private static final String TABLE_USER_MASTER = "UserMaster";
    private static final String TABLE_reminder = "UserReminderMaster";


    /**
     * Only records the name and version; no file is opened until a read or write accessor is first
     * called. The null factory gives the default cursor type.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * UserNo has no key or unique constraint, so several rows may share a number. The lookups
     * below read only the first matching row. saveUser never sets LoginStatus, so new rows hold
     * NULL there until Login runs.
     */
    private static final String CREATE_USER_MST_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_USER_MASTER +
            "(UserNo INT, " +
            "LoginID TEXT, " +
            "DisplayName TEXT, " +
            "LoginPassword TEXT, " +
            "Admin TEXT, " +
            "LoginStatus INT)";

    /**
     * SQLite assigns ReminderNo. With AUTOINCREMENT, numbers of deleted rows are not handed out
     * again. Dates and times are TEXT, so getReminder's ORDER BY sorts them as strings, not as
     * calendar values.
     */
    private static final String CREATE_USER_REMINDER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_reminder +
            "(ReminderNo INTEGER PRIMARY KEY   AUTOINCREMENT, " +
            "ReminderText TEXT, " +
            "Reminderdate TEXT, " +
            "Remindertime TEXT)";


    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, and again from onUpgrade after the
        // drops. IF NOT EXISTS keeps a repeated run harmless.
        db.execSQL(CREATE_USER_MST_TABLE);
        db.execSQL(CREATE_USER_REMINDER_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        try {
            // Every stored user and reminder row is lost on a version change. If a drop throws,
            // the trace is printed and onCreate still runs.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_MASTER);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_reminder);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Create tables again
        onCreate(db);
    }

    /**
     * Binds both arguments through ? placeholders. It returns a User built from the first matching
     * row, or null when no row matches or anything throws. Columns are looked up by name, so their
     * order in the table does not matter.
     */
    public User getUser(String LoginID, String LoginPassword) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            User user;
            String selectQuery = "Select * From " + TABLE_USER_MASTER + " Where LoginID = ? And LoginPassword = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{LoginID, LoginPassword});
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                user = new User(cursor.getString(cursor.getColumnIndex("DisplayName")),
                        cursor.getString(cursor.getColumnIndex("LoginID")),
                        cursor.getString(cursor.getColumnIndex("LoginPassword")),
                        cursor.getString(cursor.getColumnIndex("Admin")),
                        cursor.getInt(cursor.getColumnIndex("UserNo")));
            } else
                user = null;
            cursor.close();
            return user;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Matches on the current session's UserNo from the shared AppData instance plus the old
     * password. update returns the number of changed rows, so a wrong old password gives 0 and
     * "Saving Failed". On an exception the caller gets the exception text instead of a fixed
     * result string.
     */
    public String UpdateLoginPassword(String oldPassword, String newPassword) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userdata = new ContentValues();
            userdata.put("LoginPassword", newPassword);
            long result = db.update(TABLE_USER_MASTER, userdata, "UserNo = ? And LoginPassword = ? ", new String[]{String.valueOf(AppData.getCurrentInstance().get_UserNo()), String.valueOf(oldPassword)});
            if (result > 0)
                return "Successfull";
            else
                return "Saving Failed";
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }

    /**
     * With no ORDER BY, if several rows hold LoginStatus 1, the row returned is whichever SQLite
     * yields first.
     */
    public User getLoggedInUser() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            User user;
            String selectQuery = "Select * From " + TABLE_USER_MASTER + " Where LoginStatus = 1";

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                user = new User(cursor.getString(cursor.getColumnIndex("DisplayName")),
                        cursor.getString(cursor.getColumnIndex("LoginID")),
                        cursor.getString(cursor.getColumnIndex("LoginPassword")),
                        cursor.getString(cursor.getColumnIndex("Admin")),
                        cursor.getInt(cursor.getColumnIndex("UserNo")));
            } else
                user = null;
            cursor.close();
            return user;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Writes the five user fields and leaves LoginStatus unset, so the user counts as logged out
     * until Login. insert returns -1 on failure, which maps to false.
     */
    public boolean saveUser(User user) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userdata = new ContentValues();
            userdata.put("UserNo", user.getUserNo());
            userdata.put("LoginID", user.getLoginID());
            userdata.put("DisplayName", user.getDisplayName());
            userdata.put("LoginPassword", user.getLoginPassword());
            userdata.put("Admin", user.getAdmin());
            long result = db.insert(TABLE_USER_MASTER, null, userdata);
            if (result != -1)
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * No ReminderNo is put, so SQLite chooses the next number for the new row.
     */
    public boolean saveReminder(Reminder remind) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userdata = new ContentValues();
            userdata.put("ReminderText", remind.getReminderText());
            userdata.put("Reminderdate", remind.getReminderdate());
            userdata.put("Remindertime", remind.getRemindertime());
            long result = db.insert(TABLE_reminder, null, userdata);
            if (result != -1)
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Counts by loading every reminder row and reading the cursor's row count. Nothing is caught
     * here, so database errors reach the caller.
     */
    public int getReminderCount() {
        String countQuery = "SELECT  * FROM " + TABLE_reminder;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The int id is joined straight into the WHERE text, for example 7 gives "ReminderNo=7". The
     * method returns true whether or not a row had that number.
     */
    public boolean deleteReminderByID(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String id2 = "ReminderNo=" + id;
        db.delete(TABLE_reminder, id2, null);
        return true;
    }

    /**
     * Returns the open cursor ordered by the date text. The caller owns it and must close it. The
     * result is null if the query throws.
     */
    public Cursor getReminder() {
        Cursor cursor;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String selectQuery = "Select * From " + TABLE_reminder + " ORDER BY Reminderdate";
            cursor = db.rawQuery(selectQuery, null);
            return cursor;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Sets LoginStatus to 1 on every row matching both ID and password. Other rows keep their
     * flag. At least one changed row gives "Successfull".
     */
    public String Login(String userName, String loginPassword) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userdata = new ContentValues();
            userdata.put("LoginStatus", 1);
            long result = db.update(TABLE_USER_MASTER, userdata, "LoginID = ? And LoginPassword = ?", new String[]{userName, loginPassword});
            if (result > 0)
                return "Successfull";
            else
                return "Saving Failed";
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }

    /**
     * Clears the flag on every row with this UserNo. The int becomes the bound string argument
     * through concatenation with "".
     */
    public String Logout(int userNo) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues userdata = new ContentValues();
            userdata.put("LoginStatus", 0);
            long result = db.update(TABLE_USER_MASTER, userdata, "UserNo = ?", new String[]{userNo + ""});
            if (result != -1)
                return "Successfull";
            else
                return "Saving Failed";
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }
}
