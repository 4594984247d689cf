// Stand-in for the LitePal ORM library (org.litepal:core) LitePalSupport, the base of the stored model classes.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

/**
 * A model object stored as one row of its class's table. baseObjId is the row id, 0 while the
 * object is not stored.
 */
public class LitePalSupport {
    private static final String TAG = "LitePal";

    protected long baseObjId;

    /** Inserts the object, or updates its row when it is already stored. False on a database error. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            Class<?> modelClass = getClass();
            TableModel.ensureTable(db, modelClass);
            String table = TableModel.tableName(modelClass);
            ContentValues values = TableModel.toContentValues(this);
            if (isSaved()) {
                int rows = db.update(table, values, TableModel.ID_COLUMN + " = ?",
                        new String[]{String.valueOf(baseObjId)});
                return rows > 0;
            }
            long id = db.insert(table, TableModel.ID_COLUMN, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            TableModel.setIdFields(modelClass, this, id);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save failed for " + getClass().getName(), e);
            return false;
        }
    }

    /** Deletes the object's row; returns the number of rows deleted. The object is no longer stored. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        TableModel.ensureTable(db, getClass());
        int rows = db.delete(TableModel.tableName(getClass()), TableModel.ID_COLUMN + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }
}
