package com.welraro.groundsman.add_venue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Api/GroundManager/Venue/UploadDocBytes. Data.FileName is the stored file's name,
 * sent back as the venue's ImageUrl when the venue is saved. Same shape as
 * support.model.UploadDocumentsBytesResponse.
 */
public class VenueUploadDocsResponse {

    @SerializedName("Data")
    @Expose
    private Data mData;
    /**
     * Boxed: null when the key is absent, and unboxing that in a condition throws.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean mIsSuccess;
    @SerializedName("Message")
    @Expose
    private String mMessage;
    @SerializedName("StatusCode")
    @Expose
    private Long mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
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
     * The stored document.
     */
    public static class Data {

        @SerializedName("FileName")
        @Expose
        private String mFileName;
        @SerializedName("FileExt")
        @Expose
        private String mFileExt;
        /**
         * Echo of the uploaded bytes, when the server sends it; not read.
         */
        @SerializedName("FileData")
        @Expose
        private Object mFileData;
        @SerializedName("Description")
        @Expose
        private String mDescription;

        public String getFileName() {
            return mFileName;
        }

        public void setFileName(String fileName) {
            mFileName = fileName;
        }

        public String getFileExt() {
            return mFileExt;
        }

        public void setFileExt(String fileExt) {
            mFileExt = fileExt;
        }

        public Object getFileData() {
            return mFileData;
        }

        public void setFileData(Object fileData) {
            mFileData = fileData;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }
    }
}
