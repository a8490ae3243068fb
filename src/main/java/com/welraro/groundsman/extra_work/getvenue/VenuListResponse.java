/*
 * Models the JSON reply to a venue-list request. Gson fills the success flag, status code and
 * message, plus a Data array whose elements become Datum objects, one per venue. The Data list is
 * null rather than empty when the key is absent, so callers should check both getIsSuccess() and
 * the list before iterating. Each Datum keeps its values exactly as typed here, with identifiers
 * and coordinates split between Long and String, and applies no validation or conversion.
 */
package com.welraro.groundsman.extra_work.getvenue;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VenuListResponse {

    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;

    @SerializedName("StatusCode")
    private Long mStatusCode;

    @SerializedName("Message")
    private String mMessage;

    /**
     * Gson fills the ArrayList in array order, so elements keep the order of the payload.
     */
    @SerializedName("Data")
    private ArrayList<Datum> mData;

    /**
     * Returns the stored list itself. A caller that removes or reorders venues changes what later
     * callers of getData() see.
     */
    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> Data) {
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
     * One venue entry. Datum is an inner class, so building one by hand needs an enclosing
     * response, as in response.new Datum(). It declares no constructor of its own, so every field
     * starts null until Gson or a setter fills it.
     */
    public class Datum {

        @SerializedName("Id")
        private Long mId;

        @SerializedName("VenueName")
        private String mVenueName;

        /**
         * ApprovalStatus and IsActive are boxed, so each has three possible values: true, false,
         * or null for a missing key. Unboxing a null one throws NullPointerException.
         */
        @SerializedName("ApprovalStatus")
        private Boolean mApprovalStatus;

        @SerializedName("IsActive")
        private Boolean mIsActive;

        /**
         * ClientId and Capacity are strings, not numbers, so any comparison on them is textual.
         * For example, "10" sorts before "9".
         */
        @SerializedName("ClientId")
        private String mClientId;

        @SerializedName("Capacity")
        private String mCapacity;

        @SerializedName("City")
        private String mCity;

        /**
         * CountryID and TypeofConstruction are the only numeric fields besides Id. Each is null
         * when its key is missing.
         */
        @SerializedName("CountryID")
        private Long mCountryID;

        @SerializedName("TypeofConstruction")
        private Long mTypeofConstruction;

        @SerializedName("ContractorUsedForRenovations")
        private String mContractorUsedForRenovations;

        @SerializedName("Description")
        private String mDescription;

        @SerializedName("FieldSize")
        private String mFieldSize;

        @SerializedName("Hemisphere")
        private String mHemisphere;

        @SerializedName("CompleteAddress")
        private String mCompleteAddress;

        /**
         * Coordinates are strings, so map code must parse them. For example,
         * Double.parseDouble("51.5") gives 51.5. That code must also handle null or non-numeric
         * text.
         */
        @SerializedName("Latitude")
        private String mLatitude;

        @SerializedName("Longitude")
        private String mLongitude;

        @SerializedName("TypeofSport")
        private String mTypeofSport;

        public Boolean getApprovalStatus() {
            return mApprovalStatus;
        }

        public void setApprovalStatus(Boolean approvalStatus) {
            mApprovalStatus = approvalStatus;
        }

        public String getCapacity() {
            return mCapacity;
        }

        public void setCapacity(String capacity) {
            mCapacity = capacity;
        }

        public String getCity() {
            return mCity;
        }

        public void setCity(String city) {
            mCity = city;
        }

        public String getClientId() {
            return mClientId;
        }

        public void setClientId(String clientId) {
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
