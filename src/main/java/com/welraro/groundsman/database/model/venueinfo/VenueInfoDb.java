/*
 * Serializable record of one venue save kept locally, tying a venue id, assessment type and test
 * condition to a SaveVenue payload, its server id and an upload flag. There is no local row id,
 * and the test condition id is a String here while AssessmentInfoDb holds it as a long. Setters
 * store their arguments unchanged, and serializing an instance also serializes the referenced
 * SaveVenue.
 */
package com.welraro.groundsman.database.model.venueinfo;

import com.welraro.groundsman.self_assessment.model.saveVenue.SaveVenue;

import java.io.Serializable;

public class VenueInfoDb implements Serializable {

    private String dbVenueId;
    private long dbAssessmentTypeId;
    private String dbTestConditionId;
    private boolean dbIsUploaded;
    private SaveVenue dbSaveVenue;
    /**
     * Server id for the saved venue; 0 after the no-argument constructor.
     */
    private long dbSaveVenueServerId;

    public VenueInfoDb() {
    }

    /**
     * The server id comes before the SaveVenue payload in the argument list, unlike the field
     * order, and the upload flag is last.
     */
    public VenueInfoDb(String dbVenueId, long dbAssessmentTypeId, String dbTestConditionId, long dbSaveVenueServerId, SaveVenue dbSaveVenue, boolean dbIsUploaded) {
        this.dbVenueId = dbVenueId;
        this.dbAssessmentTypeId = dbAssessmentTypeId;
        this.dbTestConditionId = dbTestConditionId;
        this.dbSaveVenueServerId = dbSaveVenueServerId;
        this.dbSaveVenue = dbSaveVenue;
        this.dbIsUploaded = dbIsUploaded;
    }


    public String getDbVenueId() {
        return dbVenueId;
    }

    public void setDbVenueId(String dbVenueId) {
        this.dbVenueId = dbVenueId;
    }

    public long getDbAssessmentTypeId() {
        return dbAssessmentTypeId;
    }

    public void setDbAssessmentTypeId(long dbAssessmentTypeId) {
        this.dbAssessmentTypeId = dbAssessmentTypeId;
    }

    public String getDbTestConditionId() {
        return dbTestConditionId;
    }

    public void setDbTestConditionId(String dbTestConditionId) {
        this.dbTestConditionId = dbTestConditionId;
    }

    public long getDbSaveVenueServerId() {
        return dbSaveVenueServerId;
    }

    public void setDbSaveVenueServerId(long dbSaveVenueServerId) {
        this.dbSaveVenueServerId = dbSaveVenueServerId;
    }

    public SaveVenue getDbSaveVenue() {
        return dbSaveVenue;
    }

    public void setDbSaveVenue(SaveVenue dbSaveVenue) {
        this.dbSaveVenue = dbSaveVenue;
    }

    public boolean isDbIsUploaded() {
        return dbIsUploaded;
    }

    public void setDbIsUploaded(boolean dbIsUploaded) {
        this.dbIsUploaded = dbIsUploaded;
    }

}
