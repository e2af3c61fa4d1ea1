/*
 * Request for a page of microblogs for a logged-in user. The list is filtered either by a tag id
 * or by a search keyword, and a flag string picks which list. The two constructors each set one of
 * the two filters and leave the other null.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博列表（请求）：按标签 cSpecialid 查询，或按关键词 keyWord 模糊搜索
 * flag 选择列表（"0" 全部，"1"、"2" 其它页签）
 */
public class MicroblogListRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int startIdx;
    private int pageSize;
    /**
     * This is a boxed Long, so it stays null after the keyword constructor runs.
     */
    private Long cSpecialid; //标签id
    private String keyWord; //搜索关键词
    private Long userId; //登录用户id
    /**
     * Neither constructor sets flag, so it stays null unless setFlag is called.
     */
    private String flag;

    public MicroblogListRequestData() {
    }

    /**
     * Tag query: the long arguments are boxed into cSpecialid and userId, and keyWord and flag
     * stay null. For example, (0, 10, 5, 42) asks for the first 10 items of tag 5 for user 42.
     */
    public MicroblogListRequestData(int startIdx, int pageSize, long cSpecialid, long userId) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.cSpecialid = cSpecialid;
        this.userId = userId;
    }

    /**
     * Keyword query: cSpecialid stays null. Both constructors take (int, int, x, long), so a
     * number as the third argument picks the tag version and a String picks this one.
     */
    public MicroblogListRequestData(int startIdx, int pageSize, String keyWord, long userId) {
        this.startIdx = startIdx;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
        this.userId = userId;
    }

    public int getStartIdx() {
        return startIdx;
    }

    public void setStartIdx(int startIdx) {
        this.startIdx = startIdx;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Long getcSpecialid() {
        return cSpecialid;
    }

    public void setcSpecialid(Long cSpecialid) {
        this.cSpecialid = cSpecialid;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
