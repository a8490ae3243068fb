/*
 * Holds the parsed reply to a document upload: success flag, message, numeric status code and one
 * Data object with the file's description, name, extension and data. Gson fills fields by their
 * key names and the classes add no logic, so missing keys leave fields null.
 */
package com.welraro.groundsman.support.model;

import com.google.gson.annotations.SerializedName;

public class UploadDocumentsBytesResponse {


    @SerializedName("Data")
    private Data mData;
    /**
     * Boxed, null when IsSuccess is absent; check it before unboxing.
     */
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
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


    public class Data {

        @SerializedName("Description")
        private String mDescription;
        @SerializedName("FileData")
        private Object mFileData;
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
