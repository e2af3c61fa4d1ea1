package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 删除粉丝标签接口的返回数据
 */
public class EaseUserLabelDelectResponseData implements Serializable {
}
