/*
 * Declares no fields, so an instance holds no data of its own.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 退出（请求）
 */
public class SignOutRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
}
