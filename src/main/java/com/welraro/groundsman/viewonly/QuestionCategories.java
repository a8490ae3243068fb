/*
 * Gson bean for one named category: its name, its list of Questions and its position, each read
 * and written under a serialized name equal to the field name. The accessors pass the stored
 * values straight through with no checks.
 */
package com.welraro.groundsman.viewonly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of an assessment in the read-only copy of the document model (viewonly.Data), with
 * this package's Questions. Same keys as self_assessment.QuestionCategories.
 */
public class QuestionCategories implements Serializable {

    @SerializedName("questionCategoryName")
    @Expose
    private String questionCategoryName;
    @SerializedName("questions")
    @Expose
    private List<Questions> questions;
    /**
     * Stays 0 when the JSON has no index key, since Gson leaves unset primitives at their default.
     */
    @SerializedName("index")
    @Expose
    private int index;

    public QuestionCategories() {
    }

    public String getQuestionCategoryName() {
        return questionCategoryName;
    }

    public void setQuestionCategoryName(String questionCategoryName) {
        this.questionCategoryName = questionCategoryName;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
