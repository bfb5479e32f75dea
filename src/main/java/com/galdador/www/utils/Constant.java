/*
 * Holds app-wide constants: a debug flag, the OS name, a placeholder app key, server base
 * addresses chosen through the debug flag, and the string keys under which login state, search
 * history, invite text and navigation flags are stored. Each base address is picked by isDebug at
 * class load, so switching the flag selects the other branch.
 */
package com.galdador.www.utils;

/**
 * 类描述: 常量配置类
 */
public class Constant {

    /**
     * 调试标记
     */
    public static final boolean isDebug = true;
    /**
     * 操作系统
     */
    public static final String ANDROID = "Android";

    /**
     * 基础密钥
     */
    public static final String TAOBAO_APP_KEY = "YOUR_TAOBAO_APP_KEY";

    /**
     * 基础路径
     */
    public final static String BASE_URL = isDebug ? "https://mobile.app.example/" : "https://mobile.app.example/";
    /**
     * Unlike BASE_URL, this value has no trailing slash, so any path joined to it must supply its
     * own separator.
     */
    public final static String IMAGE_BASE = isDebug ? "http://static.app.example" : "http://static.app.example";
    /**
     * Both branches hold the same value here, so isDebug does not change the address this constant
     * resolves to.
     */
    public final static String BASE_TAOBAOTOID_URL = isDebug ? "http://api.tkurl.top/" : "http://api.tkurl.top/";
    /**
     * As above, the debug and release branches resolve to the same text; only BASE_URL-style
     * trailing slashes are kept.
     */
    public final static String BASE_TAOBAOAPI_URL = isDebug ? "https://api.taokezhushou.com/" : "https://api.taokezhushou.com/";

    /**
     * 是否已经跳转到引导页
     */
    public static final String ISFIRSTINTO = "isfirstinto";
    /**
     * 用户登录手机号账号
     */
    public static final String LOGINANDREGISTERPHONE = "loginandregisterphone";
    /**
     * 用户登录信息
     */
    public static final String LOGINUSERINFO = "loginuserinfo";
    /**
     * 是否已经跳转到主界面了，主要是福利中心对应
     */
    public static final String WELFAREINTOMAINACTIVITY = "welfareintomainactivity";
    /**
     * 是否已经跳转到welcome 界面
     */
    public static final String INTOSPLASH = "intosplash";
    /**
     * webview 跳转界面的url
     */
    public static final String WEBVIEWADDRESS = "webviewaddress";

    /**
     * 用户搜索商品保存的对应的数据
     */
    public static final String SEARCHCONTENT = "searchcontent";
    /**
     * 邀请好友的对应的信息
     */
    public static final String INVITE_CODE = "invitecode";
    /**
     * 邀请好友界面的修改内容
     */
    public static final String EDITREVISECONTENT = "editrevisecontent";
    /**
     * 修改邀请界面的修改要分享的内容
     */
    public static final String EDITSHARECONTENTDEMO="editsharecontentdemo";
}
