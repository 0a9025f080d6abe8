/*
 * Public fields holding pre-rendered Spanned forms of a question's three HTML texts, assigned
 * directly rather than through accessors.
 */
package com.cydetro.jiwen.http.result.tiku;

import android.text.Spanned;

public class QuestionDataBean {

    public Spanned tmhtm;
    public Spanned dahtm;
    public Spanned jxhtm;

}
