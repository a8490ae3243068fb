package com.welraro.groundsman.self_assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of an assessment: a named group of questions. Part of the assessment document, which
 * is read from the metadata, kept in the shared document and in the offline table (written with
 * only @Expose fields), and passed in Bundles; hence Serializable, @Expose everywhere and a plain
 * bean. index is set on the device to the tab's position.
 */
public class QuestionCategories implements Serializable {

    @SerializedName("questionCategoryName")
    @Expose
    private String questionCategoryName;
    /**
     * An ArrayList at run time, so callers may cast it.
     */
    @SerializedName("questions")
    @Expose
    private List<Questions> questions;
    /**
     * Position of the tab, set locally.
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
