/*
 * Wraps the "my messages" response as one list of MicroblogMyNewsData. The field is
 * package-private, so code in the same package can also reach it directly, without the getter.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

/**
 * 微博-我的消息接口返回参数
 */
public class MicroblogMyNewsResponseData implements Serializable{

    List<MicroblogMyNewsData> list;

    public List<MicroblogMyNewsData> getList() {
        return list;
    }

    public void setList(List<MicroblogMyNewsData> list) {
        this.list = list;
    }
}
