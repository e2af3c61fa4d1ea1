/*
 * Wraps a list of MyPhraseListBean entries; getList returns null until setList assigns one.
 */
package com.norvitor.adrnews.project.data.phrase;

import java.util.List;

public class MyPhraseResponseData {

    private List<MyPhraseListBean> list;

    public List<MyPhraseListBean> getList() {
        return list;
    }

    public void setList(List<MyPhraseListBean> list) {
        this.list = list;
    }
}
