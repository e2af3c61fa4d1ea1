/*
 * Manages a separate local SQLite database through ORMLite that holds a single DistrictBean table,
 * which the query methods treat as a region hierarchy. The shared instance comes from getInstance.
 * Every read and write fetches a lazily cached Dao; on SQLException the method prints the trace
 * and then returns null, returns an empty list, or does nothing. Rows are linked by level and by
 * parent: queryOne selects level-1 rows, and queryCity selects rows whose districtParent equals a
 * given id.
 */
package com.norvitor.adrnews.project.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvitor.adrnews.project.data.DistrictBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistinctDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static DistinctDatabaseHelper mDbHelper;
    private static final String DATABASE_NAME = "dribeautydistinct.db";
    /**
     * onUpgrade is empty, so raising this version would leave the existing table and its rows
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    private DistinctDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DistinctDatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * 单例获取该Helper
     *
     * @param context
     * @return
     */
    public static DistinctDatabaseHelper getInstance(Context context) {

        // The first call's context is kept; contexts passed on later calls are ignored.
        if (mDbHelper == null) {
            mDbHelper = new DistinctDatabaseHelper(context);
        }

        return mDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        try {
            // The log tags use DatabaseHelper's class name, so messages from both helpers share
            // one tag.
            Log.i(DatabaseHelper.class.getName(), "oncreate");
            TableUtils.createTable(connectionSource, DistrictBean.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrown so that opening the database fails rather than continuing without the
            // table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    private Dao<DistrictBean, Long> district = null;

    private RuntimeExceptionDao<DistrictBean, Long> simpleRuntimeExceptionDao = null;

    /**
     * Inserts one row; a failure is printed and otherwise ignored.
     */
    public void insert(DistrictBean districtBean) {
        try {
            Dao<DistrictBean, Long> districtLong;
            districtLong = getDistrictDao();
            districtLong.create(districtBean);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTableData() {
        try {
            Dao<DistrictBean, Long> districtLong;
            districtLong = getDistrictDao();
            // Reads all rows and then deletes them, leaving an empty table.
            districtLong.delete(districtLong.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DistrictBean> queryForAll() {
        // Stays null when the query throws, unlike the filtered queries below, which return an
        // empty list.
        List<DistrictBean> List = null;
        try {
            Dao<DistrictBean, Long> districtLong;
            districtLong = getDistrictDao();
            List = districtLong.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return List;
    }

    /**
     * 按districtDid查询地区
     * @param districtDid
     * @return
     */
    public List<DistrictBean> queryCityProvince(int districtDid) {
        List<DistrictBean> theLabelLists = new ArrayList<DistrictBean>();

        try {
            Dao<DistrictBean, Long> LabelLong = getDistrictDao();
            theLabelLists = LabelLong.queryBuilder().where()
                    .eq("districtDid", districtDid).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return theLabelLists;
    }

    /**
     * 获取该省所有城市
     * @param districtDid
     * @return
     */
    public List<DistrictBean> queryCity(int districtDid) {
        List<DistrictBean> theLabelLists = new ArrayList<DistrictBean>();

        try {
            Dao<DistrictBean, Long> LabelLong = getDistrictDao();
            theLabelLists = LabelLong.queryBuilder().where()
                    .eq("districtParent", districtDid).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return theLabelLists;
    }

    /**
     * Returns the rows whose districtLevel equals 1, or an empty list when none match or the query
     * fails.
     */
    public List<DistrictBean> queryOne() {
        List<DistrictBean> theLabelLists = new ArrayList<DistrictBean>();

        try {
            Dao<DistrictBean, Long> LabelLong = getDistrictDao();
            theLabelLists = LabelLong.queryBuilder().where()
                    .eq("districtLevel", 1).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return theLabelLists;
    }

    /**
     * Returns the Database Access Object (DAO) for our district class. It will
     * create it or just give the cached value.
     *
     * @throws java.sql.SQLException
     */
    public Dao<DistrictBean, Long> getDistrictDao() throws SQLException {
        if (district == null) {
            district = getDao(DistrictBean.class);
        }
        return district;
    }
}
