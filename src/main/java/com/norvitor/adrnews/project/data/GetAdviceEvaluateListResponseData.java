package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 医生评价列表接口的返回数据
 */
public class GetAdviceEvaluateListResponseData implements Serializable {
}
