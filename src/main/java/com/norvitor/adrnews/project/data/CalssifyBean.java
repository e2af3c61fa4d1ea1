/*
 * One category, mapped by ORMLite to table tb_classify with two columns, id and name.
 */
package com.norvitor.adrnews.project.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 分类（本地缓存），id为服务器的分类id
 */
@DatabaseTable(tableName = "tb_classify")
public class CalssifyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is the primary key (id = true, not generated), so it must be set before saving. Two
     * rows with the same id cannot coexist: create fails, while createOrUpdate overwrites the
     * stored name.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
