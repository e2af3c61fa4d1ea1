/*
 * Empty response type for the like call; it has no fields.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 微博点赞（响应）；调用方只看是否成功
 */
public class MicroblogGetShareAgrescountResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
