/*
 * Maps SelectAnswer objects to and from rows of the SELECT_ANSWER SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity into a
 * prepared statement by parameter position, and readKey and the two readEntity overloads read a
 * cursor row starting at a given column offset. The column order 0 id, 1 QUESTION_ID, 2
 * SELECT_ID_LIST is shared by the Properties ordinals, the CREATE TABLE text, the 1-based binds
 * and the cursor offsets, so all of them must change together.
 */
package com.zalbevia.student.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SELECT_ANSWER".
*/
public class SelectAnswerDao extends AbstractDao<SelectAnswer, Long> {

    public static final String TABLENAME = "SELECT_ANSWER";

    /**
     * Properties of entity SelectAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true maps the id field to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, Integer.class, "questionId", false, "QUESTION_ID");
        public final static Property SelectIdList = new Property(2, String.class, "selectIdList", false, "SELECT_ID_LIST");
    }


    public SelectAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public SelectAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_ANSWER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"QUESTION_ID\" INTEGER," + // 1: questionId
                "\"SELECT_ID_LIST\" TEXT);"); // 2: selectIdList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_ANSWER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SelectAnswer entity) {
        // Clearing first resets every parameter to NULL, so a null field that skips its bind below
        // is stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so parameter 1 is column 0 (_id); the id is always bound
        // because it cannot be null.
        stmt.bindLong(1, entity.getId());
 
        Integer questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
 
        String selectIdList = entity.getSelectIdList();
        if (selectIdList != null) {
            stmt.bindString(3, selectIdList);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SelectAnswer readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so a NULL in the row becomes a null
        // field instead of a number produced by getInt.
        SelectAnswer entity = new SelectAnswer( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // questionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // selectIdList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SelectAnswer entity, int offset) {
        // Refills an existing instance in place, with the same offsets and null handling as the
        // overload that builds a new entity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSelectIdList(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SelectAnswer entity, long rowId) {
        // Writes the returned row id back into the entity; because _id is INTEGER PRIMARY KEY it
        // is the rowid itself, so this equals the id that was bound.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SelectAnswer entity) {
        // Null is returned only for a null entity; any other entity yields its boxed id, including
        // 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that rows may be updated from entities of this type.
        return true;
    }
    
}
