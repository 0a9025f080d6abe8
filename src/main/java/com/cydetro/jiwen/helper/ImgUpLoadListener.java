/*
 * Callback contract that reports a count, a success or error for each item by string id, and a
 * completed list of strings.
 */
package com.cydetro.jiwen.helper;

import java.util.List;

/**
 * @功 能: 用来监听图片上传是否成功的接口
 */
public interface ImgUpLoadListener {

    void OnSuccessCount(int count);

    void OnSuccess(String strImgId);

    void OnError(String strImgId);

    void OnListUpSuccess(List<String> list);
}
