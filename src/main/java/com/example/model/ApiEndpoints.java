/*
 * Builds every endpoint address once, when the class is first initialized, mostly by joining a
 * server root with a fixed path. Five values can be overridden through system properties read at
 * that moment. Each field is a plain static string, so reassigning a root later leaves the entries
 * already derived from it unchanged, and an override has to be set before any code touches this
 * class.
 */
package com.example.model;

public final class ApiEndpoints {
    /**
     * Every entry that starts from baseUrl adds a path beginning with a slash, so an override
     * should not end in one, or the joined addresses carry a double slash.
     */
    public static String baseUrl = System.getProperty("campus.baseUrl", "https://campus.example");
    public static String registerUrl = baseUrl + "/api/user/reg.html";
    public static String requestFriendUrl = baseUrl + "/api/user/requestfriend.html";
    public static String acceptFriendUrl = baseUrl + "/api/user/acceptfriend.html";
    public static String searchUserUrl = baseUrl + "/api/user/searchuser.html";
    public static String updateUserInfoUrl = baseUrl + "/api/user/updatauserinfo.html";
    public static String friendListUrl = baseUrl + "/api/user/friendlist.html";
    public static String getInfoUrl = baseUrl + "/api/user/getinfo.html";
    public static String getMessageUrl = baseUrl + "/api/message/getmessage.html";
    public static String signReadUrl = baseUrl + "/api/message/signread.html";
    public static String checkFriendUrl = baseUrl + "/api/user/checkfriend.html";
    /**
     * Ends in an open query parameter, so the caller appends the start value directly after the
     * equals sign.
     */
    public static String getBbsUrl = baseUrl + "/api/bbs/get.html?start=";
    public static String sendBbsUrl = baseUrl + "/api/bbs/send.html";
    public static String replayBbsUrl = baseUrl + "/api/bbs/replay.html";
    public static String deleteBbsUrl = baseUrl + "/api/bbs/del.html";
    public static String newestVersionUrl = baseUrl + "/api/service/getnewestversion.html";
    public static String feedbackUrl = baseUrl + "/api/service/feedback.html";
    public static String onlineUrl = baseUrl + "/online.html";
    public static String aboutUrl = baseUrl + "/index/about/index.html";
    public static String changePasswordUrl = baseUrl + "/index/jwxt/cpwd.html";
    public static String getOneBbsUrl = baseUrl + "/api/bbs/get_one.html";
    public static String userBehaviorUrl = baseUrl + "/api/service/userbehavior.html";
    /**
     * Ends with a slash so a caller appends only the file name; the original and avatar prefixes
     * work the same way.
     */
    public static String thumbUrlPrefix = baseUrl + "/uploads/bbs/thumb/";
    public static String originalUrlPrefix = baseUrl + "/uploads/bbs/original/";
    public static String uploadAvatarUrl = baseUrl + "/api/user/uploadavatar.html";
    public static String avatarUrlPrefix = baseUrl + "/uploads/avatar/";
    public static String tsgLoginUrl = baseUrl + "/api/tsg/login.html";
    public static String tsgSearchSendUrl = baseUrl + "/api/tsg/scarchsend.html";
    public static String tsgSearchListUrl = baseUrl + "/api/tsg/scarchList";
    /**
     * Ends in a bare question mark, so the caller supplies the whole query string after it.
     */
    public static String tsgCheckBespeakUrl = baseUrl + "/api/tsg/checkbespeak.html?";
    public static String cetUrl = baseUrl + "/api/cet/getcet.html";
    public static String evaluationUrl = baseUrl + "/api/jwxt/yjpj.html";
    public static String yktLoginUrl = baseUrl + "/api/ykt/login.html";
    public static String yktInfoUrl = baseUrl + "/api/ykt/info.html";
    public static String yktTodayUrl = baseUrl + "/api/ykt/today.html";
    public static String yktConsumeRecordUrl = baseUrl + "/api/ykt/xfjl.html";
    public static String yktStatisticsUrl = baseUrl + "/api/ykt/jytj.html";
    public static String yktGsUrl = baseUrl + "/api/ykt/gs.html";
    public static String newsInfoShowUrl = baseUrl + "/api/news/infoShow.html";
    public static String newsItemListUrl = baseUrl + "/api/news/getItemList.html";
    /**
     * These three absolute addresses use neither baseUrl nor a system property, so moving the
     * server root leaves them unchanged.
     */
    public static String youdaoUrl = "http://fanyi.youdao.com/";
    public static String openCourseUrl = "https://m.open.163.com";
    public static String ncreQueryUrl = "http://cjcx.neea.edu.cn/ncre/query.html";
    /**
     * Not built on baseUrl, so this has its own property and must be overridden separately.
     */
    public static String jwxtLoginUrl = System.getProperty("campus.jwxtLoginUrl", "https://api.campus.example/suse/jwxt/login");
    public static String libraryVerifyCodeUrl = System.getProperty("campus.libraryVerifyCodeUrl", "http://lib.suse.edu.cn/tools/verify_code.ashx");
    public static String findBookUrl = baseUrl + "/api/Book/findBookMsgLogin";
    /**
     * Must stay above the entries built from it: static initializers run in textual order, and
     * Java rejects a forward reference by simple name inside an initializer.
     */
    private static String jwglBaseUrl = System.getProperty("campus.jwglBaseUrl", "http://jwgl.suse.edu.cn");
    /**
     * These end in an open parameter; the caller appends the identifier right after the equals
     * sign.
     */
    public static String gradeQueryUrl = jwglBaseUrl + "/xscjcx_dq.aspx?xh=";
    public static String scoreQueryUrl = jwglBaseUrl + "/xscjcx.aspx?xh=";
    public static String teacherScheduleUrl = jwglBaseUrl + "/jstjkbcx.aspx?zgh=";
    public static String studentScheduleUrl = jwglBaseUrl + "/xskbcx.aspx?xh=";
    public static String courseSelectUrl = jwglBaseUrl + "/xsxk.aspx?xh=";
    /**
     * Public copy of the private root, taken at initialization, so assigning jwglHost later
     * changes no other entry.
     */
    public static String jwglHost = jwglBaseUrl;
    public static String captchaUrl = jwglBaseUrl + "/CheckCode.aspx";
    public static String defaultPageUrl = jwglBaseUrl + "/default2.aspx";
    /**
     * A WebSocket address, not derived from baseUrl, with its own override property.
     */
    public static String websocketUrl = System.getProperty("campus.websocketUrl", "ws://203.0.113.10:7272");
}
