/*
 * Key names used with SPUtil for saved user and app state, plus a check that reads the saved grade
 * to decide whether it counts as middle school.
 */
package com.cydetro.jiwen.util;

public class SPConstant {
    //用户数据
    public static final String USER_HEAD_URL = "USER_HEAD_URL";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ID = "USER_ID";
    public static final String TOKEN = "TOKEN";
    public static final String ID_CARD_BIND_STATUS = "ID_CARD_BIND_STATUS";
    public static final String TOTAL_AMOUNT = "TOTAL_AMOUNT";//账户总金额
    public static final String PHONE = "PHONE";
    public static final String PASSWORD = "PASSWORD";
    public static final String NOT_FIRST_OPEN_APP = "NOT_FIRST_OPEN_APP";//是否第一次启动app
    public static final String IS_FIRST_GUIDE = "IS_FIRST_GUIDE";//是否第一次点击读题
    /**
     * Stored as an int in the cleared store and read back by isMidSchool through SPUtil.intOut.
     */
    public static final String SELECT_GRADE = "SELECT_GRADE";//选择的口算--年级id
    public static final String SELECT_READ_BOOK_GRADE = "SELECT_READ_BOOK_GRADE";

    public static final String NIM_TOKEN = "NIM_TOKEN";
    public static final String CREDIT_COUNT = "CREDIT_COUNT";
    /**
     * Unlike the other keys, the stored key string is lowercase "invite_code".
     */
    public static final String INVITE_CODE="invite_code";//邀请码

    /**
     * Because intOut returns 0 for a missing key, an unset grade gives false, grade 7 gives true
     * and grade 6 gives false. A NumberFormatException is printed and treated as middle school.
     */
    public static boolean isMidSchool() {
        try{
            return SPUtil.intOut(SPConstant.SELECT_GRADE) >= 7;
        }catch (NumberFormatException e){
            e.printStackTrace();
            return true;
        }

    }

}
