/*
 * Keeps a one-row settings table in a local SQLite database: the last latitude and longitude, two
 * mobile numbers, a default login type and a default-login flag, all stored as text. The table is
 * created and its row seeded when the database file is first created. Each update method
 * overwrites one or two columns. Each getter reads one column from the first row returned and
 * falls back to an empty string if there is none.
 */
package com.obdetro.obdetro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CZSqlLite extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "ObdeTro.db";

    public CZSqlLite(Context ctx){
        // Schema version 1. onUpgrade does nothing, so raising this number alone changes no
        // tables.
        super(ctx, DATABASE_NAME, null, 1);
        Log.i("CZSqlLite: ", "Constructor " );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("CZSqlLite: ", "onCreate " );
        // Runs only when the database file does not exist yet, so changing these seeds does not
        // affect an installed database.
        db.execSQL("CREATE TABLE CZEnv (LastLati TEXT, LastLong TEXT, MobNoCons TEXT, MobNoProv TEXT, DefaultLogType TEXT, IsDefLogin TEXT)");
        // CZEnv holds a single settings row; the updates below change it without a where clause
        ContentValues contentvalues = new ContentValues();
        // These seeds are what the getters return until the first update.
        contentvalues.put("LastLati", "25.3100747");
        contentvalues.put("LastLong", "83.0096485");
        // The mobile numbers start empty, which reads back the same as the getters' no-row
        // fallback.
        contentvalues.put("MobNoCons", "");
        contentvalues.put("MobNoProv", "");
        contentvalues.put("DefaultLogType", "C");
        contentvalues.put("IsDefLogin", "N");
        // Without this row, the updates would match nothing and every getter would return the
        // empty string.
        db.insert("CZEnv",null, contentvalues);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns an open cursor over all six columns in table order, and the caller must close it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery( "Select * from CZEnv", null );
    }

    /**
     * Both coordinates are written in one update so they cannot be stored half-changed.
     */
    public void updateLocation(String latitude, String longitude) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("LastLati", latitude);
        contentvalues.put("LastLong", longitude);
        db.update("CZEnv",contentvalues,null,null);
    }

    /**
     * A null Val is stored as SQL NULL rather than an empty string.
     */
    public void updateMobNoCons(String Val) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("MobNoCons", Val);
        db.update("CZEnv",contentvalues,null,null);
    }

    public void updateMobNoProv(String Val) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("MobNoProv", Val);
        db.update("CZEnv",contentvalues,null,null);
    }
    /**
     * Any string is accepted; the seed is "C".
     */
    public void updateDefaultLogType(String Val) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("DefaultLogType", Val);
        db.update("CZEnv",contentvalues,null,null);
    }

    /**
     * Any string is accepted; the seed is "N".
     */
    public void updateIsDefLogin(String Val) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("IsDefLogin", Val);
        db.update("CZEnv",contentvalues,null,null);
    }

    /**
     * Each getter opens a writable handle even though it only reads, and closes its cursor
     * before returning.
     */
    public String getLatitude() {
        SQLiteDatabase db = this.getWritableDatabase();
        String retVal = "";
        Cursor res =  db.rawQuery( "Select LastLati from CZEnv", null );
        // The cursor starts before the first row, so this moves onto it; on an empty table it
        // returns false and retVal stays "".
        if (res.moveToNext()) {
            // A NULL column yields null here, so callers can get null rather than the empty
            // fallback.
            retVal = res.getString(0);
        }
        res.close();
        return retVal;
    }

    public String getLongitude() {
        SQLiteDatabase db = this.getWritableDatabase();
        String retVal = "";
        // Same read pattern as getLatitude, against the longitude column.
        Cursor res =  db.rawQuery( "Select LastLong from CZEnv", null );
        if (res.moveToNext()) {
            retVal = res.getString(0);
        }
        res.close();
        return retVal;
    }

    public String getMobNumberCons() {
        SQLiteDatabase db = this.getWritableDatabase();
        String retVal = "";
        Cursor res =  db.rawQuery( "Select MobNoCons from CZEnv", null );
        if (res.moveToNext()) {
            retVal = res.getString(0);
        }
        res.close();
        return retVal;
    }

    public String getMobNumberProv() {
        SQLiteDatabase db = this.getWritableDatabase();
        String retVal = "";
        Cursor res =  db.rawQuery( "Select MobNoProv from CZEnv", null );
        if (res.moveToNext()) {
            retVal = res.getString(0);
        }
        res.close();
        return retVal;
    }

    public String getDefaultLoginType() {
        SQLiteDatabase db = this.getWritableDatabase();
        String retVal = "";
        Cursor res =  db.rawQuery( "Select DefaultLogType from CZEnv", null );
        if (res.moveToNext()) {
            retVal = res.getString(0);
        }
        res.close();
        return retVal;
    }

    public String getIsDefLogin() {
        SQLiteDatabase db = this.getWritableDatabase();
        String retVal = "";
        // Same pattern; the result is whatever string was last stored, "N" until updated.
        Cursor res =  db.rawQuery( "Select IsDefLogin from CZEnv", null );
        if (res.moveToNext()) {
            retVal = res.getString(0);
        }
        res.close();
        return retVal;
    }
}
