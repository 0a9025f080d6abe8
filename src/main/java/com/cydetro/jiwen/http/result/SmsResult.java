package com.cydetro.jiwen.http.result;

/**
 * 发送验证码的结果；服务端不返回内容
 */
public class SmsResult {
}
