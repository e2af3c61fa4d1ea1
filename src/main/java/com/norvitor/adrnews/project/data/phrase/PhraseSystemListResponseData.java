/*
 * Wraps a list of PhraseSystemBean entries; getList returns null until setList assigns one, as no
 * default is given.
 */
package com.norvitor.adrnews.project.data.phrase;

import java.util.List;

public class PhraseSystemListResponseData {

    private List<PhraseSystemBean> list;

    public List<PhraseSystemBean> getList() {
        return list;
    }

    public void setList(List<PhraseSystemBean> list) {
        this.list = list;
    }
}
