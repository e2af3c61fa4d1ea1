/*
 * Manages UserExtBean rows in the tb_exo table through an ORMLite Dao that is fetched from
 * UserIdHelper on first use and cached in a field. It supports lookup by any single column,
 * insert, a diagnosis update keyed by openid, and clearing the whole table with one raw delete.
 * SQLExceptions are printed and swallowed.
 */
package com.norvitor.adrnews.project.db.dao;

import android.content.Context;

import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.UserExtBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class UserExtDao {

    private Dao<UserExtBean, Long> userId = null;
    protected Context context;
    protected UserIdHelper userIdHelper;

    public UserExtDao(Context context) {
        this.context = context;
        userIdHelper = UserIdHelper.getInstance(context);
    }

    private Dao<UserExtBean, Long> getUserExoDao() throws SQLException {
        if (userId == null) {
            userId = userIdHelper.getDao(UserExtBean.class);
        }
        return userId;
    }

    /**
     * 根据openid、diagnosis查询exo表数据
     *
     * @param columnName 某个字段名 例如openid
     * @param value      字段对应的值
     */
    public List<UserExtBean> selectExtEqualData(String columnName, String value) {
        Dao<UserExtBean, Long> dao = null;
        try {
            dao = getUserExoDao();
            // columnName is passed to eq as a column name, so it must match a mapped column such
            // as openid.
            List<UserExtBean> list = dao.queryBuilder().where().eq(columnName, value).query();
            // Empty results and SQLExceptions both end at return null, so callers never receive an
            // empty list.
            if (list != null && !list.isEmpty()) {
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 插入exo表数据
     */
    public void insertExtData(UserExtBean userExtBean) {
        Dao<UserExtBean, Long> dao = null;
        try {
            dao = getUserExoDao();
            dao.create(userExtBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空exo表数据
     */
    public void clearExtData() {
        Dao<UserExtBean, Long> dao = null;
        try {
            dao = getUserExoDao();
            dao.executeRaw("delete from tb_exo");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新问诊信息
     */
    public void updateDiagnosisData(String diagnosis, String openId) {
        Dao<UserExtBean, Long> dao = null;
        try {
            dao = getUserExoDao();
            // Bound values follow the placeholders in order: diagnosis is written to every row
            // whose openid equals openId.
            dao.updateRaw("update tb_exo set diagnosis = ? where openid = ?", diagnosis, openId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
