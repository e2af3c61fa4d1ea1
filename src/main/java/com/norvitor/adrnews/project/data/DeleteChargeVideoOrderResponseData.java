package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 删除收费视频订单接口的返回数据
 */
public class DeleteChargeVideoOrderResponseData implements Serializable {
}
