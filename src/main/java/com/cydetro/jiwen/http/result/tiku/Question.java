/*
 * Paged question list model: the outer Question holds a total count, page size, page count, page
 * index and the current page's DataBean records. Both Question and DataBean implement Serializable
 * so a whole page can be written out as one object graph. Each DataBean mixes fields shown in its
 * sample block with client-side fields such as the cached Spanned, the lastPosition flag and the
 * reworked question texts, which the code fills through setters.
 */
package com.cydetro.jiwen.http.result.tiku;

import android.text.Spanned;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a Question also serializes its Data list, so the list implementation and every
 * DataBean in it must be serializable too.
 */
public class Question implements Serializable{

    /**
     * Paging counters are ints that default to 0; nothing here checks that PageIndex stays below
     * AllPageCount or that the counts agree with Data's size.
     */
    private int Toltal;
    private int PageSize;
    private int AllPageCount;
    private int PageIndex;
    /**
     * Null until setData is called; an empty page and a never-set page are distinct cases for
     * callers.
     */
    private List<DataBean> Data;


    public int getToltal() {
        return Toltal;
    }

    public void setToltal(int Toltal) {
        this.Toltal = Toltal;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getAllPageCount() {
        return AllPageCount;
    }

    public void setAllPageCount(int AllPageCount) {
        this.AllPageCount = AllPageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One question record; it must implement Serializable because it is reached through Question's
     * Data list, and without it writing a non-empty page would throw NotSerializableException.
     */
    public static class DataBean  implements Serializable{
        /**
         * tixin_id : 15
         * tixin : 古诗文默写
         * tixinmin : dr
         * landu_id : 4
         * landu_name : 高级用题
         * zsd_name : 假借词
         * zjid : 15324946
         * tmhtm : 题目内容
         * dahtm : 答案内容
         * jxhtm : 解析内容
         * tiankong_kongsu : x
         * jiansuo_wenben : 关键词检索
         */

        private int timu_id;
        private int tixin_id;
        private String tixin;
        private String tixinmin;
        private String xzt_daan;
        private String pd_daan;
        private String landu_name;
        private String zsd_name;
        /**
         * An int, as in the sample value 15324946; the int range still covers it.
         */
        private int zjid;
        private int landu_id;
        private String tmhtm;
        private String dahtm;
        private String jxhtm;
        private String tiankong_kongsu;
        /**
         * Photo list that stays null until setmPhotos is called; the getter returns the same list
         * reference it was given.
         */
        private List<String> mPhotos;
        private boolean lastPosition;//用于标记当前是否最后的条目
        private String jiansuo_wenben;
        /**
         * android.text.Spanned is not declared Serializable, so the field is transient: it is
         * left out when the record is serialized and comes back null.
         */
        private transient Spanned mSpanned;

        /**
         * The accessors for oneQuestion, moreQuestion and blanksQuestion sit above their fields;
         * Java allows this, and the fields still start null.
         */
        public String getOneQuestion() {
            return oneQuestion;
        }

        public void setOneQuestion(String oneQuestion) {
            this.oneQuestion = oneQuestion;
        }

        /**
         * Not in the sample block, so it is set on the client side rather than taken from the
         * listed keys.
         */
        private String oneQuestion;//选择题、判断题的题干

        public List<String> getMoreQuestion() {
            return moreQuestion;
        }

        public void setMoreQuestion(List<String> moreQuestion) {
            this.moreQuestion = moreQuestion;
        }

        /**
         * A list that stays null until its setter runs; readers must check for null before
         * iterating.
         */
        private List<String> moreQuestion;//字词积累复制给小题

        public String getBlanksQuestion() {
            return blanksQuestion;
        }

        public void setBlanksQuestion(String blanksQuestion) {
            this.blanksQuestion = blanksQuestion;
        }

        private String blanksQuestion;//填空题修改更新文本

        public List<String> getmPhotos() {
            return mPhotos;
        }

        public void setmPhotos(List<String> mPhotos) {
            this.mPhotos = mPhotos;
        }

        public boolean isLastPosition() {
            return lastPosition;
        }

        public void setLastPosition(boolean lastPosition) {
            this.lastPosition = lastPosition;
        }

        public String getXzt_daan() {
            return xzt_daan;
        }

        public void setXzt_daan(String xzt_daan) {
            this.xzt_daan = xzt_daan;
        }

        public String getPd_daan() {
            return pd_daan;
        }

        public void setPd_daan(String pd_daan) {
            this.pd_daan = pd_daan;
        }

        /**
         * The accessor names drop the m prefix of the field; after deserialization this returns
         * null because the field is transient, so the Spanned must be rebuilt.
         */
        public Spanned getSpanned() {
            return mSpanned;
        }

        public void setSpanned(Spanned spanned) {
            mSpanned = spanned;
        }

        public int getTimu_id() {
            return timu_id;
        }

        public void setTimu_id(int timu_id) {
            this.timu_id = timu_id;
        }

        public int getTixin_id() {
            return tixin_id;
        }

        public void setTixin_id(int tixin_id) {
            this.tixin_id = tixin_id;
        }

        public String getTixin() {
            return tixin;
        }

        public void setTixin(String tixin) {
            this.tixin = tixin;
        }

        public String getTixinmin() {
            return tixinmin;
        }

        public void setTixinmin(String tixinmin) {
            this.tixinmin = tixinmin;
        }

        public int getLandu_id() {
            return landu_id;
        }

        public void setLandu_id(int landu_id) {
            this.landu_id = landu_id;
        }

        public String getLandu_name() {
            return landu_name;
        }

        public void setLandu_name(String landu_name) {
            this.landu_name = landu_name;
        }

        public int getZjid() {
            return zjid;
        }

        public void setZjid(int zjid) {
            this.zjid = zjid;
        }

        public String getZsd_name() {
            return zsd_name;
        }

        public void setZsd_name(String zsd_name) {
            this.zsd_name = zsd_name;
        }

        public String getTmhtm() {
            return tmhtm;
        }

        public void setTmhtm(String tmhtm) {
            this.tmhtm = tmhtm;
        }

        public String getDahtm() {
            return dahtm;
        }

        public void setDahtm(String dahtm) {
            this.dahtm = dahtm;
        }

        public String getJxhtm() {
            return jxhtm;
        }

        public void setJxhtm(String jxhtm) {
            this.jxhtm = jxhtm;
        }

        public String getTiankong_kongsu() {
            return tiankong_kongsu;
        }

        public void setTiankong_kongsu(String tiankong_kongsu) {
            this.tiankong_kongsu = tiankong_kongsu;
        }

        public String getJiansuo_wenben() {
            return jiansuo_wenben;
        }

        public void setJiansuo_wenben(String jiansuo_wenben) {
            this.jiansuo_wenben = jiansuo_wenben;
        }

    }
}
