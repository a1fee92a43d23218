package com.jallero.laola.utlis;

/**
 * Code-to-label mappings and the current search keyword.
 */
public class AppConstant {

    /** The keyword of the running search, read by the result pages. */
    public static String searchName = "";

    public static void setSearchName(String name) {
        searchName = name == null ? "" : name;
    }

    /** Report reason code for the row tapped in ReplyActivity's list. */
    public static String getReplyType(int position) {
        switch (position) {
            case 1: return "PORN";
            case 2: return "FAKE";
            case 3: return "OTHER";
            default: return "POLITICAL";
        }
    }

    public static String getDegreeStr(String degree) {
        if ("UNDERGRADUATE".equals(degree)) return "学士";
        if ("POSTGRADUATE".equals(degree)) return "硕士";
        if ("DOCTOR".equals(degree)) return "博士";
        return "";
    }

    public static String getStatusStr(String status) {
        if ("AUTHORIZED".equals(status)) return "已认证";
        if ("AUTHORIZING".equals(status)) return "认证中";
        return "未认证";
    }
}
