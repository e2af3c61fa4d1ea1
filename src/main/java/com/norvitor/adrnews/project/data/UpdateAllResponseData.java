/*
 * Declares no fields, so a successful call leaves nothing here to read.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 修改用户信息（响应）；调用方只看是否成功
 */
public class UpdateAllResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
