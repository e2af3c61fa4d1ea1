package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 删除好友接口的返回数据
 */
public class DeleteFriendResponseData implements Serializable {
}
