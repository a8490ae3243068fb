/*
 * Saves and loads self-assessment records in assessment_table, keeping one draft per test
 * condition and logged-in user. createOrUpdateAssessment turns the assessment data into JSON with
 * Gson, then updates the user's draft row for the test condition if one exists and otherwise
 * inserts a row. readAssessment and readCompletedAssessment rebuild an AssessmentInfoDb from the
 * first matching draft or completed row that is not yet uploaded. updateIsUploaded marks completed
 * rows, so a row has to be saved as completed before that call finds it. Results go to the
 * QueryResponse callback instead of return values, and the database is closed at the end of the
 * call.
 */
package com.welraro.groundsman.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welraro.groundsman.database.model.assessment.AssessmentInfoDb;
import com.welraro.groundsman.self_assessment.Data;
import com.welraro.groundsman.utility.Utility;

import java.lang.reflect.Modifier;

public class SaveAssessmentQueryImplementation implements QueryContract.SaveAssessmentQuery {

    private DataBaseHelper databaseHelper;

    public SaveAssessmentQueryImplementation() {
        this.databaseHelper = DataBaseHelper.getInstance();
    }

    /**
     * On an insert the callback gets the new row id, which is also written back into
     * assessmentInfo. On an update only the number of changed rows is passed on, and
     * assessmentInfo's id is left alone.
     */
    @Override
    public void createOrUpdateAssessment(AssessmentInfoDb assessmentInfo, QueryResponse<Long> queryResponse) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        // Only fields marked with Gson's @Expose annotation and not declared transient are
        // written, so any other field of the assessment data is left out of the stored JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
        String assessmentData = gson.toJson(assessmentInfo.getDbAssessmentData());

        values.put("assessment_type_id", assessmentInfo.getDbAssessmentTypeId());
        // The server id is reset to an empty string on every save, including updates of an
        // existing draft.
        values.put("assessment_server_id", "");
        values.put("user_id", Utility.getLoginUserId());
        values.put("assessment_venue_id", assessmentInfo.getDbVenueId());
        values.put("assessment_data", assessmentData);
        values.put("testcondition_id", assessmentInfo.getDbTestConditionId());
        // Each save marks the row as not uploaded. Android stores these booleans as 1 and 0, which
        // is what the Is_completed = 0 and = 1 tests in this class's queries match.
        values.put("Is_uploaded", false);
        // When this is true the saved row stops being a draft, so the next save for the same test
        // condition finds no draft and inserts a fresh row.
        values.put("Is_completed", assessmentInfo.isDbIsCompleted());


        //update
        String assessmentQuery = "SELECT  * FROM assessment_table WHERE testcondition_id = "
                + assessmentInfo.getDbTestConditionId()
                + " AND Is_completed =  0  AND user_id = '" + Utility.getLoginUserId() + "'";
        // The lookup only decides between update and insert; none of the row's columns are read.
        Cursor cursor = db.rawQuery(assessmentQuery, null);

        // Example: the first save for test condition 7 inserts a row. A second save with
        // Is_completed false finds that draft and updates it in place. After a save has marked it
        // completed, the following save inserts again.
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                try {
                    // update returns the number of rows changed, not a row id. The WHERE clause
                    // matches the same draft rows of the logged-in user as the lookup query.
                    long id = db.update("assessment_table", values,
                            "testcondition_id = " + assessmentInfo.getDbTestConditionId()
                                    + " AND Is_completed =  0  AND user_id = ?", new String[]{Utility.getLoginUserId()});
                    queryResponse.onSuccess(id);
                } catch (Exception e) {
                    e.printStackTrace();
                    queryResponse.onFailure(e.getMessage());
                } finally {
                    db.close();
                    cursor.close();
                }
            }
        } else {
            //create

            try {
                // insertOrThrow reports SQLite errors as an SQLiteException, which is caught
                // below. A non-positive id is treated as failure because new row ids are positive.
                long id = db.insertOrThrow("assessment_table", null, values);
                if (id > 0) {
                    assessmentInfo.setId(id);
                    queryResponse.onSuccess(id);
                } else {
                    queryResponse.onFailure("Failed to create assessment  info. Unknown Reason!");
                }
            } catch (SQLiteException e) {
                queryResponse.onFailure(e.getMessage());
            } finally {
                db.close();
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Loads the logged-in user's draft that is not yet uploaded; if several rows match, only the
     * first one the cursor returns is used. The returned object carries venue, type, server id,
     * test condition and parsed data, but not the row id or the completion flag.
     */
    @Override
    public void readAssessment(long testConditionId, QueryResponse<AssessmentInfoDb> queryResponse) {

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        AssessmentInfoDb assessmentInfoDb = new AssessmentInfoDb();

        // A plain Gson is enough for reading; JSON keys missing from the stored string leave the
        // matching Data fields at their defaults.
        Gson gson=new Gson();
        try {

            String itemQuery = "SELECT  * FROM assessment_table WHERE testcondition_id = " + testConditionId
                    + " AND Is_completed =  0  AND Is_uploaded =  0  AND user_id = '" + Utility.getLoginUserId() + "'";


            cursor = db.rawQuery(itemQuery, null);

            if (cursor != null && cursor.moveToFirst()) {

                assessmentInfoDb.setDbVenueId(cursor.getString(cursor.getColumnIndex("assessment_venue_id")));
                assessmentInfoDb.setDbAssessmentTypeId(cursor.getLong(cursor.getColumnIndex("assessment_type_id")));
                assessmentInfoDb.setDbAssessmentServerId(cursor.getLong(cursor.getColumnIndex("assessment_server_id")));
                assessmentInfoDb.setDbTestConditionId(cursor.getLong(cursor.getColumnIndex("testcondition_id")));
                // Gson returns null for a null JSON string, so a row without assessment_data
                // yields a null Data rather than an error.
                assessmentInfoDb.setDbAssessmentData(gson.fromJson(cursor.getString(cursor.getColumnIndex("assessment_data")),Data.class));

                queryResponse.onSuccess(assessmentInfoDb);

            } else {
                queryResponse.onFailure("There are no assessment info for this test condition in database");
            }
        } catch (Exception e) {
            // Any exception here, such as a JSON parse error, reaches the caller only as its
            // message through onFailure.
            queryResponse.onFailure(e.getMessage());
        } finally {
            db.close();
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Uses the same mapping as readAssessment, but for the user's completed rows that are not yet
     * uploaded; these are the rows updateIsUploaded marks afterwards.
     */
    @Override
    public void readCompletedAssessment(long testConditionId, QueryResponse<AssessmentInfoDb> queryResponse) {

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        AssessmentInfoDb assessmentInfoDb = new AssessmentInfoDb();

        Gson gson=new Gson();
        try {

            String itemQuery = "SELECT  * FROM assessment_table WHERE testcondition_id = " + testConditionId
                    + " AND Is_completed =  1  AND Is_uploaded =  0  AND user_id = '" + Utility.getLoginUserId() + "'";


            cursor = db.rawQuery(itemQuery, null);

            if (cursor != null && cursor.moveToFirst()) {

                    assessmentInfoDb.setDbVenueId(cursor.getString(cursor.getColumnIndex("assessment_venue_id")));
                    assessmentInfoDb.setDbAssessmentTypeId(cursor.getLong(cursor.getColumnIndex("assessment_type_id")));
                    assessmentInfoDb.setDbAssessmentServerId(cursor.getLong(cursor.getColumnIndex("assessment_server_id")));
                    assessmentInfoDb.setDbTestConditionId(cursor.getLong(cursor.getColumnIndex("testcondition_id")));
                    assessmentInfoDb.setDbAssessmentData(gson.fromJson(cursor.getString(cursor.getColumnIndex("assessment_data")),Data.class));

                    queryResponse.onSuccess(assessmentInfoDb);

            } else {
                queryResponse.onFailure("There are no assessment info for this test condition in database");
            }
        } catch (Exception e) {
            queryResponse.onFailure(e.getMessage());
        } finally {
            db.close();
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * First checks that the logged-in user has a completed row for this test condition, and
     * reports failure if not. The update then sets the flag on all of that user's completed rows
     * for the condition, whether or not they were already uploaded.
     */
    @Override
    public void updateIsUploaded(boolean uploaded, long testConditionId, QueryResponse<Long> queryResponse) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Is_uploaded", uploaded);

        String venueQuery = "SELECT  * FROM assessment_table WHERE testcondition_id = " + testConditionId
                + " AND Is_completed =  1  AND user_id = '" + Utility.getLoginUserId() + "'";

        Cursor cursor = db.rawQuery(venueQuery, null);


        // This early exit closes both the cursor and the database itself, since the try/finally
        // below is not reached.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            db.close();
            queryResponse.onFailure("No row to update for this test condition");
            return;
        }

        if (cursor.getCount() <= 0)
            return;

        try {
            // The result is a count of changed rows, and it covers the completed rows of the
            // logged-in user for this test condition.
            long id = db.update("assessment_table", values,
                    "testcondition_id = " + testConditionId
                            + " AND Is_completed =  1  AND user_id = ?", new String[]{Utility.getLoginUserId()});
            queryResponse.onSuccess(id);

        } catch (Exception e) {
            e.printStackTrace();
            queryResponse.onFailure(e.getMessage());
        } finally {
            db.close();
            cursor.close();
        }
    }
}
