/*
 * Empty request type with no fields.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 获取OSS文件名（请求）
 */
public class OssFileNameRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
}
