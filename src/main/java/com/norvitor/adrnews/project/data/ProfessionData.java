/*
 * One title or department entry: a numeric id and its name.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 职称/科室
 */
public class ProfessionData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is a primitive long, so it reads 0 when unset, while profession may be null.
     */
    private long id;
    private String profession; //名称

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
