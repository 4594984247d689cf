// Stand-in for the LitePal ORM library (org.litepal:core) LitePal entry point, over android.database.sqlite.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.TableModel;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads assets/litepal.xml (dbname, version, mapping classes) and opens the database
 * "dbname.db" with one table per mapped class (see {@link TableModel}).
 */
public class LitePal {
    private static final String CONFIG_FILE = "litepal.xml";

    private static Context sContext;
    private static String sDbName;
    private static int sVersion = 1;
    private static List<String> sMappings = Collections.emptyList();
    private static SQLiteOpenHelper sHelper;

    private LitePal() {
    }

    /** Reads assets/litepal.xml; a database opened before for another context is closed. */
    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        sContext = appContext != null ? appContext : context;
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        String dbName = null;
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try (InputStream in = sContext.getAssets().open(CONFIG_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("dbname".equals(name)) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(name)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(name)) {
                    mappings.add(parser.getAttributeValue(null, "class").trim());
                }
            }
        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            throw new IllegalStateException("cannot read assets/" + CONFIG_FILE, e);
        }
        if (dbName == null || dbName.trim().isEmpty()) {
            throw new IllegalStateException("assets/" + CONFIG_FILE + " names no dbname");
        }
        dbName = dbName.trim();
        sDbName = dbName.endsWith(".db") ? dbName : dbName + ".db";
        sVersion = version;
        sMappings = Collections.unmodifiableList(mappings);
    }

    /** The writable database; its mapped tables exist (missing ones and missing columns are added). */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(sContext, sDbName, null, sVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createMappedTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On upgrade, this stub only reruns the same table set-up used on create.
                    // LitePal itself also drops the tables and columns that are no longer mapped.
                    createMappedTables(db);
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** All stored objects of the class, ordered by id, in a list the caller may change. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = getDatabase();
        TableModel.ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(TableModel.tableName(modelClass), null, null, null, null, null,
                TableModel.ID_COLUMN + " ASC")) {
            while (cursor.moveToNext()) {
                result.add(TableModel.fromRow(modelClass, cursor));
            }
        }
        return result;
    }

    /** As {@link #findAll(Class)}; the models have no associations, so eager loading changes nothing. */
    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return findAll(modelClass);
    }

    private static void createMappedTables(SQLiteDatabase db) {
        for (String className : sMappings) {
            try {
                TableModel.ensureTable(db, Class.forName(className, false, LitePal.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class: " + className, e);
            }
        }
    }
}
