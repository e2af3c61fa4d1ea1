/*
 * Empty response type for the phone change; it has no fields.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 修改手机号（响应）；调用方只看是否成功
 */
public class PhoneResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
