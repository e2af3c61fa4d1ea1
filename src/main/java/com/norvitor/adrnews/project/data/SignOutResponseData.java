/*
 * Declares no fields, so a deserialized instance carries nothing to read.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 退出（响应）；调用方不读内容
 */
public class SignOutResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
