/*
 * Gson maps a JSON reply envelope onto this class: a success flag, a message, a status code and a
 * nested Data object. Data describes one document as a description, an extension, a file name and
 * FileData, a list of Long values. Callers read the parsed values through the plain getters and
 * setters.
 */
package com.welraro.groundsman.message.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageUploadDocs {
    @SerializedName("Data")
    private Data Data;
    @SerializedName("IsSuccess")
    private Boolean IsSuccess;
    @SerializedName("Message")
    private String Message;
    @SerializedName("StatusCode")
    private String StatusCode;

    public Data getData() {
        return Data;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public Boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(Boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * Non-static inner class, so every Data instance is tied to an enclosing MessageUploadDocs.
     */
    public class Data {
        @SerializedName("Description")
        private String Description;
        @SerializedName("FileData")
        private List<Long> FileData;
        @SerializedName("FileExt")
        private String FileExt;
        @SerializedName("FileName")
        private String FileName;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public List<Long> getFileData() {
            return FileData;
        }

        public void setFileData(List<Long> FileData) {
            this.FileData = FileData;
        }

        public String getFileExt() {
            return FileExt;
        }

        public void setFileExt(String FileExt) {
            this.FileExt = FileExt;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }
    }
}
