/*
 * Retrofit interface for a question-bank service: each method posts a form-encoded body and yields
 * an RxJava Observable of HttpResult wrapping the decoded payload.
 */
package com.cydetro.jiwen.http.api;

import com.cydetro.jiwen.http.common.HttpResult;
import com.cydetro.jiwen.http.result.tiku.DifficultyBean;
import com.cydetro.jiwen.http.result.tiku.GradeBean;
import com.cydetro.jiwen.http.result.tiku.Question;
import com.cydetro.jiwen.http.result.tiku.QuestionType;
import com.cydetro.jiwen.http.result.tiku.SectionBean;
import com.cydetro.jiwen.http.result.tiku.SubjectBean;
import com.cydetro.jiwen.http.result.tiku.VersionBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TiKuApi {

    @FormUrlEncoded
    @POST("Kecen/all/")
    Observable<HttpResult<List<SubjectBean>>> getSubject(@Field("xueke") String xueke);

    /**
     * Each map entry becomes one form field, so callers choose the keys; Retrofit rejects a null
     * key or value in a FieldMap.
     */
    @FormUrlEncoded
    @POST("Zangjie/getlianji/")
    Observable<HttpResult<List<GradeBean>>> getGrade(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("Banben/all/")
    Observable<HttpResult<List<VersionBean>>> getBanben(@Field("kecen_id") String kecen_id);

    /**
     * Unlike its neighbours, this returns one SectionBean rather than a list.
     */
    @FormUrlEncoded
    @POST("Zangjie/get_by_lianji/")
    Observable<HttpResult<SectionBean>> getSection(@Field("lianji") String lianji);

    /**
     * All ids travel as a single form value, so callers must join several ids into one string
     * before calling.
     */
    @FormUrlEncoded
    @POST("Timus/gettimus_by_ids/")
    Observable<HttpResult<List<Question.DataBean>>> getQuestionByIds(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("Landu/all/")
    Observable<HttpResult<List<DifficultyBean>>> getDifficulty(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("Tixin/all/")
    Observable<HttpResult<List<QuestionType>>> getQuestionType(@FieldMap Map<String, String> map);

}
