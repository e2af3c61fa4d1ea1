/*
 * Reads and writes UserId rows in the tb_userid table through an ORMLite Dao fetched lazily from
 * UserIdHelper and kept in a field. Callers treat the first row as the current user:
 * getFirstUserId and getLoginUser both call queryAll and take element 0. The raw update and select
 * methods splice a column name into SQL text, so they accept only real column names of tb_userid.
 * SQLExceptions are printed, and reads then return null.
 */
package com.norvitor.adrnews.project.db.dao;

import android.content.Context;

import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserDao {
    private Dao<UserId, Long> userId = null;
    protected Context context;
    protected UserIdHelper userIdHelper;

    public UserDao(Context context) {
        this.context = context;
        userIdHelper = UserIdHelper.getInstance(context);
    }

    private Dao<UserId, Long> getUserIdDao() throws SQLException {
        if (userId == null) {
            userId = userIdHelper.getDao(UserId.class);
        }
        return userId;
    }

    public void insert(UserId labelBean) {
        Dao<UserId, Long> dao = null;
        try {
            dao = getUserIdDao();
            dao.create(labelBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<UserId> queryAll() {
        Dao<UserId, Long> dao = null;
        List<UserId> getAll = null;
        try {
            dao = getUserIdDao();
            getAll = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return getAll;
    }

    /**
     * 获取第一个用户的id，没有时返回0
     */
    public long getFirstUserId() {
        try {
            // Yields the first row's userId, or 0 when the table is empty; any exception, such as
            // the one from the null list queryAll returns after a SQLException, also gives 0.
            return queryAll().size() != 0 ? queryAll().get(0).getUserId() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 更新userid字段下相关数据
     */
    public void updateUserData(String columnName, String value) {
        Dao<UserId, Long> dao = null;
        try {
            dao = getUserIdDao();
            // There is no WHERE clause, so every row gets the new value; only value is bound as a
            // parameter, while columnName is inserted as text.
            dao.updateRaw("update tb_userid set " + columnName + " = ?", value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //清空表数据
    public void deleteTableData() {
        Dao<UserId, Long> dao = null;
        try {
            dao = getUserIdDao();
            List<UserId> deletes = dao.queryForAll();
            dao.delete(deletes);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public UserId getLoginUser() {
        // Needs queryAll to return a non-null list with at least one row; otherwise get(0) throws
        // to the caller.
        return queryAll().get(0);
    }

    public List<UserId> selectUserData(String columnName) {
        Dao<UserId, Long> dao = null;
        List<UserId> userIds = null;
        try {
            dao = getUserIdDao();
            String columnNames = columnName;
            GenericRawResults<UserId> rawResults = dao.queryRaw(
                    "select " + columnNames + " from tb_userid",
                    new RawRowMapper<UserId>() {
                        public UserId mapRow(String[] columnNames, String[] resultColumns) {
                            UserId userId = new UserId();
                            // Keeps only the first selected column and stores it as realName
                            // whatever column was asked for, so a call with column X returns
                            // objects whose realName holds X values.
                            userId.setRealName(resultColumns[0]);
                            return userId;
                        }
                    });
            userIds = new ArrayList<UserId>();
            for (UserId userId : rawResults) {
                userIds.add(userId);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userIds;
    }

}
