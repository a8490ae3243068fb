/*
 * Gson model for the FAQ category tree. An envelope with success flag, message and status code
 * wraps a list of top-level categories. Each category can hold subcategories that nest to any
 * depth through the same SubCategoryList type. The envelope and both nested types implement
 * Serializable, so a parsed tree can be put into an Intent or Bundle as a whole.
 */
package com.welraro.groundsman.support.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupportFaqCatListResp implements Serializable {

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

    public class Datum implements Serializable {

        @SerializedName("Id")
        private Long mId;
        @SerializedName("Name")
        private String mName;
        /**
         * Typed as Object for top-level categories, unlike the Long parent id of a subcategory, so
         * a JSON null or any other value is accepted here.
         */
        @SerializedName("ParentId")
        private Object mParentId;
        /**
         * The direct children of this top-level category; null when the key is absent.
         */
        @SerializedName("SubCategoryList")
        private List<SubCategoryList> mSubCategoryList;

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public Object getParentId() {
            return mParentId;
        }

        public void setParentId(Object parentId) {
            mParentId = parentId;
        }

        public List<SubCategoryList> getSubCategoryList() {
            return mSubCategoryList;
        }

        public void setSubCategoryList(List<SubCategoryList> subCategoryList) {
            mSubCategoryList = subCategoryList;
        }

    }
    /**
     * A node of the category tree below the top level. It refers to its own type for its children,
     * so the nesting depth is limited only by the JSON.
     */
    public class SubCategoryList implements Serializable {

        @Override
        public String toString() {
            // Prints this node and, through the list's own toString, every descendant recursively,
            // so the output grows with the whole subtree.
            return "SubCategoryList{" +
                    "mId=" + mId +
                    ", mName='" + mName + '\'' +
                    ", mParentId=" + mParentId +
                    ", mSubCategoryList=" + mSubCategoryList +
                    '}';
        }

        @SerializedName("Id")
        private Long mId;
        @SerializedName("Name")
        private String mName;
        /**
         * The id of the category this node sits under, held as a Long; null when the key is
         * absent.
         */
        @SerializedName("ParentId")
        private Long mParentId;
        @SerializedName("SubCategoryList")
        private List<SubCategoryList> mSubCategoryList;

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public Long getParentId() {
            return mParentId;
        }

        public void setParentId(Long parentId) {
            mParentId = parentId;
        }

        public List<SubCategoryList> getSubCategoryList() {
            return mSubCategoryList;
        }

        public void setSubCategoryList(List<SubCategoryList> subCategoryList) {
            mSubCategoryList = subCategoryList;
        }

    }

}
