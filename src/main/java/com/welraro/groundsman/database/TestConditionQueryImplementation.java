/*
 * Creates test condition rows for the logged-in user, finds the newest open one, lists completed
 * ones waiting for upload, and sets their completed and uploaded flags. createTestCondition
 * inserts a row that is neither completed nor uploaded, and checkLatestTestCondition picks the
 * most recent such row by date. updateIsCompletedTestCondition requires a row in that starting
 * state, and updateIsUploadedTestCondition requires a completed row, so the flags are set in that
 * order. Results go to QueryResponse callbacks, and the database is closed at the end of each
 * call.
 */
package com.welraro.groundsman.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.welraro.groundsman.database.model.condition.TestCondition;
import com.welraro.groundsman.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class TestConditionQueryImplementation implements QueryContract.TestConditionQuery {

    private DataBaseHelper databaseHelper;


    public TestConditionQueryImplementation() {
        this.databaseHelper = DataBaseHelper.getInstance();
    }


    /**
     * Inserts a new test condition for the logged-in user. On success the row id goes both to the
     * callback and, through setId, into testCondition.
     */
    @Override
    public void createTestCondition(TestCondition testCondition, QueryResponse<Long> queryResponse) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("venue_id", testCondition.getVenueId());
        values.put("assessment_type_id", testCondition.getAssessmentTypeId());
        values.put("test_condition_date", testCondition.getSurfaceConditionName());
        values.put("surface_temperature", testCondition.getSurfaceTemperature());
        values.put("surface_condition_name", testCondition.getSurfaceConditionName());
        // ContentValues keeps one value per key, so this put replaces the surface condition name
        // put under the same key above, and the column stores the date.
        values.put("test_condition_date", testCondition.getDate());
        // The signature is read back with getBlob, so it is stored as binary data.
        values.put("signature", testCondition.getSignatureData());
        // New conditions start neither completed nor uploaded, which is the state
        // checkLatestTestCondition and updateIsCompletedTestCondition look for.
        values.put("Is_uploaded", false);
        values.put("Is_completed", false);
        values.put("venue_lat", testCondition.getVenueLat());
        values.put("venue_lng", testCondition.getVenueLng());
        values.put("user_id", Utility.getLoginUserId());

        try {
            long testConditionId = db.insertOrThrow("testCondition_table", null, values);
            // insertOrThrow raises SQLiteException on errors, caught below; a non-positive id is
            // treated as failure.
            if (testConditionId > 0) {
                testCondition.setId(testConditionId);
                queryResponse.onSuccess(testConditionId);
            } else {
                queryResponse.onFailure("Failed to create test condition. Unknown Reason!");
            }
        } catch (SQLiteException e) {
            queryResponse.onFailure(e.getMessage());
        } finally {
            db.close();
        }
    }

    /**
     * Collects every completed test condition of the logged-in user that is not yet uploaded. An
     * empty result is reported through onFailure rather than as an empty list, so callers see
     * "nothing to upload" as a failure.
     */
    @Override
    public void readAllCompletedTestCondition(QueryResponse<List<TestCondition>> queryResponse) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        List<TestCondition> testConditionArrayList = new ArrayList<TestCondition>();

        Cursor cursor = null;

        try {
            String imageStatusQuery = "SELECT  * FROM testCondition_table WHERE  Is_completed =  1  AND Is_uploaded =  0  AND user_id = '"
                    + Utility.getLoginUserId() + "'";

            cursor = db.rawQuery(imageStatusQuery, null);
            if (cursor != null && cursor.moveToFirst()) {

                // A do/while loop works here because moveToFirst has already placed the cursor on
                // the first row. Each pass maps one row, including the venue coordinates.
                do {
                    TestCondition testCondition = new TestCondition();
                    testCondition.setId(cursor.getLong(cursor.getColumnIndex("testcondition_id")));
                    testCondition.setVenueId(cursor.getString(cursor.getColumnIndex("venue_id")));
                    testCondition.setAssessmentTypeId(cursor.getLong(cursor.getColumnIndex("assessment_type_id")));
                    testCondition.setDate(cursor.getString(cursor.getColumnIndex("test_condition_date")));
                    testCondition.setSurfaceConditionName(cursor.getString(cursor.getColumnIndex("surface_condition_name")));
                    testCondition.setSurfaceTemperature(cursor.getString(cursor.getColumnIndex("surface_temperature")));
                    testCondition.setSignatureData(cursor.getBlob(cursor.getColumnIndex("signature")));
                    testCondition.setVenueLat(cursor.getDouble(cursor.getColumnIndex("venue_lat")));
                    testCondition.setVenueLng(cursor.getDouble(cursor.getColumnIndex("venue_lng")));
                    testConditionArrayList.add(testCondition);


                } while (cursor.moveToNext());

                queryResponse.onSuccess(testConditionArrayList);

            } else {
                queryResponse.onFailure("There are no test condition in database");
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
     * Returns the logged-in user's newest test condition that is neither completed nor uploaded.
     */
    @Override
    public void checkLatestTestCondition(QueryResponse<TestCondition> queryResponse) {

        SQLiteDatabase dbReadable = databaseHelper.getReadableDatabase();

        // The date is written and read as a string, so ORDER BY compares it as text. The newest
        // row comes first only when the stored format sorts as text in time order, and LIMIT 1
        // keeps just that row.
        Cursor cursor = dbReadable.rawQuery("SELECT  * FROM testCondition_table WHERE  Is_completed =  0  AND Is_uploaded =  0  AND user_id = '"
                + Utility.getLoginUserId() + "'  ORDER BY  test_condition_date DESC LIMIT 1  ", null);
        try {
            if (cursor != null && cursor.moveToFirst()) {

                long testConditionId = cursor.getInt(cursor.getColumnIndex("testcondition_id"));

                TestCondition testCondition = new TestCondition();
                testCondition.setId(testConditionId);
                testCondition.setVenueId(cursor.getString(cursor.getColumnIndex("venue_id")));
                testCondition.setAssessmentTypeId(cursor.getLong(cursor.getColumnIndex("assessment_type_id")));
                testCondition.setDate(cursor.getString(cursor.getColumnIndex("test_condition_date")));
                testCondition.setSurfaceConditionName(cursor.getString(cursor.getColumnIndex("surface_condition_name")));
                testCondition.setSurfaceTemperature(cursor.getString(cursor.getColumnIndex("surface_temperature")));
                // The venue coordinates are not copied here, unlike in
                // readAllCompletedTestCondition, so the returned object leaves them unset.
                testCondition.setSignatureData(cursor.getBlob(cursor.getColumnIndex("signature")));

                // A row with a non-positive id is reported as failure rather than returned.
                if (testConditionId > 0)
                    queryResponse.onSuccess(testCondition);
                else
                    queryResponse.onFailure("No recent test condition id!");
            } else {
                queryResponse.onFailure("Failed to get Recent test condition. Unknown Reason");
            }
        } catch (Exception e) {
            queryResponse.onFailure(e.getMessage());
        } finally {
            dbReadable.close();
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Requires a row with this id that is neither completed nor uploaded, with no user_id check,
     * and reports failure if there is none. The update then sets the flag on the rows with that id
     * whatever their state, and the callback gets the changed-row count.
     */
    @Override
    public void updateIsCompletedTestCondition(boolean completed, long testConditionId, QueryResponse<Long> queryResponse) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Is_completed", completed);

        String venueQuery = "SELECT  * FROM testCondition_table WHERE testcondition_id = " + testConditionId
                + " AND Is_completed =  0  AND Is_uploaded =  0 ";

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
            long id = db.update("testCondition_table", values,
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
     * Requires the test condition to be completed, so updateIsCompletedTestCondition has to run
     * first. The upload flag is then set by id alone, and the changed-row count is passed on.
     */
    @Override
    public void updateIsUploadedTestCondition(boolean uploaded, long testConditionId, QueryResponse<Long> queryResponse) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("Is_uploaded", uploaded);

        String venueQuery = "SELECT  * FROM testCondition_table WHERE testcondition_id = " + testConditionId
                + " AND Is_completed =  1 ";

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
            long id = db.update("testCondition_table", values,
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


}
