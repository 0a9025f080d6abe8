/*
 * Generic envelope around each response body: RxHelper checks isSuccess, passes getData to
 * subscribers and turns any other code into an ApiException, and it does not read msg.
 */
package com.cydetro.jiwen.http.common;

/**
 * 接口返回的统一外层结构：code 为 200 表示成功，data 为业务数据（Void 接口为 null）
 */
public class HttpResult<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    /**
     * A response that never sets code leaves it at 0, which counts as failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
