/*
 * Declares no fields, so success has to be judged outside this object.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 重置密码（响应）；调用方只看是否成功
 */
public class UpPasswordResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
