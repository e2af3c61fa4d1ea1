/*
 * ORMLite entity storing one contact's id, avatar, username and nickname as a row of
 * tb_microblig_user_list. The key id is generated by the database on insert. The four-argument
 * constructor leaves id at 0, and it gets its real value only after the row is created.
 */
package com.norvitor.adrnews.project.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 分享至全部个人的返回值封装类
 */

@DatabaseTable(tableName = "tb_microblig_user_list")
public class MicroblogSendAllPersonalList implements Serializable {
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * No columnName is given, so each column takes its field's name. Renaming a field renames the
     * column, and existing rows stop mapping.
     */
    @DatabaseField
    private long cId; //个人的id
    @DatabaseField
    private String cHeadportrait; //联系人头像
    @DatabaseField
    private String cUsername; //联系人名字
    @DatabaseField
    private String cNickname;

    /**
     * ORMLite builds instances through this no-argument constructor when reading rows, so it must
     * stay.
     */
    public MicroblogSendAllPersonalList() {
    }

    public MicroblogSendAllPersonalList(long cId, String cHeadportrait, String cUsername, String cNickname) {
        this.cId = cId;
        this.cHeadportrait = cHeadportrait;
        this.cUsername = cUsername;
        this.cNickname = cNickname;
    }

    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public String getcHeadportrait() {
        return cHeadportrait;
    }

    public void setcHeadportrait(String cHeadportrait) {
        this.cHeadportrait = cHeadportrait;
    }

    public String getcUsername() {
        return cUsername;
    }

    public void setcUsername(String cUsername) {
        this.cUsername = cUsername;
    }

    public String getcNickname() {
        return cNickname;
    }

    public void setcNickname(String cNickname) {
        this.cNickname = cNickname;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
