/*
 * Response for a QR code: the image address, a share address, a share title and some explanatory
 * text.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 我的二维码（响应）
 */
public class MyCodeResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All four fields are plain strings. None of them is checked or formatted here, and any of
     * them stays null if it is never set.
     */
    private String codeurl; //二维码图片地址
    private String shareCodeurl; //分享地址
    private String shareTitle; //分享标题
    private String textContent; //说明文字

    public String getCodeurl() {
        return codeurl;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public String getShareCodeurl() {
        return shareCodeurl;
    }

    public void setShareCodeurl(String shareCodeurl) {
        this.shareCodeurl = shareCodeurl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
