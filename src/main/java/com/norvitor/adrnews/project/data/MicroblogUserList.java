/*
 * ORMLite entity holding one contact row (id, avatar, username and nickname) in table
 * tb_microblig_user_list. The key id is assigned by the database on insert, so objects made with
 * the four-argument constructor hold 0 until the row is created. The contact's own id is the field
 * cid, so by ORMLite's default its column is named cid.
 */
package com.norvitor.adrnews.project.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用于接收我的圈子或者发送圈子中带@的联系人列表
 */

@DatabaseTable(tableName = "tb_microblig_user_list")
public class MicroblogUserList implements Serializable {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long cid; //个人的id
    @DatabaseField
    private String cHeadportrait; //联系人头像
    @DatabaseField
    private String cUsername; //联系人名字
    @DatabaseField
    private String cNickname;

    /**
     * Needed by ORMLite, which instantiates the class without arguments when mapping query
     * results.
     */
    public MicroblogUserList() {
    }

    /**
     * Sets only the four contact fields; id keeps its default 0 until the database assigns one.
     */
    public MicroblogUserList(long cid, String cHeadportrait, String cUsername, String cNickname) {
        this.cid = cid;
        this.cHeadportrait = cHeadportrait;
        this.cUsername = cUsername;
        this.cNickname = cNickname;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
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
