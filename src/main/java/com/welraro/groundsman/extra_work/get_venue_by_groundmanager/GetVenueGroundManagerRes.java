/*
 * Gson target for the GetVenueByGroundManager reply: an envelope of IsSuccess, Message, a Long
 * StatusCode and an ArrayList of Datum. Each Datum describes one venue with its location, approval
 * and active flags, capacity, sport and the people linked to it. SerializedName binds each JSON
 * key to an m-prefixed field, so renaming a field leaves parsing unchanged, but editing an
 * annotation string breaks that key's mapping.
 */
package com.welraro.groundsman.extra_work.get_venue_by_groundmanager;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class GetVenueGroundManagerRes {

    /**
     * Declared as ArrayList, so Gson builds an ArrayList; it stays null when Data is absent.
     */
    @SerializedName("Data")
    private ArrayList<Datum> mData;
    /**
     * Boxed Boolean: null, not false, when the IsSuccess key is missing.
     */
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * StatusCode is a Long, matching AllGroundManagerResponse rather than the String in
     * CountryResponse.
     */
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> data) {
        mData = data;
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
     * Gson fills one Datum for each element of the Data array.
     */
    public class Datum {

        /**
         * ApprovalStatus and IsActive are separate boxed flags; each is null when its key is
         * absent, which is distinct from false.
         */
        @SerializedName("ApprovalStatus")
        private Boolean mApprovalStatus;
        /**
         * Capacity is a Long and is null when the key is absent.
         */
        @SerializedName("Capacity")
        private Long mCapacity;
        /**
         * City, Country, Client and GroundManager are plain strings; the model holds no nested
         * objects for them.
         */
        @SerializedName("City")
        private String mCity;
        @SerializedName("Client")
        private String mClient;
        @SerializedName("CompleteAddress")
        private String mCompleteAddress;
        @SerializedName("ContractorUsedForRenovations")
        private String mContractorUsedForRenovations;
        @SerializedName("Country")
        private String mCountry;
        @SerializedName("Description")
        private String mDescription;
        /**
         * FieldSize is held as text, so any units or formatting in it come from the server
         * unchanged.
         */
        @SerializedName("FieldSize")
        private String mFieldSize;
        @SerializedName("GroundManager")
        private String mGroundManager;
        @SerializedName("Hemisphere")
        private String mHemisphere;
        /**
         * Id is a Long here, whereas the country Datum keeps its Id as a String.
         */
        @SerializedName("Id")
        private Long mId;
        @SerializedName("IsActive")
        private Boolean mIsActive;
        /**
         * Latitude and Longitude are Strings, so any map or distance use must parse them, e.g.
         * Double.parseDouble("51.5"), and handle null or malformed text.
         */
        @SerializedName("Latitude")
        private String mLatitude;
        @SerializedName("Longitude")
        private String mLongitude;
        /**
         * Name and VenueName are mapped from separate keys, and nothing here ties one to the
         * other.
         */
        @SerializedName("Name")
        private String mName;
        /**
         * TypeofSport keeps the server's exact key casing, since SerializedName matching is
         * case-sensitive.
         */
        @SerializedName("TypeofSport")
        private String mTypeofSport;
        @SerializedName("VenueName")
        private String mVenueName;

        public Boolean getApprovalStatus() {
            return mApprovalStatus;
        }

        public void setApprovalStatus(Boolean approvalStatus) {
            mApprovalStatus = approvalStatus;
        }

        public Long getCapacity() {
            return mCapacity;
        }

        public void setCapacity(Long capacity) {
            mCapacity = capacity;
        }

        public String getCity() {
            return mCity;
        }

        public void setCity(String city) {
            mCity = city;
        }

        public String getClient() {
            return mClient;
        }

        public void setClient(String client) {
            mClient = client;
        }

        public String getCompleteAddress() {
            return mCompleteAddress;
        }

        public void setCompleteAddress(String completeAddress) {
            mCompleteAddress = completeAddress;
        }

        public String getContractorUsedForRenovations() {
            return mContractorUsedForRenovations;
        }

        public void setContractorUsedForRenovations(String contractorUsedForRenovations) {
            mContractorUsedForRenovations = contractorUsedForRenovations;
        }

        public String getCountry() {
            return mCountry;
        }

        public void setCountry(String country) {
            mCountry = country;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public String getFieldSize() {
            return mFieldSize;
        }

        public void setFieldSize(String fieldSize) {
            mFieldSize = fieldSize;
        }

        public String getGroundManager() {
            return mGroundManager;
        }

        public void setGroundManager(String groundManager) {
            mGroundManager = groundManager;
        }

        public String getHemisphere() {
            return mHemisphere;
        }

        public void setHemisphere(String hemisphere) {
            mHemisphere = hemisphere;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public Boolean getIsActive() {
            return mIsActive;
        }

        public void setIsActive(Boolean isActive) {
            mIsActive = isActive;
        }

        public String getLatitude() {
            return mLatitude;
        }

        public void setLatitude(String latitude) {
            mLatitude = latitude;
        }

        public String getLongitude() {
            return mLongitude;
        }

        public void setLongitude(String longitude) {
            mLongitude = longitude;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getTypeofSport() {
            return mTypeofSport;
        }

        public void setTypeofSport(String typeofSport) {
            mTypeofSport = typeofSport;
        }

        public String getVenueName() {
            return mVenueName;
        }

        public void setVenueName(String venueName) {
            mVenueName = venueName;
        }

    }
}
