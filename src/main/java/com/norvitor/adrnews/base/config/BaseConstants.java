/*
 * Holds app-wide constants: a print switch, the token and exit-broadcast identifiers, storage
 * names, a 30-second timeout, certificate and cipher settings with every check switched off, and a
 * default page size of 15. Because they are static final literals, callers compile the values in.
 */
package com.norvitor.adrnews.base.config;

public class BaseConstants {
	//是否打印
	public static final boolean DEBUGABLE = true;
	//APPKEY
	public static final String APP_ID = "";
	//读写修改本地数据标志uri
	public static final String TOKENURI = "com.norvitor.adrnews.Token";
	//退出广播名
	public static final String EXIT_ACTION = "com.norvitor.adrnews.action.Exit";
	//存储名
	public static final String SP_GLOBAL = "GLOBAL";
	/**
	 * Second storage name, grouped with SP_GLOBAL under the same storage-name comment.
	 */
	public static final String SP_HTTP = "HTTP";

	//访问超时时间
	public static final int TIMEOUT = 30; //seconds
	//证书密码
	public static final String CERTSECRET = "YOUR_CERT_SECRET";
	//证书名
	public static final String CERTFILE = "server.cert";
	//是否加密
	public static final boolean enCrypt = false;
	//是否验证证书
	public static final boolean VERIFYCERT = false;
	//是否验证服务器hosts
	public static final boolean VERIFYHOSTSSL = false;
	//AES加密密钥
	public static final String AESKEY = "YOUR_AES_KEY";
	//DES加密密钥
	public static final String DESKEY = "YOUR_DES_KEY";
	//默认分页数
	public static final int pageSize=15;
}
