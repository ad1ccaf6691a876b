/*
 * Runs the store under Robolectric's application context, prints the seeded values through the
 * getters, then sets every field and prints each column of every row the full-table cursor
 * returns.
 */
package com.obdetro.obdetro;

import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Example: run with mvn -q test -Dtest=CZSqlLiteExample */
@RunWith(RobolectricTestRunner.class)
public class CZSqlLiteExample {

    @Test
    public void run() {
        CZSqlLite store = new CZSqlLite(RuntimeEnvironment.getApplication());
        // No update has run yet, so this line shows the values the store starts with.
        System.out.println("Seeded: " + store.getLatitude() + ", " + store.getLongitude()
                + ", login type " + store.getDefaultLoginType() + ", default login " + store.getIsDefLogin());

        store.updateLocation("28.6139391", "77.2090212");
        store.updateMobNoCons("9876543210");
        store.updateMobNoProv("9123456780");
        store.updateDefaultLogType("P");
        store.updateIsDefLogin("Y");

        Cursor res = store.getAllData();
        // The loop prints by column index, so it follows whatever columns and order getAllData
        // returns.
        while (res.moveToNext()) {
            for (int i = 0; i < res.getColumnCount(); i++) {
                System.out.println(res.getColumnName(i) + " = " + res.getString(i));
            }
        }
        // The cursor is closed before the store that produced it.
        res.close();
        store.close();
    }
}
