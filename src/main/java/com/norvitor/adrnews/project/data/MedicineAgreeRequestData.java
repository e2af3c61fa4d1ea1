/*
 * Identifies which entry is being liked and by which user.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医美秀点赞（请求）
 */
public class MedicineAgreeRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both ids are boxed Longs, so either may be null; the class does not check that they are
     * present.
     */
    private Long id; //医美秀 ID
    private Long userid; //用户ID

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
