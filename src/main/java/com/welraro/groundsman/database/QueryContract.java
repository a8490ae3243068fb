/*
 * Declares the query operations for the three local tables: test conditions, saved venues and
 * assessments. Each operation returns its result through a QueryResponse callback, with onSuccess
 * or onFailure, instead of a return value. Implementations choose the thread and the query.
 */
package com.welraro.groundsman.database;

import com.welraro.groundsman.database.model.assessment.AssessmentInfoDb;
import com.welraro.groundsman.database.model.condition.TestCondition;
import com.welraro.groundsman.database.model.venueinfo.VenueInfoDb;
import com.welraro.groundsman.self_assessment.model.saveVenue.SaveVenue;

import java.util.List;

public class QueryContract {
    /**
     * The update methods take the row's local id and the new flag value. Callbacks typed Long
     * report a long result from the insert or update.
     */
    public interface TestConditionQuery {
        void createTestCondition(final TestCondition anyClass, final QueryResponse<Long> callback);
        void readAllCompletedTestCondition(final QueryResponse<List<TestCondition>> callback);
        void checkLatestTestCondition(final QueryResponse<TestCondition> callback);
        void updateIsUploadedTestCondition(final boolean flag, final long id, final QueryResponse<Long> callback);
        void updateIsCompletedTestCondition(final boolean flag, final long id, final QueryResponse<Long> callback);
    }
    public interface SaveVenueQuery {
        /**
         * Besides the object, this takes the venue id as a string plus server and type ids, which
         * fill the save venue table's key columns.
         */
        void createOrUpdateSaveVenueInfo(final SaveVenue anyClass, final String id, final long serverId, final long typeId, final QueryResponse<Long> callback);
        void readAllSaveVenueInfo(final QueryResponse<List<SaveVenue>> callback);
        void readSaveVenueInfo(final long id, final QueryResponse<VenueInfoDb> callback);
        void readCompletedSaveVenueInfo(final long id, final QueryResponse<VenueInfoDb> callback);
        void updateIsUploaded(final boolean flag, final long id, final QueryResponse<Long> callback);
        void updateIsCompleted(final boolean flag, final long id, final QueryResponse<Long> callback);
    }
    /**
     * Mirrors the save venue queries for assessment rows, but has no method to read every
     * assessment.
     */
    public interface SaveAssessmentQuery {
        void createOrUpdateAssessment(final AssessmentInfoDb anyClass, final QueryResponse<Long> callback);
        void readAssessment(final long id, final QueryResponse<AssessmentInfoDb> callback);
        void readCompletedAssessment(final long id, final QueryResponse<AssessmentInfoDb> callback);
        void updateIsUploaded(final boolean flag, final long id, final QueryResponse<Long> callback);
    }
}
