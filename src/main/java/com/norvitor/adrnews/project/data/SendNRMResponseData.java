/*
 * Declares no fields beyond the serialization version, so an instance carries no data.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 发送未读消息（响应）；调用方不读内容
 */
public class SendNRMResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
