/*
 * Gson target for the note-list reply: the envelope fields IsSuccess, Message and StatusCode plus
 * a Data array whose elements become Datum objects, matched by the @SerializedName keys rather
 * than the field names. All fields are boxed or reference types, so any key the server omits or
 * sends as null is left null, and the getters hand that null back unchanged.
 */
package com.welraro.groundsman.extra_work.view_notes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of Api/GroundManager/Note/List?venueId= (and of Note/Delete, whose Data is null or empty):
 * the notes of one venue. Shaped like pitch_matter.model.PitchMatterListResponse.
 */
public class ViewNoteListResponse {

    /**
     * Null when Data is absent or JSON null, as a Delete reply may send; an empty array gives an
     * empty list, so callers must check for both before iterating.
     */
    @SerializedName("Data")
    @Expose
    private ArrayList<Datum> mData;
    /**
     * Boxed: null when the key is absent, and unboxing that in a condition throws.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean mIsSuccess;
    @SerializedName("Message")
    @Expose
    private String mMessage;
    /**
     * Boxed like IsSuccess: check for null before unboxing, or compare with equals.
     */
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    /**
     * Returns the stored list itself, so a caller that adds or removes rows changes this reply's
     * data.
     */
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
     * One note.
     */
    public static class Datum {

        /**
         * Boxed, so a missing Id stays null rather than becoming 0.
         */
        @SerializedName("Id")
        @Expose
        private Long mId;
        @SerializedName("Title")
        @Expose
        private String mTitle;
        /**
         * Body of the note; null when the key is absent.
         */
        @SerializedName("Text")
        @Expose
        private String mText;
        /**
         * Full URL of the note's picture; null or "" without one.
         */
        @SerializedName("ImagePath")
        @Expose
        private String mImagePath;
        /**
         * Server date, "yyyy-MM-ddTHH:mm:ss".
         */
        @SerializedName("CreateDate")
        @Expose
        private String mCreateDate;
        /**
         * Boxed like Id; null when the key is absent.
         */
        @SerializedName("VenueId")
        @Expose
        private Long mVenueId;
        @SerializedName("VenueName")
        @Expose
        private String mVenueName;

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }

        public String getCreateDate() {
            return mCreateDate;
        }

        public void setCreateDate(String createDate) {
            mCreateDate = createDate;
        }

        public Long getVenueId() {
            return mVenueId;
        }

        public void setVenueId(Long venueId) {
            mVenueId = venueId;
        }

        public String getVenueName() {
            return mVenueName;
        }

        public void setVenueName(String venueName) {
            mVenueName = venueName;
        }
    }
}
