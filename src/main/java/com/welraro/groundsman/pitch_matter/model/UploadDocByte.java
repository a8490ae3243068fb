/*
 * Holds the JSON reply for a document upload, bound to Gson through SerializedName keys. The outer
 * fields report the outcome and the nested Data object describes the file by name, extension,
 * description and content.
 */
package com.welraro.groundsman.pitch_matter.model;

import com.google.gson.annotations.SerializedName;

public class UploadDocByte {

    @SerializedName("Data")
    private Data mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    /**
     * A Long, so a non-numeric status code in the JSON fails the parse.
     */
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public Data getData() {
        return mData;
    }

    public void setData(Data mData) {
        this.mData = mData;
    }

    public Boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(Boolean mIsSuccess) {
        this.mIsSuccess = mIsSuccess;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public Long getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(Long mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    /**
     * Non-static inner class, so an instance built in code needs an enclosing reply, as in
     * reply.new Data().
     */
    public class Data {

        @SerializedName("Description")
        private String mDescription;
        /**
         * Typed Object, so Gson keeps whatever JSON shape arrives in a generic form; callers must
         * check its runtime type before treating it as file content, and it is null when the key
         * is absent.
         */
        @SerializedName("FileData")
        private Object mFileData;
        /**
         * Kept separate from the file name; nothing here joins the two or checks the extension.
         */
        @SerializedName("FileExt")
        private String mFileExt;
        @SerializedName("FileName")
        private String mFileName;

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String mDescription) {
            this.mDescription = mDescription;
        }

        public Object getFileData() {
            return mFileData;
        }

        public void setFileData(Object mFileData) {
            this.mFileData = mFileData;
        }

        public String getFileExt() {
            return mFileExt;
        }

        public void setFileExt(String mFileExt) {
            this.mFileExt = mFileExt;
        }

        public String getFileName() {
            return mFileName;
        }

        public void setFileName(String mFileName) {
            this.mFileName = mFileName;
        }

    }
}
