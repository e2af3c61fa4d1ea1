/*
 * Repeats several BaseConstants settings with the same values: token and device identifiers, the
 * 30-second timeout, and certificate and cipher settings. It also adds a global file name. Unlike
 * the rest, DEBUGABLE is not final and starts false, so code can change it while the app runs.
 */
package com.norvitor.adrnews.base.config;

public class Config {
    // 是否调试
    public static boolean DEBUGABLE = false;

    /** 文件名 */
    public static final String File_GLOBAL = "norviTor";

    /** 登录返回码 */
    public static final String TOKENURI = "com.norvitor.adrnews.Token";

    // 设备uri标志
    public static final String DEVICEUTI = "com.norvitor.adrnews.DeviceUri";

    /** 访问超时时间 */
    public static final int TIMEOUT = 30; // seconds

    /** DES加密密钥 */
    public static final String DESKEY = "YOUR_DES_KEY";

    /** 证书密码 */
    public static final String CERTSECRET = "YOUR_CERT_SECRET";

    /** 证书名 */
    public static final String CERTFILE = "server.cert";

    /** 是否验证服务器证书 */
    public static final boolean VERIFYCERT = false;

    /** 是否验证服务器hosts */
    public static final boolean VERIFYHOSTSSL = false;

    // 是否加密
    public static final boolean enCrypt = false;

    // AES加密密钥
    public static final String AESKEY = "YOUR_AES_KEY";



    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * fields.
     */
    private Config() {
    }

}
