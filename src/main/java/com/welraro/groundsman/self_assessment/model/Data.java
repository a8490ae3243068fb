/*
 * Carries one file record between JSON and Java through Gson. Each field is bound to the JSON key
 * named in its @SerializedName, and the accessors store and return values without checks.
 */
package com.welraro.groundsman.self_assessment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data
{
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("FileExt")
    @Expose
    private String FileExt;
    @SerializedName("FileName")
    @Expose
    private String FileName;
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a String, a Double for any
     * number, a Boolean, a list or a map. Check the runtime type before casting.
     */
    @SerializedName("FileData")
    @Expose
    private Object FileData;

    public void setDescription(String Description){
        this.Description = Description;
    }
    public String getDescription(){
        return this.Description;
    }
    public void setFileExt(String FileExt){
        this.FileExt = FileExt;
    }
    public String getFileExt(){
        return this.FileExt;
    }
    public void setFileName(String FileName){
        this.FileName = FileName;
    }
    public String getFileName(){
        return this.FileName;
    }
    public void setFileData(Object FileData){
        this.FileData = FileData;
    }
    public Object getFileData(){
        return this.FileData;
    }
}
