/*
 * Keeps the venue answers of a self-assessment in saveVenue_table, with one draft row per test
 * condition. createOrUpdateSaveVenueInfo stores a SaveVenue as Gson JSON, updating the existing
 * draft for the test condition or inserting a row when there is none. readSaveVenueInfo and
 * readCompletedSaveVenueInfo rebuild a VenueInfoDb from the first draft row, or the first
 * completed row not yet uploaded. updateIsCompleted and then updateIsUploaded move a row through
 * its two flags in that order, because each one looks only for the state that the step before it
 * leaves. Results go to QueryResponse callbacks.
 */
package com.welraro.groundsman.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welraro.groundsman.database.model.venueinfo.VenueInfoDb;
import com.welraro.groundsman.self_assessment.model.saveVenue.SaveVenue;
import com.welraro.groundsman.utility.Utility;

import java.lang.reflect.Modifier;
import java.util.List;

public class SaveVenueQueryImplementation implements QueryContract.SaveVenueQuery {

    private DataBaseHelper databaseHelper;

    public SaveVenueQueryImplementation() {
        this.databaseHelper = DataBaseHelper.getInstance();
    }

    /**
     * The callback gets the new row id on insert and the number of changed rows on update. Every
     * save writes the row back as not completed and not uploaded, stamps it with the logged-in
     * user and resets the server id to an empty string.
     */
    @Override
    public void createOrUpdateSaveVenueInfo(SaveVenue saveVenue, String venueId, long assessmentTypeId, long testConditionId
            , QueryResponse<Long> queryResponse) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        // Only @Expose fields that are not transient reach the stored JSON; the readers below
        // parse it back with a plain Gson.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
        String jsonSaveVenue = gson.toJson(saveVenue);

        values.put("venue_id", venueId);
        values.put("saveVenue_assessment_type_id", assessmentTypeId);
        values.put("Is_uploaded", false);
        values.put("Is_completed", false);
        values.put("saveVenue_server_id", "");
        values.put("saveVenue_data", jsonSaveVenue);
        values.put("testcondition_id", testConditionId);
        values.put("user_id", Utility.getLoginUserId());

        //update
        String venueQuery = "SELECT  * FROM saveVenue_table WHERE testcondition_id = " + testConditionId
                + " AND Is_completed =  0 ";

        // The lookup and the update below match on test condition and draft state only, without
        // the user_id term that the read queries add.
        Cursor cursor = db.rawQuery(venueQuery, null);


        // No draft found means insert, and an existing draft means update. Example: saving twice
        // for test condition 3 before completing it leaves one row, holding the second SaveVenue.
        if (cursor == null || !cursor.moveToFirst()) {
            //create

            try {
                // insertOrThrow raises SQLite errors as SQLiteException, caught below; a
                // non-positive id is reported as failure.
                long id = db.insertOrThrow("saveVenue_table", null, values);
                if (id > 0) {
                    queryResponse.onSuccess(id);
                } else {
                    queryResponse.onFailure("Failed to create save venue info. Unknown Reason!");
                }
            } catch (SQLiteException e) {
                queryResponse.onFailure(e.getMessage());
            } finally {
                db.close();
                if (cursor != null)
                    cursor.close();
            }
        } else if (cursor.getCount() > 0) {

            try {
                // The WHERE clause matches only draft rows for this test condition, as the lookup
                // does. The value returned is the number of rows changed.
                long id = db.update("saveVenue_table", values,
                        "testcondition_id = " + testConditionId + " AND Is_completed = 0", null);
                queryResponse.onSuccess(id);

            } catch (Exception e) {
                e.printStackTrace();
                queryResponse.onFailure(e.getMessage());
            } finally {
                // Closing in finally releases the database and the cursor after both success and
                // failure of the update.
                db.close();
                cursor.close();
            }
        }
    }

    /**
     * Reads the logged-in user's draft for the test condition; unlike the completed reader, it
     * does not test Is_uploaded. Only the first matching row is mapped.
     */
    @Override
    public void readSaveVenueInfo(long testConditionId, QueryResponse<VenueInfoDb> queryResponse) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        VenueInfoDb venueInfoDb = new VenueInfoDb();

        Gson gson = new Gson();
        try {

            String saveVenueQuery = "SELECT  * FROM saveVenue_table WHERE testcondition_id = " + testConditionId
                    + " AND Is_completed =  0  AND user_id = '" + Utility.getLoginUserId() + "'";


            cursor = db.rawQuery(saveVenueQuery, null);

            if (cursor != null && cursor.moveToFirst()) {

                venueInfoDb.setDbVenueId(cursor.getString(cursor.getColumnIndex("venue_id")));
                venueInfoDb.setDbAssessmentTypeId(cursor.getLong(cursor.getColumnIndex("saveVenue_assessment_type_id")));
                venueInfoDb.setDbSaveVenueServerId(cursor.getLong(cursor.getColumnIndex("saveVenue_server_id")));
                // The test condition id is read here as a string, while the assessment readers
                // read the same column name as a long.
                venueInfoDb.setDbTestConditionId(cursor.getString(cursor.getColumnIndex("testcondition_id")));
                // Gson returns null for a null string, so a row with no saveVenue_data gives a
                // null SaveVenue.
                venueInfoDb.setDbSaveVenue(gson.fromJson(cursor.getString(cursor.getColumnIndex("saveVenue_data")), SaveVenue.class));

                queryResponse.onSuccess(venueInfoDb);

            } else {
                queryResponse.onFailure("There are no save venue info for this test condition in database");
            }
        } catch (Exception e) {
            // Parse errors and any other exception end in onFailure with the exception's message.
            queryResponse.onFailure(e.getMessage());
        } finally {
            db.close();
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * Uses the same mapping for the user's completed rows not yet uploaded; these are the rows
     * updateIsUploaded marks next.
     */
    @Override
    public void readCompletedSaveVenueInfo(long testConditionId, QueryResponse<VenueInfoDb> queryResponse) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        VenueInfoDb venueInfoDb = new VenueInfoDb();

        Gson gson = new Gson();
        try {

            String saveVenueQuery = "SELECT  * FROM saveVenue_table WHERE testcondition_id = " + testConditionId
                    + " AND Is_completed =  1  AND Is_uploaded =  0  AND user_id = '" + Utility.getLoginUserId() + "'";


            cursor = db.rawQuery(saveVenueQuery, null);

            if (cursor != null && cursor.moveToFirst()) {

                venueInfoDb.setDbVenueId(cursor.getString(cursor.getColumnIndex("venue_id")));
                venueInfoDb.setDbAssessmentTypeId(cursor.getLong(cursor.getColumnIndex("saveVenue_assessment_type_id")));
                venueInfoDb.setDbSaveVenueServerId(cursor.getLong(cursor.getColumnIndex("saveVenue_server_id")));
                venueInfoDb.setDbTestConditionId(cursor.getString(cursor.getColumnIndex("testcondition_id")));
                venueInfoDb.setDbSaveVenue(gson.fromJson(cursor.getString(cursor.getColumnIndex("saveVenue_data")), SaveVenue.class));

                queryResponse.onSuccess(venueInfoDb);

            } else {
                queryResponse.onFailure("There are no save venue info for this test condition in database");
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
     * Requires a draft of the logged-in user for this test condition that is not uploaded, and
     * reports failure when there is none. The update's WHERE clause names only the test condition,
     * so the flag is set on every saveVenue_table row with that id, whatever its user or flags.
     * The callback gets that row count.
     */
    @Override
    public void updateIsCompleted(boolean completed, long testConditionId, QueryResponse<Long> queryResponse) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Is_completed", completed);

        String venueQuery = "SELECT  * FROM saveVenue_table WHERE testcondition_id = " + testConditionId
                + " AND Is_completed =  0  AND Is_uploaded =  0  AND user_id = '" + Utility.getLoginUserId() + "'";

        Cursor cursor = db.rawQuery(venueQuery, null);


        // This early exit closes the cursor and the database itself, because the try/finally below
        // is not reached.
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
            long id = db.update("saveVenue_table", values,
                    "testcondition_id = " + testConditionId, null);
            queryResponse.onSuccess(id);

        } catch (Exception e) {
            e.printStackTrace();
            queryResponse.onFailure(e.getMessage());
        } finally {
            db.close();
            cursor.close();
        }
    }

    /**
     * Requires a completed row of the logged-in user, so updateIsCompleted has to run first. The
     * update then sets the flag on all of that user's completed rows for the test condition,
     * uploaded or not, and passes the changed-row count to the callback.
     */
    @Override
    public void updateIsUploaded(boolean uploaded, long testConditionId, QueryResponse<Long> queryResponse) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Is_uploaded", uploaded);

        String venueQuery = "SELECT  * FROM saveVenue_table WHERE testcondition_id = " + testConditionId
                + " AND Is_completed =  1  AND user_id = '" + Utility.getLoginUserId() + "'";

        Cursor cursor = db.rawQuery(venueQuery, null);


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
            long id = db.update("saveVenue_table", values,
                    "testcondition_id = " + testConditionId + " AND Is_completed =  1  AND user_id = ?",
                    new String[]{Utility.getLoginUserId()});
            queryResponse.onSuccess(id);

        } catch (Exception e) {
            e.printStackTrace();
            queryResponse.onFailure(e.getMessage());
        } finally {
            db.close();
            cursor.close();
        }
    }

    @Override
    public void readAllSaveVenueInfo(QueryResponse<List<SaveVenue>> queryResponse) {

    }
}
