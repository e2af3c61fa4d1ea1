package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 选为我的患教接口的返回数据
 */
public class AddEducationResponseData implements Serializable {
}
