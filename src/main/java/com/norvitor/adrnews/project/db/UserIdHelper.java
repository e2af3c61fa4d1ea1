/*
 * Manages the single SQLite database userid.db through OrmLite: getInstance hands out one shared
 * helper, onCreate builds nine entity tables, and onUpgrade moves older schemas to version 20 step
 * by step. Each table that the data methods use has a Dao getter that creates its Dao once and
 * caches it, and every read and write goes through those getters. The data methods catch database
 * errors and print them instead of rethrowing, and the list queries return null when the query
 * fails. Insert, delete-all and read-all helpers cover the classify, new classify and microblog
 * person tables, with upsert and substring search for EaseUser rows.
 */
package com.norvitor.adrnews.project.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.data.CalssifyNewBean;
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalList;
import com.norvitor.adrnews.project.db.bean.EaseLabelBean;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.norvitor.adrnews.project.db.bean.SanfangInfo;
import com.norvitor.adrnews.project.db.bean.UserExtBean;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class UserIdHelper extends OrmLiteSqliteOpenHelper {

    private Dao<UserId, Long> userId = null;
    private Dao<EaseUser, Long> ease_user = null;
    private Dao<CalssifyBean, Long> classify = null;
    private Dao<MicroblogSendAllPersonalList, Long> mic_list = null;
    private Dao<UserExtBean, Long> userExoDao = null;
    private Dao<CalssifyNewBean, Long> classify_new = null;
    private Dao<FriendLabelBean, Long> friendLabelDao = null;
    private static final String DATABASE_NAME = "userid.db";
    /**
     * Raising this number makes Android call onUpgrade on existing installs, and onUpgrade only
     * acts when the target version equals this value, so each new version needs its own step
     * there.
     */
    private static final int DATABASE_VERSION = 20;
    private static UserIdHelper userIdHelper = null;
    private Context context;

    /**
     * Returns the one shared helper and builds it on first use from the given context; later calls
     * ignore their context argument.
     */
    public static UserIdHelper getInstance(Context context) {
        if (null == userIdHelper) {
            userIdHelper = new UserIdHelper(context);
        }
        return userIdHelper;
    }

    private UserIdHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Keeps the application context rather than the caller's, so the long-lived shared helper
        // holds no Activity; onUpgrade passes this context to LoginHelper.
        this.context = context.getApplicationContext();
    }

    public UserIdHelper(Context context, String databaseName,
                        SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Creates every table for a fresh database, and onUpgrade reuses it for versions below 14
     * after dropping the old tables. Any SQLException becomes a RuntimeException, so opening the
     * database stops instead of going on with missing tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        try {
            Log.i(UserIdHelper.class.getName(), "oncreate");
            TableUtils.createTable(connectionSource, UserId.class);
            TableUtils.createTable(connectionSource, EaseUser.class);
            TableUtils.createTable(connectionSource, CalssifyBean.class);
            TableUtils.createTable(connectionSource, MicroblogSendAllPersonalList.class);
            TableUtils.createTable(connectionSource, EaseLabelBean.class);
            TableUtils.createTable(connectionSource, FriendLabelBean.class);
            TableUtils.createTable(connectionSource, UserExtBean.class);
            TableUtils.createTable(connectionSource, SanfangInfo.class);
            TableUtils.createTable(connectionSource, CalssifyNewBean.class);
        } catch (SQLException e) {
            Log.e(UserIdHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }


    /**
     * Applies, in the order written, each step whose version range covers oldVersion, all inside
     * one try, so the first SQLException is printed and skips every later step. Example: from 14
     * it creates tb_wx, recreates the UserId table, creates the UserExtBean table, creates the
     * CalssifyNewBean table, recreates UserId again and then adds openidMax to tb_friendlabel;
     * from 19 only the openidMax step runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        if (newVersion == DATABASE_VERSION) {
            try {
                if (oldVersion >= 14 && oldVersion <= 15) {
                    TableUtils.createTable(connectionSource, SanfangInfo.class);
                    // Dropping and recreating the table discards every stored UserId row, not only
                    // the old schema.
                    TableUtils.dropTable(connectionSource, UserId.class, true);
                    TableUtils.createTable(connectionSource, UserId.class);
                }
                if (oldVersion == 14) {
                    TableUtils.createTable(connectionSource, UserExtBean.class);
                }
                // Databases older than 14 are rebuilt from scratch: the saved login is cleared
                // through LoginHelper, six old tables are dropped and onCreate then creates all
                // nine anew.
                if (oldVersion < 14) {
                    LoginHelper.clearLoginMessage(context);
                    TableUtils.dropTable(connectionSource, UserId.class, true);
                    TableUtils.dropTable(connectionSource, EaseUser.class, true);
                    TableUtils.dropTable(connectionSource, CalssifyBean.class, true);
                    TableUtils.dropTable(connectionSource, MicroblogSendAllPersonalList.class, true);
                    TableUtils.dropTable(connectionSource, EaseLabelBean.class, true);
                    TableUtils.dropTable(connectionSource, FriendLabelBean.class, true);
                    onCreate(db, connectionSource);
                }
                if (oldVersion >= 14 && oldVersion <= 16) {
                    TableUtils.createTable(connectionSource, CalssifyNewBean.class);
                    TableUtils.dropTable(connectionSource, UserId.class, true);
                    TableUtils.createTable(connectionSource, UserId.class);
                }
                // Adds the column for databases from versions 17 and 18. The table name here must
                // stay equal to the one UserId maps to.
                if (oldVersion >= 17 && oldVersion < 19) {
                    getUserIdDao().executeRawNoArgs("ALTER TABLE tb_userid ADD COLUMN advice varchar(10)");
                }
                // Runs for every old version below 20, including databases the branch above has
                // just rebuilt.
                if (oldVersion < 20) {
                    getFriendLabelDao().executeRawNoArgs("ALTER TABLE tb_friendlabel ADD COLUMN openidMax varchar(30)");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Deletes the userid.db file through the Context; the shared helper and its cached Dao fields
     * are left as they are.
     */
    public static void cleanDatabaseByName(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }


//    userId表的操作

    @Deprecated
    public void insert(UserId bean) {
        try {
            Dao<UserId, Long> dao = getUserIdDao();
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void deleteTableData() {
        try {
            Dao<UserId, Long> dao = getUserIdDao();
            List<UserId> userIdList = dao.queryForAll();
            // Loads every row and then deletes them as one collection, so the work grows with the
            // size of the table.
            dao.delete(userIdList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public List<UserId> queryAll() {
        List<UserId> list = null;
        try {
            Dao<UserId, Long> dao = getUserIdDao();
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns 0 when the table is empty or when anything throws, so 0 also serves as the value for
     * no stored user.
     */
    @Deprecated
    public long getFirstUserId() {
        long userid = 0;
        try {
            if (queryAll().size() != 0)
                userid = queryAll().get(0).getUserId();
        } catch (Exception e) {
        }
        return userid;
    }

    /**
     * Expects at least one stored row; on an empty table get(0) throws IndexOutOfBoundsException.
     */
    @Deprecated
    public UserId getLoginUser() {
        return queryAll().get(0);
    }

    /**
     * Creates the Dao on the first call and caches it in the field, as the other Dao getters below
     * also do; onUpgrade uses it to run raw ALTER statements.
     */
    public Dao<UserId, Long> getUserIdDao() throws SQLException {
        if (null == userId) {
            userId = getDao(UserId.class);
        }
        return userId;
    }

    public Dao<EaseUser, Long> easeDao() throws SQLException {
        if (null == ease_user) {
            ease_user = getDao(EaseUser.class);
        }
        return ease_user;
    }

    public Dao<CalssifyBean, Long> classify() throws SQLException {
        if (null == classify) {
            classify = getDao(CalssifyBean.class);
        }
        return classify;
    }

    public Dao<MicroblogSendAllPersonalList, Long> mic_list() throws SQLException {
        if (null == mic_list) {
            mic_list = getDao(MicroblogSendAllPersonalList.class);
        }
        return mic_list;
    }

    public Dao<CalssifyNewBean, Long> classify_new() throws SQLException {
        if (null == classify_new) {
            classify_new = getDao(CalssifyNewBean.class);
        }
        return classify_new;
    }

    public Dao<FriendLabelBean, Long> getFriendLabelDao() throws SQLException {
        if (null == friendLabelDao) {
            friendLabelDao = getDao(FriendLabelBean.class);
        }
        return friendLabelDao;
    }


    /**
     * Matching is by exact username. The first match's id is copied so update overwrites that row
     * instead of adding a new one.
     */
    public void ease_update(EaseUser easeUser) {
        try {
            Dao<EaseUser, Long> dao = easeDao();
            List<EaseUser> list = dao.queryBuilder().where().eq("username", easeUser.getUsername()).query();
            if (list.size() == 0)
                dao.create(easeUser);
            else {
                // dao.update picks the row to change by id, so the stored row's id is copied onto
                // easeUser first.
                easeUser.setId(list.get(0).getId());
                dao.update(easeUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by substring, so "ab" also matches a stored "xabc". Returns null when the query fails.
     */
    public List<EaseUser> ease_find(String userid) {
        List<EaseUser> list = null;
        try {
            Dao<EaseUser, Long> dao = easeDao();
            // A null userid is concatenated as the text null, so the pattern becomes %null%.
            list = dao.queryBuilder().where().like("username", "%" + userid + "%").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void insert(CalssifyBean bean) {
        try {
            Dao<CalssifyBean, Long> dao = classify();
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same load-all-then-delete steps as deleteTableData, here on the classify table.
     */
    public void deleteClassify() {
        try {
            Dao<CalssifyBean, Long> dao = classify();
            List<CalssifyBean> userIdList = dao.queryForAll();
            dao.delete(userIdList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CalssifyBean> queryClassifyAll() {
        List<CalssifyBean> list = null;
        try {
            Dao<CalssifyBean, Long> dao = classify();
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void insertCalssifyNew(CalssifyNewBean bean) {
        try {
            Dao<CalssifyNewBean, Long> dao = classify_new();
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same load-all-then-delete steps, here on the new classify table.
     */
    public void deleteClassifyNew() {
        try {
            Dao<CalssifyNewBean, Long> dao = classify_new();
            List<CalssifyNewBean> userIdList = dao.queryForAll();
            dao.delete(userIdList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CalssifyNewBean> queryClassifyNewAll() {
        List<CalssifyNewBean> list = null;
        try {
            Dao<CalssifyNewBean, Long> dao = classify_new();
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void insert(MicroblogSendAllPersonalList bean) {
        try {
            Dao<MicroblogSendAllPersonalList, Long> dao = mic_list();
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same load-all-then-delete steps, here on the microblog person list table.
     */
    public void delete_mic_list() {
        try {
            Dao<MicroblogSendAllPersonalList, Long> dao = mic_list();
            List<MicroblogSendAllPersonalList> userIdList = dao.queryForAll();
            dao.delete(userIdList);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<MicroblogSendAllPersonalList> getmic_list() {
        List<MicroblogSendAllPersonalList> list = null;
        try {
            Dao<MicroblogSendAllPersonalList, Long> dao = mic_list();
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    // Inserts the entry only if none with the same cId is stored yet
    public void insertfist(MicroblogSendAllPersonalList bean) {
        try {
            // Called only to create the Dao, so a failure there throws SQLException into this
            // catch, because getmic_list catches its own errors.
            mic_list();
            List<MicroblogSendAllPersonalList> personalLists = getmic_list();
            Iterator<MicroblogSendAllPersonalList> iterator = personalLists.iterator();
            while (iterator.hasNext()) {
                MicroblogSendAllPersonalList person = iterator.next();
                // Returns at the first stored entry whose getcId() compares == to the bean's, so
                // nothing is inserted for it.
                if (bean.getcId() == person.getcId()) return;
            }
            insert(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
