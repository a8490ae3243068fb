/*
 * Serializable record of one locally kept assessment, holding the venue, assessment type and test
 * condition it belongs to, its Data payload, upload and completion flags, and the id the server
 * gave it. The six-argument constructor fills everything except id and dbAssessmentServerId, so
 * both stay 0 until their setters run. Nothing is checked or copied: every setter stores what it
 * is given. Java serialization of an instance also serializes the referenced Data, so it fails
 * with NotSerializableException if that object cannot be serialized.
 */
package com.welraro.groundsman.database.model.assessment;

import com.welraro.groundsman.self_assessment.Data;

import java.io.Serializable;

public class AssessmentInfoDb implements Serializable {

    /**
     * Local row id; 0 until setId is called, since neither constructor sets it.
     */
    private long id;

    private String dbVenueId;
    private long dbAssessmentTypeId;
    private long dbTestConditionId;
    private boolean dbIsUploaded;
    private boolean dbIsCompleted;
    private Data dbAssessmentData;
    /**
     * Id assigned by the server, 0 until setDbAssessmentServerId is called.
     */
    private long dbAssessmentServerId;

    /**
     * Parameter order differs from field order: the Data payload comes before the two booleans,
     * and uploaded precedes completed, so swapping the two flags at a call site still compiles.
     */
    public AssessmentInfoDb(String dbVenueId, long dbAssessmentTypeId, long dbTestConditionId, Data dbAssessmentData, boolean dbIsUploaded, boolean dbIsCompleted) {
        this.dbVenueId = dbVenueId;
        this.dbAssessmentTypeId = dbAssessmentTypeId;
        this.dbTestConditionId = dbTestConditionId;
        this.dbAssessmentData = dbAssessmentData;
        this.dbIsUploaded = dbIsUploaded;
        this.dbIsCompleted = dbIsCompleted;
    }

    public AssessmentInfoDb() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getDbTestConditionId() {
        return dbTestConditionId;
    }

    public void setDbTestConditionId(long dbTestConditionId) {
        this.dbTestConditionId = dbTestConditionId;
    }

    public boolean isDbIsUploaded() {
        return dbIsUploaded;
    }

    public void setDbIsUploaded(boolean dbIsUploaded) {
        this.dbIsUploaded = dbIsUploaded;
    }

    public Data getDbAssessmentData() {
        return dbAssessmentData;
    }

    public void setDbAssessmentData(Data dbAssessmentData) {
        this.dbAssessmentData = dbAssessmentData;
    }

    public long getDbAssessmentServerId() {
        return dbAssessmentServerId;
    }

    public void setDbAssessmentServerId(long dbAssessmentServerId) {
        this.dbAssessmentServerId = dbAssessmentServerId;
    }

    public boolean isDbIsCompleted() {
        return dbIsCompleted;
    }

    public void setDbIsCompleted(boolean dbIsCompleted) {
        this.dbIsCompleted = dbIsCompleted;
    }
}
