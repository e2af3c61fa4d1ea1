package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 新建我的患教接口的返回数据
 */
public class AddMyEducationResponseData implements Serializable {
}
