/*
 * Manages a single ORMLite SQLite database that holds one table of CalssifyBean rows. The table is
 * created when the database file is first created. Callers get the shared instance from
 * getInstance, then clear the table or insert rows through a DAO that is fetched lazily and
 * cached.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.main.article.data.LabelList;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class CalssifyDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "dribeautyCalssify.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared instance, created on the first getInstance call and returned for the life of the
     * process.
     */
    private static CalssifyDatabaseHelper mDbHelper;

    private Dao<CalssifyBean, Long> calssify = null;
    private RuntimeExceptionDao<LabelList, Long> simpleRuntimeExceptionDao = null;

    private CalssifyDatabaseHelper(Context context) {
        super(context,DATABASE_NAME, null, DATABASE_VERSION);
    }

    public CalssifyDatabaseHelper(Context context, String databaseName,
                               SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Only the first caller's context is used to create the helper; the contexts passed on later
     * calls are ignored.
     */
    public static CalssifyDatabaseHelper getInstance(Context cxt){
        if (mDbHelper == null){
            mDbHelper = new CalssifyDatabaseHelper(cxt);
        }
        return mDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "oncreate");
            // Runs only when the database file does not exist yet. A failure is logged and
            // rethrown unchecked, so opening the database fails.
            TableUtils.createTable(this.connectionSource,CalssifyBean.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }

    /**
     * A SQLException is printed and swallowed, so the caller gets no sign that the insert failed.
     */
    public void insert(CalssifyBean calssifyBean) {
        try {
            Dao<CalssifyBean, Long> dao = getCalssifyDao();
            dao.create(calssifyBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public void deleteTableData() {
    	try {
			Dao<CalssifyBean, Long> dao = getCalssifyDao();
			// All rows are loaded first and then deleted as a list. If an error occurs, it is
			// printed and the table may be left unchanged.
			List<CalssifyBean> delete = dao.queryForAll();
			dao.delete(delete);
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }

    /**
     * The DAO is fetched from OrmLiteSqliteOpenHelper once and cached in the field; later calls
     * return the same object.
     */
    public Dao<CalssifyBean, Long> getCalssifyDao() throws SQLException{
        if (calssify == null){
            calssify = getDao(CalssifyBean.class);
        }
        return calssify;
    }

}
