/*
 * Maps StudentHomeworkEntity objects to and from the STUDENT_HOMEWORK_ENTITY SQLite table for
 * greenDAO's AbstractDao. The entity has a required long key, a nullable integer status, and a
 * nullable creation time that is kept in an INTEGER column as epoch milliseconds. bindValues
 * converts the Date to a long on write, and both readEntity overloads rebuild a Date from that
 * long on read. Column positions (_id, STATUS, CTIME) must stay identical across Properties, the
 * CREATE TABLE text, the binds and the cursor offsets.
 */
package com.zalbevia.student.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "STUDENT_HOMEWORK_ENTITY".
*/
public class StudentHomeworkEntityDao extends AbstractDao<StudentHomeworkEntity, Long> {

    public static final String TABLENAME = "STUDENT_HOMEWORK_ENTITY";

    /**
     * Properties of entity StudentHomeworkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
        /**
         * The Date type in Java is paired with an INTEGER column; the conversion happens in
         * bindValues and readEntity.
         */
        public final static Property Ctime = new Property(2, Date.class, "ctime", false, "CTIME");
    }


    public StudentHomeworkEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudentHomeworkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, so a caller passing false gets an SQL error when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_HOMEWORK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"STATUS\" INTEGER," + // 1: status
                "\"CTIME\" INTEGER);"); // 2: ctime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_HOMEWORK_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StudentHomeworkEntity entity) {
        // Without the clear, a null status or ctime would leave the previous row's value bound in
        // that parameter slot; after it, a skipped bind stores NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }
 
        Date ctime = entity.getCtime();
        if (ctime != null) {
            // Stored as Date.getTime(): a Date 1000 ms after the epoch is written as 1000, and
            // readEntity turns it back into new Date(1000).
            stmt.bindLong(3, ctime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudentHomeworkEntity readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields; a non-NULL CTIME is wrapped in a new Date holding the
        // stored milliseconds.
        StudentHomeworkEntity entity = new StudentHomeworkEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // ctime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudentHomeworkEntity entity, int offset) {
        // Same mapping as the constructing overload, but it overwrites the fields of the given
        // instance.
        entity.setId(cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCtime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StudentHomeworkEntity entity, long rowId) {
        // The rowid SQLite reports is copied into the entity; for an INTEGER PRIMARY KEY table
        // this is the _id value itself.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StudentHomeworkEntity entity) {
        // Only a null entity gives a null key; otherwise the id is boxed, even when it is 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows the base class to update existing rows from this entity.
        return true;
    }
    
}
