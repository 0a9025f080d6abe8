/*
 * Response model for a grade list: one list of ReadGrade entries, each pairing a numeric book id
 * with a grade name. The list stays null until setGradeList is called.
 */
package com.cydetro.jiwen.http.result;

import java.util.List;

public class ReadGradeListResult {
    private List<ReadGrade> gradeList;

    public List<ReadGrade> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<ReadGrade> gradeList) {
        this.gradeList = gradeList;
    }

    /**
     * One grade entry; bookId defaults to 0 and gradeName to null until their setters run.
     */
    public static class ReadGrade {
        private int bookId;
        private String gradeName;

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
