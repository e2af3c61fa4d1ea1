/*
 * Wraps an ORMLite Dao for FriendLabelBean rows, obtained once in the constructor through
 * UserIdHelper.getFriendLabelDao. It offers lookups by state or nickname, single and batch
 * inserts, and clearing the table. Every method uses the dao field directly, so the constructor
 * must have succeeded. SQLExceptions are printed and swallowed: queries then return null and
 * writes have no effect.
 */
package com.norvitor.adrnews.project.db.dao;

import android.content.Context;

import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.FriendLabelBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class FriendLabelDao {

    protected Context context;
    protected UserIdHelper userIdHelper;
    private Dao<FriendLabelBean, Long> dao;

    public FriendLabelDao(Context context) {
        this.context = context;
        try {
            userIdHelper = UserIdHelper.getInstance(context);
            dao = userIdHelper.getFriendLabelDao();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<FriendLabelBean> queryByEaseLabel(String state) {
        QueryBuilder<FriendLabelBean, Long> qb = dao.queryBuilder();
        List<FriendLabelBean> getUserLabel = null;
        try {
            // Exact match on the "state" column; the list may be empty, and is null only on a
            // SQLException.
            qb.where().eq("state", state);
            getUserLabel = qb.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return getUserLabel;
    }

    public List<FriendLabelBean> findByNickname(String userId) {
        List<FriendLabelBean> userByNickname = null;
        try {
            // Substring match: the argument is wrapped in % signs, so "an" matches a nickname
            // "Joanna"; any % or _ inside the argument also acts as a LIKE wildcard.
            userByNickname = dao.queryBuilder().where().like("nickname", "%" + userId + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userByNickname;
    }


    /**
     * 插入一个用户
     *
     * @param fBean
     */
    public void insertAFriend(FriendLabelBean fBean) {
        try {
            dao.create(fBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 一个标签多个用户插入数据库
     *
     * @param labelBean
     */
    public void insertLabelFriend(List<FriendLabelBean> labelBean) {
        try {
            // Inserts one at a time; a failing item stops the loop and leaves the earlier ones
            // stored.
            for (FriendLabelBean lBean : labelBean) {
                dao.create(lBean);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllLabelFriend() {
        try {
            List<FriendLabelBean> deletes = dao.queryForAll();
            dao.delete(deletes);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
