/*
 * Holds one assessment as Gson reads it from JSON: the type and request ids, the venue, who
 * submitted it, start and end weather, an infiltration average and the list of question
 * categories. Each field is bound to its JSON key by @SerializedName, so a Java field can be
 * renamed while the key string stays fixed. The class is a plain holder with no checks. Getters
 * return the stored references, including the question category list, so a caller that changes
 * that list changes this object. MetaDataResponse in this package wraps one instance under its
 * Data key.
 */
package com.welraro.groundsman.viewonly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can go through Java serialization. That works only if
 * every non-null object it refers to, such as the weather values and the list elements, is
 * serializable too.
 */
public class Data implements Serializable {

    @SerializedName("assessmentTypeId")
    @Expose
    private Integer assessmentTypeId;
    @SerializedName("questionCategories")
    @Expose
    private List<QuestionCategories> questionCategories;
    @SerializedName("startWeather")
    @Expose
    private WeatherData startWeather;
    @SerializedName("endWeather")
    @Expose
    private WeatherData endWeather;
    /**
     * Primitive int, unlike the boxed ids around it. When the key is missing, Gson leaves the
     * default 0, so a 0 here cannot be told apart from an absent value.
     */
    @SerializedName("isSubmitted")
    @Expose
    private int isSubmitted;
    @SerializedName("assessmentRequestId")
    @Expose
    private Long assessmentRequestId;

    @SerializedName("assessmentType")
    @Expose
    private String assessmentType;

    /**
     * This key starts with a capital S, while every other key in this class is camelCase. Gson
     * matches keys case-sensitively, so the capital must stay.
     */
    @SerializedName("SubmittedBy")
    @Expose
    private String submittedBy;
    @SerializedName("venueId")
    @Expose
    private Long venueId;

    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives here, such as a number, a string
     * or a nested map. Callers must check the runtime type before using it.
     */
    @SerializedName("infiltrationAverage")
    @Expose
    private Object infiltrationAverage;


    public Object getInfiltrationAverage() {
        return infiltrationAverage;
    }

    public void setInfiltrationAverage(Object infiltrationAverage) {
        this.infiltrationAverage = infiltrationAverage;
    }

    /**
     * No-argument constructor, which Gson uses when it builds instances. Every field starts null
     * except isSubmitted, which starts at 0.
     */
    public Data() {
    }

    /**
     * @param assessmentTypeId    assessmentTypeId
     * @param questionCategories  questionCategories
     * @param startWeather        startWeather
     * @param endWeather          endWeather
     * @param isSubmitted         isSubmitted
     * @param assessmentRequestId assessmentRequestId
     * @param assessmentType      assessmentType
     * @param submittedBy         submittedBy
     * @param venueId             venueId
     */
    public Data(Integer assessmentTypeId, List<QuestionCategories> questionCategories, WeatherData startWeather, WeatherData endWeather, int isSubmitted, Long assessmentRequestId, String assessmentType, String submittedBy, Long venueId) {
        // Assigns each argument as given, with no null checks and no copying, so the list passed
        // in is shared with the caller. infiltrationAverage is not an argument and stays null
        // until its setter runs.
        super();
        this.assessmentTypeId = assessmentTypeId;
        this.questionCategories = questionCategories;
        this.startWeather = startWeather;
        this.endWeather = endWeather;
        this.isSubmitted = isSubmitted;
        this.assessmentRequestId = assessmentRequestId;
        this.assessmentType = assessmentType;
        this.submittedBy = submittedBy;
        this.venueId = venueId;
    }


    /**
     * @return assessmentTypeId
     */
    public Integer getAssessmentTypeId() {
        return assessmentTypeId;
    }

    /**
     * @param assessmentTypeId assessmentTypeId
     */
    public void setAssessmentTypeId(Integer assessmentTypeId) {
        this.assessmentTypeId = assessmentTypeId;
    }

    /**
     * @return questionCategories
     */
    public List<QuestionCategories> getQuestionCategories() {
        // Returns the stored list itself, not a copy, so edits by the caller show up in this
        // object.
        return questionCategories;
    }

    /**
     * @param questionCategories questionCategories
     */
    public void setQuestionCategories(List<QuestionCategories> questionCategories) {
        this.questionCategories = questionCategories;
    }

    /**
     * @return startWeather
     */
    public WeatherData getStartWeather() {
        return startWeather;
    }

    /**
     * @param startWeather startWeather
     */
    public void setStartWeather(WeatherData startWeather) {
        this.startWeather = startWeather;
    }

    /**
     * @return endWeather
     */
    public WeatherData getEndWeather() {
        return endWeather;
    }

    /**
     * @param endWeather endWeather
     */
    public void setEndWeather(WeatherData endWeather) {
        this.endWeather = endWeather;
    }

    /**
     * @return isSubmitted
     */
    public int getIsSubmitted() {
        return isSubmitted;
    }

    /**
     * @param isSubmitted isSubmitted
     */
    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    /**
     * @return assessmentRequestId
     */
    public Long getAssessmentRequestId() {
        return assessmentRequestId;
    }

    /**
     * @param assessmentRequestId assessmentRequestId
     */
    public void setAssessmentRequestId(Long assessmentRequestId) {
        this.assessmentRequestId = assessmentRequestId;
    }

    /**
     * @return assessmentType
     */
    public String getAssessmentType() {
        return assessmentType;
    }

    /**
     * @param assessmentType AssessmentType
     */
    public void setAssessmentType(String assessmentType) {
        this.assessmentType = assessmentType;
    }

    /**
     * @return submittedBy
     */
    public String getSubmittedBy() {
        return submittedBy;
    }

    /**
     * @param submittedBy submittedBy
     */
    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    /**
     * @return venueId
     */
    public Long getVenueId() {
        return venueId;
    }

    /**
     * @param venueId venueId
     */
    public void setVenueId(Long venueId) {
        this.venueId = venueId;
    }
}
