/*
 * Pairs the name of the field to sort by with the rule to apply to it, both free-form strings set
 * by the constructor, with no check that they are known values.
 */
package com.norvitor.adrnews.store.data;

import java.io.Serializable;

/**
 * <p>
    * 此类描述的是：排序规则的Java Bean
    */
 
public class SortRulesItem implements Serializable{
    private String sortItem;
    private String sortRule;

    public SortRulesItem(String sortItem, String sortRule) {
        this.sortItem = sortItem;
        this.sortRule = sortRule;
    }

    public String getSortItem() {
        return sortItem;
    }

    public void setSortItem(String sortItem) {
        this.sortItem = sortItem;
    }

    public String getSortRule() {
        return sortRule;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }
}
