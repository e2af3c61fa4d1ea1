/*
 * Stores and reads SanfangInfo rows through an ORMLite Dao that is fetched from UserIdHelper on
 * first use and then kept in a field. insert adds a row, deleteTableData empties the table, and
 * querySanfangInfo returns only the first row. Errors are printed and swallowed.
 */
package com.norvitor.adrnews.project.db.dao;

import android.content.Context;

import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.SanfangInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class SanfangInfoDao {

    private Dao<SanfangInfo, Long> dao = null;
    protected Context context;
    protected UserIdHelper userIdHelper;

    public SanfangInfoDao(Context context){
        this.context = context;
        userIdHelper = UserIdHelper.getInstance(context);
    }

    /**
     * Calls getDao again on each use until one call succeeds, since a failed lookup leaves dao
     * null.
     */
    private Dao<SanfangInfo, Long> getSanfangInfoDao() throws SQLException {
        if(dao == null) {
            dao = userIdHelper.getDao(SanfangInfo.class);
        }
        return dao;
    }


    //数据插入数据库
    public void insert(SanfangInfo sanfangInfo){
        Dao<SanfangInfo, Long> dao = null;

        try {
            dao = getSanfangInfoDao();
            dao.create(sanfangInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //清空表数据
    public void deleteTableData(){
        Dao<SanfangInfo, Long> dao = null;
        try {
            dao = getSanfangInfoDao();
            List<SanfangInfo> deletes = dao.queryForAll();
            dao.delete(deletes);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //查询第一组数据
    public SanfangInfo querySanfangInfo() {
        Dao<SanfangInfo, Long> dao = null;
        try {
            dao = getSanfangInfoDao();
            List<SanfangInfo> sanfangInfos = dao.queryForAll();
            // An empty table makes get(0) throw IndexOutOfBoundsException, which the catch-all
            // turns into a null result.
            return sanfangInfos.get(0);
        }catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
