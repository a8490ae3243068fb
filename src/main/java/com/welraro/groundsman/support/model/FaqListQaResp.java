/*
 * Gson model for a server response that carries a list of FAQ question-and-answer entries. The
 * list sits inside a common envelope of success flag, message and status code. Gson fills the
 * private fields by matching the JSON keys named in the annotations. The Java field names can
 * change freely, but the annotation strings must match the server keys exactly. Fields use boxed
 * types, so a key missing from the JSON leaves the value null rather than false or zero.
 */
package com.welraro.groundsman.support.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FaqListQaResp {

    @SerializedName("Data")
    private ArrayList<Datum> mData;
    @SerializedName("IsSuccess")
    private Boolean mIsSuccess;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("StatusCode")
    private Long mStatusCode;

    public ArrayList<Datum> getData() {
        return mData;
    }

    public void setData(ArrayList<Datum> data) {
        mData = data;
    }

    /**
     * Returns a Boolean that may be null; unboxing it in a condition without a check throws
     * NullPointerException.
     */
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
     * One FAQ entry, holding the question, its answer and the category it belongs to, including
     * that category's parent id and name.
     */
    public class Datum {

        @SerializedName("Answer")
        private String mAnswer;
        @SerializedName("CategoryList")
        private Object mCategoryList;
        @SerializedName("CategoryName")
        private String mCategoryName;
        @SerializedName("FAQCategoryId")
        private Long mFAQCategoryId;
        @SerializedName("Id")
        private Long mId;
        @SerializedName("ImagePath")
        private String mImagePath;
        @SerializedName("IsDeleted")
        private Boolean mIsDeleted;
        @SerializedName("ParentCategoryId")
        private Long mParentCategoryId;
        @SerializedName("ParentCategoryName")
        private String mParentCategoryName;
        @SerializedName("Question")
        private String mQuestion;

        public String getAnswer() {
            return mAnswer;
        }

        public void setAnswer(String answer) {
            mAnswer = answer;
        }

        public Object getCategoryList() {
            return mCategoryList;
        }

        public void setCategoryList(Object categoryList) {
            mCategoryList = categoryList;
        }

        public String getCategoryName() {
            return mCategoryName;
        }

        public void setCategoryName(String categoryName) {
            mCategoryName = categoryName;
        }

        public Long getFAQCategoryId() {
            return mFAQCategoryId;
        }

        public void setFAQCategoryId(Long FAQCategoryId) {
            mFAQCategoryId = FAQCategoryId;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getImagePath() {
            return mImagePath;
        }

        public void setImagePath(String imagePath) {
            mImagePath = imagePath;
        }

        public Boolean getIsDeleted() {
            // A null value means the key was absent, which callers should not read as false.
            return mIsDeleted;
        }

        public void setIsDeleted(Boolean isDeleted) {
            mIsDeleted = isDeleted;
        }

        public Long getParentCategoryId() {
            return mParentCategoryId;
        }

        public void setParentCategoryId(Long parentCategoryId) {
            mParentCategoryId = parentCategoryId;
        }

        public String getParentCategoryName() {
            return mParentCategoryName;
        }

        public void setParentCategoryName(String parentCategoryName) {
            mParentCategoryName = parentCategoryName;
        }

        public String getQuestion() {
            return mQuestion;
        }

        public void setQuestion(String question) {
            mQuestion = question;
        }

    }

}
