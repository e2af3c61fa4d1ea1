package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 发布医美秀（请求）
 */
public class MedicineSendRequestData implements Serializable {
    private static final long serialVersionUID = 1L;
}
