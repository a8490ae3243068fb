/*
 * Groups the usage, lighting, under-soil heating and sharing parts of one venue save. Gson writes
 * them as nested JSON objects under the keys Usage, Lighting, UnderSoilHeating and ShareTest.
 */
package com.welraro.groundsman.self_assessment.model.saveVenue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this class succeeds only while every nested type stays Serializable. A
 * non-transient field of a non-Serializable type would throw NotSerializableException.
 */
public class SaveVenue implements Serializable {
    @SerializedName("Usage")
    @Expose
    private Usage Usage;
    @SerializedName("Lighting")
    @Expose
    private Lighting Lighting;
    @SerializedName("UnderSoilHeating")
    @Expose
    private UnderSoilHeating UnderSoilHeating;
    @SerializedName("ShareTest")
    @Expose
    private ShareTest ShareTest;

    public SaveVenue() {
    }

    /**
     * Each part carries its own AssessmentRequestId, and nothing here checks that they match. A
     * null part is stored as null, and with Gson's default settings it is left out of the JSON.
     */
    public SaveVenue(Usage usage, Lighting lighting, UnderSoilHeating underSoilHeating, ShareTest shareTest) {
        Usage = usage;
        Lighting = lighting;
        UnderSoilHeating = underSoilHeating;
        ShareTest = shareTest;
    }

    public void setUsage(Usage Usage) {
        this.Usage = Usage;
    }

    public Usage getUsage() {
        return this.Usage;
    }

    public void setLighting(Lighting Lighting) {
        this.Lighting = Lighting;
    }

    public Lighting getLighting() {
        return this.Lighting;
    }

    public void setUnderSoilHeating(UnderSoilHeating UnderSoilHeating) {
        this.UnderSoilHeating = UnderSoilHeating;
    }

    public UnderSoilHeating getUnderSoilHeating() {
        return this.UnderSoilHeating;
    }

    public void setShareTest(ShareTest ShareTest) {
        this.ShareTest = ShareTest;
    }

    public ShareTest getShareTest() {
        return this.ShareTest;
    }
}
