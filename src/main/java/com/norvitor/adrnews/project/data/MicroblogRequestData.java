package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 发布微博（请求）
 */
public class MicroblogRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
}
