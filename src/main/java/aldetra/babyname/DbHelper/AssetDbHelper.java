/*
 * Reads and updates a bundled SQLite name table, tblName, through SQLiteAssetHelper, which
 * supplies the database from the app's assets. Callers can list names by gender and prefix, list
 * favourites, and read or set one row's is_favorite flag by id. Each method opens its own
 * connection and closes it before returning, so no cursor or database handle is shared between
 * calls.
 */
package aldetra.babyname.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

import aldetra.babyname.Constants.AppConstant;
import aldetra.babyname.Pojo.DbName;

public class AssetDbHelper extends SQLiteAssetHelper {

    /**
     * Asset database file name, handed to SQLiteAssetHelper together with schema version 1.
     */
    private static String mDbName = "Database.db";

    public AssetDbHelper(Context context) {
        super(context, mDbName, null, 1);
    }

    /**
     * Lists the rows of one gender whose name starts with filterKey, sorted by name. For example,
     * "Ma" becomes the LIKE pattern "Ma%", while an empty key gives "%" and matches every name of
     * that gender. SQLite's LIKE ignores ASCII case by default. Returns null, not an empty list,
     * when nothing matches.
     */
    public ArrayList<DbName> getBabyNames(String gender, String filterKey) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String sqlQuery = "select * from tblName where gender = ? AND name LIKE ? ORDER BY name";
        Cursor cursor = sqLiteDatabase.rawQuery(sqlQuery, new String[]{String.valueOf(gender), filterKey + "%"});
        ArrayList<DbName> names = null;
        if (cursor != null && cursor.getCount() > 0) {
            names = new ArrayList<>();
            // moveToFirst before the do-while needs no check because getCount is already known to
            // be above zero.
            cursor.moveToFirst();
            do {
                DbName name = new DbName();
                name.setId(cursor.getInt(cursor.getColumnIndex("id")));
                name.setName(cursor.getString(cursor.getColumnIndex("name")));
                name.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
                name.setIsFavourite(cursor.getString(cursor.getColumnIndex("is_favorite")));
                names.add(name);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        sqLiteDatabase.close();
        return names;
    }

    /**
     * Returns the stored flag for this id, or SET_FAVOURITE_NO when no row has that id.
     */
    public String getIsFavourite(int id) {
        String mIsFavourite = AppConstant.SET_FAVOURITE_NO;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String sqlQuery = "select is_favorite from tblName where id = " + id;
        Cursor cursor = sqLiteDatabase.rawQuery(sqlQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            mIsFavourite = cursor.getString(cursor.getColumnIndex("is_favorite"));
        }
        if (cursor != null) {
            cursor.close();
        }
        sqLiteDatabase.close();
        return mIsFavourite;
    }

    /**
     * Writes the flag to the row with this id. A missing id updates zero rows, and any exception
     * is printed and not rethrown, so callers get no sign of failure.
     */
    public void setFavouriteItem(int mItemId, String mIsFavourite) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_favorite", mIsFavourite);
            sqLiteDatabase.update("tblName", contentValues, "id = ?", new String[]{String.valueOf(mItemId)});
            sqLiteDatabase.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lists the rows whose is_favorite text equals '1', in whatever order SQLite returns them,
     * since the query has no ORDER BY. Returns null when there are none.
     */
    public ArrayList<DbName> getFavouriteNames() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String sqlQuery = "select * from tblName where is_favorite = '1'";
        Cursor cursor = sqLiteDatabase.rawQuery(sqlQuery, null);
        ArrayList<DbName> names = null;
        if (cursor != null && cursor.getCount() > 0) {
            names = new ArrayList<>();
            cursor.moveToFirst();
            do {
                DbName name = new DbName();
                name.setId(cursor.getInt(cursor.getColumnIndex("id")));
                name.setName(cursor.getString(cursor.getColumnIndex("name")));
                name.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
                name.setIsFavourite(cursor.getString(cursor.getColumnIndex("is_favorite")));
                names.add(name);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        sqLiteDatabase.close();
        return names;
    }

}
