/*
 * Manages the ORMLite SQLite database that stores DistrictBean rows. It follows the same
 * shared-instance and lazy-DAO pattern as the other helpers. Besides insert and a full clear, it
 * offers lookups by the districtDid, districtParent and districtLevel columns. On a SQLException
 * every method prints the error and carries on, so callers see an empty or null result rather than
 * an exception.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.main.article.data.DistrictBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistinctDatabaseHelper extends OrmLiteSqliteOpenHelper{

    private static final String DATABASE_NAME = "dribeautydistinct.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Process-wide instance, set on the first getInstance call.
     */
    private static DistinctDatabaseHelper mDbHelper;

    private Dao<DistrictBean, Long> district = null;
    private RuntimeExceptionDao<DistrictBean, Long> simpleRuntimeExceptionDao = null;

    private DistinctDatabaseHelper(Context context) {
        super(context,DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DistinctDatabaseHelper(Context context, String databaseName,
                                  SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * The context only matters on the first call, when the helper is built; later calls return the
     * cached instance whatever they pass.
     */
    public static DistinctDatabaseHelper getInstance(Context cxt){
        if (mDbHelper == null){
            mDbHelper = new DistinctDatabaseHelper(cxt);
        }
        return mDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "oncreate");
            // The district table is created once, when the database file is first made. Errors
            // become a RuntimeException so a broken schema is not silently used.
            TableUtils.createTable(this.connectionSource,DistrictBean.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }

    /**
     * Errors are printed and swallowed; a failed insert simply leaves the row absent.
     */
    public void insert(DistrictBean districtBean) {
        try {
            Dao<DistrictBean, Long> dao = getDistrictDao();
            dao.create(districtBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTableData() {
        try {
            Dao<DistrictBean, Long> dao = getDistrictDao();
            // Every row is read and then deleted through the DAO, which empties the table.
            List<DistrictBean> delete = dao.queryForAll();
            dao.delete(delete);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the query methods below, this one starts from null, so it returns null, not an empty
     * list, when the query throws.
     */
    public List<DistrictBean> queryForAll(){
        List<DistrictBean> dis = null;
        try{
            Dao<DistrictBean, Long> dao = getDistrictDao();
            dis = dao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dis;
    }

    public List<DistrictBean> queryCityProvince(int did){
        // Starts as an empty list, so a failed query returns an empty list rather than null.
        List<DistrictBean> dis = new ArrayList<DistrictBean>();
        try{
            Dao<DistrictBean, Long> dao = getDistrictDao();
            // Matches rows whose districtDid column equals did. For example, did 5 returns the row
            // or rows stored with districtDid 5.
            PreparedQuery<DistrictBean> query = dao.queryBuilder().where().
                    eq("districtDid", did).prepare();
            dis = dao.query(query);
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dis;
    }
    public List<DistrictBean> queryCity(int did){
        List<DistrictBean> dis = new ArrayList<DistrictBean>();
        try{
            Dao<DistrictBean, Long> dao = getDistrictDao();
            // Matches rows whose districtParent column equals did, that is, the rows filed under
            // that district.
            PreparedQuery<DistrictBean> query = dao.queryBuilder().where().
                    eq("districtParent", did).prepare();
            dis = dao.query(query);
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dis;
    }

    public List<DistrictBean> queryOne(){
        List<DistrictBean> dis = new ArrayList<DistrictBean>();
        try{
            Dao<DistrictBean, Long> dao = getDistrictDao();
            // Returns every row whose districtLevel column is 1.
            PreparedQuery<DistrictBean> query = dao.queryBuilder().where().
                    eq("districtLevel", 1).prepare();
            dis = dao.query(query);
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dis;
    }

    /**
     * The DAO is looked up lazily on the first use and then reused by every query method.
     */
    public Dao<DistrictBean, Long> getDistrictDao() throws SQLException{
        if (district == null){
            district = getDao(DistrictBean.class);
        }
        return district;
    }

}
