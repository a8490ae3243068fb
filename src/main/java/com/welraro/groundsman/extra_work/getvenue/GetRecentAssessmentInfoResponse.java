/*
 * Models the JSON envelope of a recent-assessment lookup. Gson fills the success flag, status code
 * and message at the top level, and a single Data object below them. Data holds the Lighting,
 * ShareTest, UnderSoilHeating and Usage sections, a Condition record, and report and location
 * strings. Each section carries its own AssessmentRequestId, and nothing here checks that the ids
 * agree. The nested types are inner, non-static classes, so code that builds them directly needs
 * an enclosing response instance, as in response.new Data(). Fields of primitive type read as zero
 * or false when their key is absent, while boxed and String fields read as null.
 */
package com.welraro.groundsman.extra_work.getvenue;

import com.google.gson.annotations.SerializedName;
import com.welraro.groundsman.self_assessment.model.saveVenue.Users;

import java.util.ArrayList;

public class GetRecentAssessmentInfoResponse {

    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;

    @SerializedName("StatusCode")
    private Long mStatusCode;

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("Data")
    private Data mData;

    /**
     * The argument order is data, success, message, status code, which is not the order in which
     * the fields are declared.
     */
    public GetRecentAssessmentInfoResponse(Data data, Boolean isSuccess, String message, Long statusCode) {
        mData = data;
        mIsSuccess = isSuccess;
        mMessage = message;
        mStatusCode = statusCode;
    }

    /**
     * Leaves every field null. Gson can use this no-argument constructor when it deserializes the
     * envelope.
     */
    public GetRecentAssessmentInfoResponse() {
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data Data) {
        mData = Data;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long statusCode) {
        mStatusCode = statusCode;
    }


    /**
     * One lighting section. AssessmentRequestId, BulbWattage, LightingHours and NumberOfRings are
     * primitives, so a missing key yields 0 rather than null and cannot be told apart from a real
     * zero. Only Id and the two bulb strings can be null.
     */
    public class Lighting {

        @SerializedName("Id")
        private Long mId;

        @SerializedName("AssessmentRequestId")
        private long mAssessmentRequestId;

        @SerializedName("BulbModelNumber")
        private String mBulbModelNumber;

        @SerializedName("BulbType")
        private String mBulbType;

        @SerializedName("BulbWattage")
        private double mBulbWattage;

        @SerializedName("LightingHours")
        private double mLightingHours;

        /**
         * Declared double, so an integer payload value such as 3 reads back as 3.0.
         */
        @SerializedName("NumberOfRings")
        private double mNumberOfRings;


        /**
         * Parameters follow alphabetical order, not field order, so id sits fifth, between
         * bulbWattage and lightingHours.
         */
        public Lighting(long assessmentRequestId, String bulbModelNumber, String bulbType, double bulbWattage, Long id, double lightingHours, double numberOfRings) {
            mAssessmentRequestId = assessmentRequestId;
            mBulbModelNumber = bulbModelNumber;
            mBulbType = bulbType;
            mBulbWattage = bulbWattage;
            mId = id;
            mLightingHours = lightingHours;
            mNumberOfRings = numberOfRings;
        }

        public long getAssessmentRequestId() {
            return mAssessmentRequestId;
        }

        public void setAssessmentRequestId(long assessmentRequestId) {
            mAssessmentRequestId = assessmentRequestId;
        }

        public String getBulbModelNumber() {
            return mBulbModelNumber;
        }

        public void setBulbModelNumber(String bulbModelNumber) {
            mBulbModelNumber = bulbModelNumber;
        }

        public String getBulbType() {
            return mBulbType;
        }

        public void setBulbType(String bulbType) {
            mBulbType = bulbType;
        }

        public double getBulbWattage() {
            return mBulbWattage;
        }

        public void setBulbWattage(double bulbWattage) {
            mBulbWattage = bulbWattage;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public double getLightingHours() {
            return mLightingHours;
        }

        public void setLightingHours(double lightingHours) {
            mLightingHours = lightingHours;
        }

        public double getNumberOfRings() {
            return mNumberOfRings;
        }

        public void setNumberOfRings(double numberOfRings) {
            mNumberOfRings = numberOfRings;
        }
    }

    /**
     * Body of the response. Condition here refers to the package-level Condition class, while the
     * other section types are the inner classes of this file. Any section missing from the payload
     * stays null, so callers must null-check getLighting(), getUsage() and the rest before reading
     * from them.
     */
    public class Data {

        @SerializedName("Lighting")
        private Lighting mLighting;

        @SerializedName("ShareTest")
        private ShareTest mShareTest;

        @SerializedName("UnderSoilHeating")
        private UnderSoilHeating mUnderSoilHeating;

        @SerializedName("Usage")
        private Usage mUsage;

        @SerializedName("ReportNo")
        private String ReportNo;

        @SerializedName("ReportDate")
        private String ReportDate;

        @SerializedName("Condition")
        private Condition Condition;

        @SerializedName("CityName")
        private String CityName;

        /**
         * Latitude and Longitude are kept as strings, so a caller that maps them must parse them
         * and handle null or malformed text.
         */
        @SerializedName("Latitude")
        private String Latitude;

        @SerializedName("Longitude")
        private String Longitude;


        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        /**
         * Sets everything except CityName, Latitude and Longitude, which stay null until their
         * setters are called or Gson fills them.
         */
        public Data(Lighting lighting, ShareTest shareTest, UnderSoilHeating underSoilHeating, Usage usage,
                    String reportNo, String reportDate, Condition condition) {
            mLighting = lighting;
            mShareTest = shareTest;
            mUnderSoilHeating = underSoilHeating;
            mUsage = usage;
            ReportNo = reportNo;
            ReportDate = reportDate;
            Condition = condition;
        }
        /**
         * Leaves all ten fields null, to be filled through the setters.
         */
        public Data() { }

        public Lighting getLighting() {
            return mLighting;
        }

        public void setLighting(Lighting lighting) {
            mLighting = lighting;
        }

        public ShareTest getShareTest() {
            return mShareTest;
        }

        public void setShareTest(ShareTest shareTest) {
            mShareTest = shareTest;
        }

        public UnderSoilHeating getUnderSoilHeating() {
            return mUnderSoilHeating;
        }

        public void setUnderSoilHeating(UnderSoilHeating underSoilHeating) {
            mUnderSoilHeating = underSoilHeating;
        }

        public Usage getUsage() {
            return mUsage;
        }

        public void setUsage(Usage usage) {
            mUsage = usage;
        }

        public String getReportNo() {
            return ReportNo;
        }

        public void setReportNo(String reportNo) {
            ReportNo = reportNo;
        }

        public String getReportDate() {
            return ReportDate;
        }

        public void setReportDate(String reportDate) {
            ReportDate = reportDate;
        }

        public Condition getCondition() {
            return Condition;
        }

        public void setCondition(Condition condition) {
            Condition = condition;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }
    }

    /**
     * Pairs an AssessmentRequestId with the list built from the payload's Users array, using the
     * Users type from the self-assessment model package.
     */
    public class ShareTest {

        @SerializedName("AssessmentRequestId")
        private Long mAssessmentRequestId;

        public Long getAssessmentRequestId() {
            return mAssessmentRequestId;
        }

        public void setAssessmentRequestId(Long assessmentRequestId) {
            mAssessmentRequestId = assessmentRequestId;
        }

        /**
         * Gson creates this as a java.util.ArrayList. It is null, not empty, when the Users key is
         * missing.
         */
        @SerializedName("Users")
        private ArrayList<Users> mUsers;

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * getmUsers().
         */
        public ShareTest(Long assessmentRequestId, ArrayList<Users> Users) {
            mAssessmentRequestId = assessmentRequestId;
            mUsers = Users;
        }

        /**
         * Returns the stored list itself, so edits made by the caller change this object's
         * contents.
         */
        public ArrayList<Users> getmUsers() {
            return mUsers;
        }

        public void setmUsers(ArrayList<Users> Users) {
            mUsers = Users;
        }
    }

    /**
     * One under-soil-heating section. IsAirSystem is a primitive boolean and reads false when
     * absent. The Long fields read null when absent, except where the getters below convert them.
     */
    public class UnderSoilHeating {

        @SerializedName("Id")
        private Long mId;

        @SerializedName("AssessmentRequestId")
        private Long mAssessmentRequestId;

        @SerializedName("AirSystemName")
        private String mAirSystemName;

        @SerializedName("IsAirSystem")
        private boolean mIsAirSystem;

        @SerializedName("NumberOfDaysLastTests")
        private Long mNumberOfDaysLastTests;

        @SerializedName("GroundTemprature")
        private Long mGroundTemprature;

        /**
         * Parameters follow alphabetical order, not field order, so id sits fourth and isAirSystem
         * is the only primitive argument.
         */
        public UnderSoilHeating(String airSystemName, Long assessmentRequestId,
                                Long groundTemprature, Long id, boolean isAirSystem, Long numberOfDaysLastTests) {
            mAirSystemName = airSystemName;
            mAssessmentRequestId = assessmentRequestId;
            mGroundTemprature = groundTemprature;
            mId = id;
            mIsAirSystem = isAirSystem;
            mNumberOfDaysLastTests = numberOfDaysLastTests;
        }

        public String getAirSystemName() {
            return mAirSystemName;
        }

        public void setAirSystemName(String airSystemName) {
            mAirSystemName = airSystemName;
        }

        /**
         * Unboxes the stored Long, so this getter requires AssessmentRequestId to be set. On a
         * null field it throws NullPointerException, instead of returning 0 as getGroundTemprature
         * does.
         */
        public long getAssessmentRequestId() {
            return mAssessmentRequestId;
        }

        public void setAssessmentRequestId(Long assessmentRequestId) {
            mAssessmentRequestId = assessmentRequestId;
        }

        /**
         * A missing GroundTemprature reads as 0 here, like the primitive fields elsewhere.
         */
        public long getGroundTemprature() {
            return mGroundTemprature == null ? 0 : mGroundTemprature;
        }

        public void setGroundTemprature(Long groundTemprature) {
            mGroundTemprature = groundTemprature;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public boolean getIsAirSystem() {
            return mIsAirSystem;
        }

        public void setIsAirSystem(boolean isAirSystem) {
            mIsAirSystem = isAirSystem;
        }

        public Long getNumberOfDaysLastTests() {
            return mNumberOfDaysLastTests;
        }

        public void setNumberOfDaysLastTests(Long numberOfDaysLastTests) {
            mNumberOfDaysLastTests = numberOfDaysLastTests;
        }
    }

    /**
     * One usage section. The two accumulative counts are Double and the test counters are Long,
     * all null when absent. Only Id is a primitive long, so it defaults to 0.
     */
    public class Usage {

        @SerializedName("AccumulativeNumberFootball")
        private Double mAccumulativeNumberFootball;

        @SerializedName("AccumulativeNumberRugby")
        private Double mAccumulativeNumberRugby;

        @SerializedName("AssessmentRequestId")
        private Long mAssessmentRequestId;

        @SerializedName("HoursLastTestSince")
        private Long mHoursLastTestSince;

        @SerializedName("NumberOfLastTests")
        private Long mNumberOfLastTests;

        @SerializedName("Id")
        private long Id;

        /**
         * Unlike the constructors of the other sections, this one takes id as its last argument.
         */
        public Usage(Double accumulativeNumberFootball, Double accumulativeNumberRugby,
                     Long assessmentRequestId, Long hoursLastTestSince, Long numberOfLastTests, long id) {
            mAccumulativeNumberFootball = accumulativeNumberFootball;
            mAccumulativeNumberRugby = accumulativeNumberRugby;
            mAssessmentRequestId = assessmentRequestId;
            mHoursLastTestSince = hoursLastTestSince;
            mNumberOfLastTests = numberOfLastTests;
            Id = id;
        }

        public Double getAccumulativeNumberFootball() {
            return mAccumulativeNumberFootball;
        }

        public void setAccumulativeNumberFootball(Double accumulativeNumberFootball) {
            mAccumulativeNumberFootball = accumulativeNumberFootball;
        }

        public Double getAccumulativeNumberRugby() {
            return mAccumulativeNumberRugby;
        }

        public void setAccumulativeNumberRugby(Double accumulativeNumberRugby) {
            mAccumulativeNumberRugby = accumulativeNumberRugby;
        }

        public Long getAssessmentRequestId() {
            return mAssessmentRequestId;
        }

        public void setAssessmentRequestId(Long assessmentRequestId) {
            mAssessmentRequestId = assessmentRequestId;
        }

        public Long getHoursLastTestSince() {
            return mHoursLastTestSince;
        }

        public void setHoursLastTestSince(Long hoursLastTestSince) {
            mHoursLastTestSince = hoursLastTestSince;
        }

        public Long getNumberOfLastTests() {
            return mNumberOfLastTests;
        }

        public void setNumberOfLastTests(Long numberOfLastTests) {
            mNumberOfLastTests = numberOfLastTests;
        }

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }
    }
}
