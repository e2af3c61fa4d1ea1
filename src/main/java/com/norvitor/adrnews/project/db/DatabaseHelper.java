/*
 * Manages one local SQLite database through ORMLite with two tables, one for LabelList rows and
 * one for VideoImageUrlBean rows. Callers get the shared instance from getInstance and then use
 * the insert, delete and query methods. Each of these fetches a lazily cached Dao and handles
 * SQLException by printing its stack trace. onUpgrade drops and recreates both tables, so stored
 * rows do not survive an upgrade to version 2.
 */
package com.norvitor.adrnews.project.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.db.bean.VideoImageUrlBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建数据库，保存label和影片图片地址
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * The shared instance, built on the first getInstance call and returned unchanged afterwards.
     */
    private static DatabaseHelper mDbHelper;
    private static final String DATABASE_NAME = "dribeauty.db";
    /**
     * When this is higher than the installed version, the open helper calls onUpgrade; 2 is the
     * only target version that onUpgrade acts on.
     */
    private static final int DATABASE_VERSION = 2;
    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Lets a caller open a database with a different name, factory or version, outside the
     * singleton.
     */
    public DatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
        this.context = context;
    }

    /**
     * 单例获取该Helper
     *
     * @param context
     * @return
     */
    public static DatabaseHelper getInstance(Context context) {

        // Only the first call's context is used; contexts passed on later calls are ignored.
        if (mDbHelper == null) {
            mDbHelper = new DatabaseHelper(context);
        }

        return mDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "oncreate");
            // Creates both tables on a fresh install; a failure is rethrown so that opening the
            // database fails instead of continuing without its tables.
            TableUtils.createTable(connectionSource, LabelList.class);
            TableUtils.createTable(connectionSource, VideoImageUrlBean.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // Acts only when the target version is 2, whatever oldVersion is; for any other target the
        // schema is left unchanged.
        if (newVersion == 2) {
            try {
                //清除数据库
                TableUtils.dropTable(connectionSource, LabelList.class, true);
                // The true flag makes dropTable ignore errors such as a missing table, so the
                // recreate steps still run.
                TableUtils.dropTable(connectionSource, VideoImageUrlBean.class, true);
                // Creation errors here are rethrown, as in onCreate.
                TableUtils.createTable(connectionSource, LabelList.class);
                TableUtils.createTable(connectionSource, VideoImageUrlBean.class);
            } catch (SQLException e) {
                Log.e(DatabaseHelper.class.getName(), "Can't upgrade database", e);
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * 按名称删除本数据库
     *
     * @param context
     */
    public void cleanDatabaseByName(Context context) {
        // Deletes the whole dribeauty.db file through the given context, not just the rows in its
        // tables.
        context.deleteDatabase(DATABASE_NAME);
    }

    private Dao<LabelList, Long> label = null;
    private Dao<VideoImageUrlBean, Long> urlDao = null;

    private RuntimeExceptionDao<LabelList, Long> simpleRuntimeExceptionDao = null;

    public void insert(LabelList labelBean) {
        try {
            Dao<LabelList, Long> labelLong;
            labelLong = getLabelDao();
            // Adds one row; if an SQLException occurs it is printed and the row is not stored.
            labelLong.create(labelBean);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insertUrl(VideoImageUrlBean videoImageUrlBean) {
        try {
            Dao<VideoImageUrlBean, Long> videoImageUrlBeanLongDao;
            videoImageUrlBeanLongDao = getUrlDao();
            videoImageUrlBeanLongDao.create(videoImageUrlBean);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTableData() {
        try {
            Dao<LabelList, Long> labelLong;
            labelLong = getLabelDao();
            // Loads every row and then deletes that collection, which empties the table; all rows
            // are read into memory first.
            labelLong.delete(labelLong.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteUrlData() {
        try {
            Dao<VideoImageUrlBean, Long> videoImageUrlBeanLongDao;
            videoImageUrlBeanLongDao = getUrlDao();
            videoImageUrlBeanLongDao.delete(videoImageUrlBeanLongDao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row from queryForAll, or null when the table is empty or the query fails;
     * the row order is whatever the database returns, since no ordering is requested.
     */
    public VideoImageUrlBean queryForFirstUrl() {
        VideoImageUrlBean videoImageUrlBean = null;
        try {
            Dao<VideoImageUrlBean, Long> videoImageUrlBeanLongDao;
            videoImageUrlBeanLongDao = getUrlDao();
            List<VideoImageUrlBean> videoImageUrlBeanlong = videoImageUrlBeanLongDao.queryForAll();
            if (videoImageUrlBeanlong.size()!=0) {
                videoImageUrlBean = videoImageUrlBeanlong.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return videoImageUrlBean;
    }

    public List<LabelList> queryAll() {
        // Stays null if the query throws, so callers must handle null as well as an empty list.
        List<LabelList> List = null;
        try {
            Dao<LabelList, Long> labelLong;
            labelLong = getLabelDao();
            List = labelLong.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return List;
    }

    /**
     * Matches rows whose named column contains point anywhere; for example, point "ab" becomes
     * LIKE '%ab%'. Unlike queryAll, a failed query returns an empty list rather than null.
     */
    public List<LabelList> findByTheLabel(String column, String point) {
        List<LabelList> theLabelLists = new ArrayList<LabelList>();

        try {
            Dao<LabelList, Long> LabelLong = getLabelDao();
            theLabelLists = LabelLong.queryBuilder().where()
                    .like(column, "%" + point + "%").query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return theLabelLists;
    }

    /**
     * Returns the Database Access Object (DAO) for our label class. It will
     * create it or just give the cached value.
     *
     * @throws java.sql.SQLException
     */
    public Dao<LabelList, Long> getLabelDao() throws SQLException {
        if (label == null) {
            label = getDao(LabelList.class);
        }
        return label;
    }

    public Dao<VideoImageUrlBean, Long> getUrlDao() throws SQLException {
        if (urlDao == null) {
            urlDao = getDao(VideoImageUrlBean.class);
        }
        return urlDao;
    }
}
