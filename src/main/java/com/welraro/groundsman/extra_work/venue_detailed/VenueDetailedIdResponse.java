/*
 * Models the JSON reply for one venue looked up by id, as read by Gson. Each field carries an
 * @SerializedName naming its exact JSON key, so Java field names may change but the keys must
 * match the service. The outer object is an envelope (success flag, message, status code) around
 * one Data record holding the venue's address, client contact, construction, sport and location
 * details. Every field is a boxed type, String or Object, so any key missing from the reply leaves
 * null, and callers must check before unboxing or dereferencing. The setters only assign, with no
 * validation.
 */
package com.welraro.groundsman.extra_work.venue_detailed;

import com.google.gson.annotations.SerializedName;

/**
 * getData returns null when the reply omits Data or sends it as null, so check it before reading
 * any venue field.
 */
public class VenueDetailedIdResponse {

    @SerializedName("Data")
    private Data mData;
    /**
     * Boxed Boolean, null when IsSuccess is absent. Writing if (getIsSuccess()) would then throw
     * NullPointerException on unboxing; Boolean.TRUE.equals(getIsSuccess()) avoids that.
     */
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * Also null when absent, so compare with equals or unbox only after a null check.
     */
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public VenueDetailedIdResponse.Data getData() {
        return mData;
    }

    public void setData(VenueDetailedIdResponse.Data data) {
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
     * Non-static inner class, so building one directly in Java needs an enclosing instance, as in
     * response.new Data().
     */
    public class Data {

        @SerializedName("ApprovalStatus")
        private Boolean mApprovalStatus;
        @SerializedName("Capacity")
        private Long mCapacity;
        @SerializedName("City")
        private String mCity;
        @SerializedName("ClientId")
        private Long mClientId;
        @SerializedName("CompleteAddress")
        private String mCompleteAddress;
        @SerializedName("ContractorUsedForRenovations")
        private String mContractorUsedForRenovations;
        /**
         * Numeric country key; the readable name arrives separately under CountryName.
         */
        @SerializedName("CountryID")
        private Long mCountryID;
        @SerializedName("Description")
        private String mDescription;
        @SerializedName("FieldSize")
        private String mFieldSize;
        @SerializedName("GroundManagerID")
        private Long mGroundManagerID;
        @SerializedName("Hemisphere")
        private String mHemisphere;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("IsActive")
        private Boolean mIsActive;
        /**
         * Latitude and Longitude are kept as text. Code needing numbers must parse them, for
         * example with Double.parseDouble(getLatitude()), which throws on null or non-numeric
         * text.
         */
        @SerializedName("Latitude")
        private String mLatitude;
        @SerializedName("Longitude")
        private String mLongitude;
        /**
         * Numeric construction type, with its display text delivered separately in
         * TypeofConstructionName.
         */
        @SerializedName("TypeofConstruction")
        private Long mTypeofConstruction;
        @SerializedName("TypeofConstructionName")
        private String mTypeofConstructionName;
        @SerializedName("TypeofSport")
        private String mTypeofSport;
        /**
         * Declared as Object, so Gson stores whatever JSON value it meets. That is null for null
         * or a missing key, a Double for a number (7 becomes 7.0), a String for text, or a map or
         * list for objects and arrays. Callers must check the runtime type.
         */
        @SerializedName("UserId")
        private Object mUserId;
        @SerializedName("VenueName")
        private String mVenueName;
        @SerializedName("CountryName")
        private String countryName;
        @SerializedName("ClientName")
        private String ClientName;
        @SerializedName("ClientContactNo")
        private String ClientContactNo;
        @SerializedName("ClientEmail")
        private String ClientEmail;


        public String getClientName() {
            return ClientName;
        }

        public void setClientName(String clientName) {
            ClientName = clientName;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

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

        public Long getClientId() {
            return mClientId;
        }

        public void setClientId(Long clientId) {
            mClientId = clientId;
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

        public Long getCountryID() {
            return mCountryID;
        }

        public void setCountryID(Long countryID) {
            mCountryID = countryID;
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

        public Long getGroundManagerID() {
            return mGroundManagerID;
        }

        public void setGroundManagerID(Long groundManagerID) {
            mGroundManagerID = groundManagerID;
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

        public Long getTypeofConstruction() {
            return mTypeofConstruction;
        }

        public void setTypeofConstruction(Long typeofConstruction) {
            mTypeofConstruction = typeofConstruction;
        }

        public String getTypeofConstructionName() {
            return mTypeofConstructionName;
        }

        public void setTypeofConstructionName(String typeofConstructionName) {
            mTypeofConstructionName = typeofConstructionName;
        }

        public String getTypeofSport() {
            return mTypeofSport;
        }

        public void setTypeofSport(String typeofSport) {
            mTypeofSport = typeofSport;
        }

        /**
         * Returns the raw parsed value; see the field above for which runtime types it can hold.
         */
        public Object getUserId() {
            return mUserId;
        }

        public void setUserId(Object userId) {
            mUserId = userId;
        }

        public String getVenueName() {
            return mVenueName;
        }

        public void setVenueName(String venueName) {
            mVenueName = venueName;
        }

        /**
         * Client contact values are passed through as received; no check on phone or email format
         * is made here.
         */
        public String getClientContactNo() {
            return ClientContactNo;
        }

        public void setClientContactNo(String clientContactNo) {
            ClientContactNo = clientContactNo;
        }

        public String getClientEmail() {
            return ClientEmail;
        }

        public void setClientEmail(String clientEmail) {
            ClientEmail = clientEmail;
        }
    }

}
