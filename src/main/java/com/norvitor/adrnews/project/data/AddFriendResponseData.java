package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 添加好友接口的返回数据
 */
public class AddFriendResponseData implements Serializable {
}
