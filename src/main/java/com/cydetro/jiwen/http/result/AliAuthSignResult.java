/*
 * Single-field holder for a signature string, exposed through a getter and setter pair.
 */
package com.cydetro.jiwen.http.result;

public class AliAuthSignResult {

    /**
     * 获取阿里授权签名串
     */

    private String signContent;

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }
}
