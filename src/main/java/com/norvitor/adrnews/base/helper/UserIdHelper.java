/*
 * Keeps a local SQLite file, userid.db, holding the UserId table through OrmLite. One shared
 * instance is handed out by getInstance. Reads and writes all go through a lazily created DAO.
 * onCreate builds the table, and onUpgrade rebuilds it when moving to version 2. getFirstUserId
 * and getLoginUser both treat the first row of queryAll as the logged-in user.
 */
package com.norvitor.adrnews.base.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.main.article.data.LabelList;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Database helper class used to manage the creation and upgrading of your database. This class also
 * provides the DAO used by the other classes.
 */
public class UserIdHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    private static final String DATABASE_NAME = "userid.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 2;

    /**
     * Cached DAO, filled on first use by getUserIdDao and reused after that.
     */
    private Dao<UserId, Long> userId = null;
    private RuntimeExceptionDao<LabelList, Long> simpleRuntimeExceptionDao = null;
    /**
     * Only the private constructor sets this; the public constructor leaves it null.
     */
    private Context context;

    /**
     * Shared instance built by getInstance; the context passed on the first call is the one it
     * keeps.
     */
    private static UserIdHelper userIdHelper = null;

    public UserIdHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                        int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Opens userid.db at DATABASE_VERSION and keeps the context.
     */
    private UserIdHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * 获取UserIdHelper
     *
     * @param context
     * @return
     */
    public static UserIdHelper getInstance(Context context) {
        if (userIdHelper == null) {
            userIdHelper = new UserIdHelper(context);
        }
        return userIdHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource source) {
        try {
            Log.i(DatabaseHelper.class.getName(), "oncreate");
            TableUtils.createTable(connectionSource, UserId.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource source, int oldVer, int newVer) {

        // Only an upgrade whose target is version 2 does anything. The table is dropped and
        // recreated, so every stored row is lost.
        if (newVer == 2) {
            try {
                // The true argument tells OrmLite to ignore errors, so a missing table does not
                // abort the rebuild.
                TableUtils.dropTable(connectionSource, UserId.class, true);
                TableUtils.createTable(connectionSource, UserId.class);
            } catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    public static void cleanDatabaseByName(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * 插入消息
     *
     * @param labelBean
     */
    public void insert(UserId labelBean) {
        try {
            Dao<UserId, Long> dao = getUserIdDao();
            dao.create(labelBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除表内所有数据
     */
    public void deleteTableData() {
        try {
            Dao<UserId, Long> dao = getUserIdDao();
            // Loads every row and then deletes that collection, emptying the table; a SQLException
            // is only printed.
            dao.delete(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索表内所有数据
     *
     * @return
     */
    public List<UserId> queryAll() {
        // Stays null if the query throws, so callers can receive null instead of an empty list.
        List<UserId> databaseEntities = null;
        try {
            Dao<UserId, Long> dao = getUserIdDao();
            databaseEntities = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return databaseEntities;
    }

    /**
     * 返回userId 的第一个值
     * @return
     */
    public long getFirstUserId(){
        // Reads row 0, so an empty table throws IndexOutOfBoundsException, and a failed query
        // throws NullPointerException.
        return queryAll().get(0).getUserId();
    }

    public UserId getLoginUser(){
        return queryAll().get(0);
    }
    /**
     * 返回dao  相应的数据表
     *
     * @return
     * @throws SQLException
     */
    public Dao<UserId, Long> getUserIdDao() throws SQLException {
        if (userId == null) {
            userId = getDao(UserId.class);
        }
        return userId;
    }
}
