package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 增加医生视频（请求）
 */
public class PhyVideoAddRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
}
