/*
 * Checks CZSqlLite's single CZEnv row under Robolectric: the seeded values, the column order, how
 * each update shows up in its getter and in the whole row, what happens once the row is deleted,
 * and that the getters close their cursors. Each test builds its own store on the application
 * context. The row helper reads the table through getAllData and fails unless exactly one row
 * comes back.
 */
package com.obdetro.obdetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CZSqlLiteTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CZSqlLite store = new CZSqlLite(context);

    /** The CZEnv row as LastLati, LastLong, MobNoCons, MobNoProv, DefaultLogType, IsDefLogin. */
    private static String[] row(CZSqlLite store) {
        Cursor res = store.getAllData();
        try {
            // Checking the count first makes a missing or duplicated row fail here, before any
            // values are copied.
            assertEquals(1, res.getCount());
            assertTrue(res.moveToFirst());
            String[] values = new String[res.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = res.getString(i);
            }
            return values;
        } finally {
            // The finally block closes the cursor even when an assertion fails.
            res.close();
        }
    }

    @Test
    public void opensTheStoreWithItsSeedRowOnce() {
        assertArrayEquals(new String[] {"25.3100747", "83.0096485", "", "", "C", "N"}, row(store));
        assertTrue(context.getDatabasePath(CZSqlLite.DATABASE_NAME).exists());
        store.updateMobNoCons("9876543210");

        // A second helper on the same context opens the file that already exists. It sees the
        // saved mobile number rather than an empty one, which shows the seed row is inserted once
        // when the database is created, not each time it is opened.
        CZSqlLite second = new CZSqlLite(context);
        assertArrayEquals(new String[] {"25.3100747", "83.0096485", "9876543210", "", "C", "N"}, row(second));
    }

    @Test
    public void getAllDataGivesTheWholeRow() {
        Cursor res = store.getAllData();
        try {
            // The row helper's array positions depend on this column order.
            assertArrayEquals(new String[] {"LastLati", "LastLong", "MobNoCons", "MobNoProv", "DefaultLogType", "IsDefLogin"},
                    res.getColumnNames());
        } finally {
            res.close();
        }
        assertArrayEquals(new String[] {"25.3100747", "83.0096485", "", "", "C", "N"}, row(store));
    }

    @Test
    public void keepsTheLastLocation() {
        store.updateLocation("28.6139391", "77.2090212");
        assertEquals("28.6139391", store.getLatitude());
        assertEquals("77.2090212", store.getLongitude());
        assertArrayEquals(new String[] {"28.6139391", "77.2090212", "", "", "C", "N"}, row(store));
    }

    @Test
    public void keepsTheMobileNumbers() {
        store.updateMobNoCons("9876543210");
        assertEquals("9876543210", store.getMobNumberCons());
        assertEquals("", store.getMobNumberProv());
        store.updateMobNoProv("9123456780");
        assertEquals("9123456780", store.getMobNumberProv());
        assertArrayEquals(new String[] {"25.3100747", "83.0096485", "9876543210", "9123456780", "C", "N"}, row(store));
    }

    @Test
    public void keepsTheLoginDefaults() {
        store.updateDefaultLogType("P");
        assertEquals("P", store.getDefaultLoginType());
        // Changing the login type leaves the default-login flag at its seeded N.
        assertEquals("N", store.getIsDefLogin());
        store.updateIsDefLogin("Y");
        assertEquals("Y", store.getIsDefLogin());
        assertArrayEquals(new String[] {"25.3100747", "83.0096485", "", "", "P", "Y"}, row(store));
    }

    @Test
    public void withoutTheRowGettersGiveEmptyAndUpdatesCreateNone() {
        // Deleting every CZEnv row leaves the updates nothing to change. The test expects them not
        // to insert a row, so the getters fall back to empty strings and getAllData returns no
        // rows.
        store.getWritableDatabase().delete("CZEnv", null, null);
        store.updateLocation("1", "2");
        store.updateMobNoCons("1");
        store.updateMobNoProv("1");
        store.updateDefaultLogType("P");
        store.updateIsDefLogin("Y");
        assertEquals("", store.getLatitude());
        assertEquals("", store.getLongitude());
        assertEquals("", store.getMobNumberCons());
        assertEquals("", store.getMobNumberProv());
        assertEquals("", store.getDefaultLoginType());
        assertEquals("", store.getIsDefLogin());
        Cursor res = store.getAllData();
        assertEquals(0, res.getCount());
        res.close();
    }

    @Test
    public void gettersCloseTheirCursors() {
        // Opening and then closing the helper makes sure the database file exists before it is
        // reopened directly below.
        store.getWritableDatabase();
        store.close();
        List<Cursor> cursors = new ArrayList<>();
        // The cursor factory records each cursor this database creates, so the test can inspect
        // them after the getters return.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(CZSqlLite.DATABASE_NAME).getPath(),
                (d, driver, table, query) -> {
                    Cursor res = new SQLiteCursor(driver, table, query);
                    cursors.add(res);
                    return res;
                }, SQLiteDatabase.OPEN_READWRITE);
        // The override sends the getters to the recording database, so only queries made through
        // getWritableDatabase are counted.
        CZSqlLite counted = new CZSqlLite(context) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                return db;
            }
        };
        counted.getLatitude();
        counted.getLongitude();
        counted.getMobNumberCons();
        counted.getMobNumberProv();
        counted.getDefaultLoginType();
        counted.getIsDefLogin();
        // Six cursors means exactly one query per getter, and each one must already be closed.
        assertEquals(6, cursors.size());
        for (Cursor res : cursors) {
            assertTrue(res.isClosed());
        }
        // The directly opened database is closed here because the counted helper never opened it
        // itself.
        db.close();
    }
}
