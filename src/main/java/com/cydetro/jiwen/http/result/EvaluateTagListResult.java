/*
 * Data holder for the evaluation tag list: a list of tags, each a string id with a display name.
 */
package com.cydetro.jiwen.http.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价标签列表
 */
public class EvaluateTagListResult {
    /**
     * Starts empty, so an unassigned list reads as empty rather than null.
     */
    private List<EvaluateTag> tagList = new ArrayList<>();

    public List<EvaluateTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<EvaluateTag> tagList) {
        this.tagList = tagList;
    }

    /**
     * 评价标签
     */
    public static class EvaluateTag {
        /**
         * The id is a String, so compare tags with equals, not ==.
         */
        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
