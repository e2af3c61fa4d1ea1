/*
 * Wraps an ORMLite Dao for EaseLabelBean rows to read, insert, update and empty the label table.
 * The constructor fetches the Dao from UserIdHelper once, and every other method uses that field
 * directly, so all of them depend on the constructor having succeeded. Each SQLException is caught
 * and printed. Reads then return null and writes do nothing, so callers cannot tell a failure from
 * a write that had no effect.
 */
package com.norvitor.adrnews.project.db.dao;

import android.content.Context;
import android.util.Log;

import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.EaseLabelBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class EaseLabelDao {

    private static final String TAG = "EaseLabelDao";
    protected Context context;
    protected UserIdHelper userIdHelper;
    private Dao<EaseLabelBean, Long> dao;

    public EaseLabelDao(Context context) {
        this.context = context;
        try {
            userIdHelper = UserIdHelper.getInstance(context);
            dao = userIdHelper.getDao(EaseLabelBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<EaseLabelBean> queryAll() {
        List<EaseLabelBean> getAll = null;
        try {
            getAll = dao.queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "标签查找全部失败");
            e.printStackTrace();
        }
        return getAll;
    }

    /**
     * Filters on the "id" column with eq and returns the matching rows as a list, which may be
     * empty; the result is null only when a SQLException is caught.
     */
    public List<EaseLabelBean> queryLabelById(Long labelId) {
        List<EaseLabelBean> getFriendLevel = null;
        QueryBuilder<EaseLabelBean, Long> qb = dao.queryBuilder();
        try {
            qb.where().eq("id", labelId);
            getFriendLevel = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return getFriendLevel;
    }

    /**
     * 一个用户插入一个标签
     *
     * @param easelabels
     */
    public void insertALabel(EaseLabelBean easelabels) {
        try {
            dao.create(easelabels);
        } catch (SQLException e) {
            Log.e(TAG, "标签插入失败");
            e.printStackTrace();
        }
    }

    /**
     * 一个用户多个标签插入
     *
     * @param easelabels
     */
    public void insertAllLabel(List<EaseLabelBean> easelabels) {
        try {
            // A failure on one item ends the loop: earlier items stay inserted and later ones are
            // skipped, because no transaction wraps the inserts.
            for (EaseLabelBean Iterable : easelabels) {
                dao.create(Iterable);
            }
        } catch (SQLException e) {
            Log.e(TAG, "标签插入失败");
            e.printStackTrace();
        }
    }

    /**
     * 根据标签id修改标签名字
     *
     * @param label
     */
    public void updateLabelName(EaseLabelBean label) {
        try {
            // ORMLite update writes every field of label to the row with the same id, not only the
            // name.
            dao.update(label);
        } catch (SQLException e) {
            Log.e(TAG, "标签修改失败");
            e.printStackTrace();
        }
    }

    /**
     * 清空表数据
     */
    public void deleteTableData() {
        try {
            // Empties the table by loading every row first and passing that whole list to delete.
            List<EaseLabelBean> deletes = dao.queryForAll();
            dao.delete(deletes);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
