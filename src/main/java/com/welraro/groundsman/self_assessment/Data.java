/*
 * Holds one self-assessment record as Gson fills it: the assessment type, request and venue ids,
 * start and end weather, the question categories, any assessment images, and two free-text fields.
 * MetaDataResponse carries it under its Data key. Because it is Serializable, Java serialization
 * of an instance also writes its non-null QuestionCategories, WeatherData and AssessmentImages
 * objects, and those types must be serializable too.
 */
package com.welraro.groundsman.self_assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

    @SerializedName("assessmentTypeId")
    @Expose
    private Integer assessmentTypeId;

    @SerializedName("questionCategories")
    @Expose
    private List<QuestionCategories> questionCategories=null;


    @SerializedName("startWeather")
    @Expose
    private WeatherData startWeather;

    @SerializedName("endWeather")
    @Expose
    private WeatherData endWeather;

    /**
     * This field is primitive, so Gson leaves it at 0 when the key is missing or null.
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

    @SerializedName("SubmittedBy")
    @Expose
    private String submittedBy;

    @SerializedName("venueId")
    @Expose
    private Long venueId;

    /**
     * Declared as Object, so Gson keeps whatever the JSON holds: a number arrives as Double, a
     * string as String, and an object as a map.
     */
    @SerializedName("infiltrationAverage")
    @Expose
    private Object infiltrationAverage;

    @SerializedName("assessmentImages")
    @Expose
    private ArrayList<AssessmentImages> assessmentImages;


    /**
     * The JSON key includes a trailing space, so only a key spelled with that space binds here.
     * When the key is absent, the "" default survives because Gson builds the object through the
     * no-arg constructor.
     */
    @SerializedName("observation ")
    @Expose
    private String observation ="";

    /**
     * Same rule as observation, with a key ending in two spaces.
     */
    @SerializedName("executiveSummary  ")
    @Expose
    private String executiveSummary = "";



    public Object getInfiltrationAverage() {
        return infiltrationAverage;
    }

    public void setInfiltrationAverage(Object infiltrationAverage) {
        this.infiltrationAverage = infiltrationAverage;
    }

    /**
     * Gson uses this constructor, which keeps the field initializers, including the "" defaults of
     * the two text fields.
     */
    public Data(){}

    /**
     * Leaves infiltrationAverage and assessmentImages null and the two text fields as empty
     * strings.
     */
    public Data(Integer assessmentTypeId, List<QuestionCategories> questionCategories, WeatherData startWeather, WeatherData endWeather, int isSubmitted, Long assessmentRequestId, String assessmentType, String submittedBy, Long venueId) {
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

    public Integer getAssessmentTypeId() {
        return assessmentTypeId;
    }

    public void setAssessmentTypeId(Integer assessmentTypeId) {
        this.assessmentTypeId = assessmentTypeId;
    }

    public List<QuestionCategories> getQuestionCategories() {
        return questionCategories;
    }

    public void setQuestionCategories(List<QuestionCategories> questionCategories) {
        this.questionCategories = questionCategories;
    }

    public WeatherData getStartWeather() {
        return startWeather;
    }

    public void setStartWeather(WeatherData startWeather) {
        this.startWeather = startWeather;
    }

    public WeatherData getEndWeather() {
        return endWeather;
    }

    public void setEndWeather(WeatherData endWeather) {
        this.endWeather = endWeather;
    }

    public int getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public Long getAssessmentRequestId() {
        return assessmentRequestId;
    }

    public void setAssessmentRequestId(Long assessmentRequestId) {
        this.assessmentRequestId = assessmentRequestId;
    }

    public String getAssessmentType() {
        return assessmentType;
    }

    public void setAssessmentType(String assessmentType) {
        this.assessmentType = assessmentType;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public Long getVenueId() {
        return venueId;
    }

    public void setVenueId(Long venueId) {
        this.venueId = venueId;
    }


    public ArrayList<AssessmentImages> getAssessmentImages() {
        return assessmentImages;
    }

    public void setAssessmentImages(ArrayList<AssessmentImages> assessmentImages) {
        this.assessmentImages = assessmentImages;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
    public String getExecutiveSummary() {
        return executiveSummary;
    }

    public void setExecutiveSummary(String executiveSummary) {
        this.executiveSummary = executiveSummary;
    }
}
