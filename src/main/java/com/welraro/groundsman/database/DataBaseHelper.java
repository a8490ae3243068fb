/*
 * Opens the app's single SQLite database through one shared helper and defines its three tables:
 * test conditions, saved venues and assessments. The public table and column names let query code
 * build SQL against the same schema. SQLiteOpenHelper calls onCreate the first time the database
 * is opened and calls onUpgrade when DATABASE_VERSION is raised. An upgrade drops every table and
 * rebuilds it, so locally stored rows do not survive a version change.
 */
package com.welraro.groundsman.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welraro.groundsman.MyApplication;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Shared instance that getInstance creates lazily; every caller uses this one helper and its
     * connection.
     */
    private static DataBaseHelper sInstance;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which deletes all
     * stored data.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Welraro.db" ;
    public static final String TABLE_TEST_CONDITION = "testCondition_table" ;
    public static final String TABLE_SAVE_VENUE = "saveVenue_table" ;
    public static final String TABLE_ASSESSMENT = "assessment_table" ;

    /**
     * Several column names are reused across tables with different declared types; for example
     * venue_id is INTEGER in the test condition table but TEXT in the save venue table.
     */
    public static final String COLUMN_TEST_CONDITION_ID = "testcondition_id" ;
    public static final String COLUMN_USER_ID = "user_id" ;
    public static final String COLUMN_VENUE_ID = "venue_id" ;
    public static final String COLUMN_SURFACE_CONDITION_NAME = "surface_condition_name" ;
    public static final String COLUMN_SURFACE_TEMPERATURE = "surface_temperature" ;
    public static final String COLUMN_TEST_CONDITION_DATE = "test_condition_date" ;
    public static final String COLUMN_ASSESSMENT_TYPE_ID = "assessment_type_id" ;
    public static final String COLUMN_LAT = "venue_lat" ;
    public static final String COLUMN_LNG = "venue_lng" ;
    public static final String COLUMN_IS_UPLOADED = "Is_uploaded" ;
    public static final String COLUMN_IS_COMPLETED = "Is_completed" ;
    public static final String COLUMN_SIGNATURE_IMAGE = "signature" ;

    public static final String COLUMN_SAVE_VENUE_ID = "saveVenue_id" ;
    public static final String COLUMN_SAVE_VENUE_SERVER_ID = "saveVenue_server_id" ;
    public static final String COLUMN_SAVE_VENUE_ASSESSMENT_TYPE_ID = "saveVenue_assessment_type_id" ;
    public static final String COLUMN_SAVE_VENUE_OBJECT = "saveVenue_data" ;

    public static final String COLUMN_ASSESSMENT_ID = "assessment_id" ;
    public static final String COLUMN_ASSESSMENT_VENUE_ID = "assessment_venue_id" ;
    public static final String COLUMN_ASSESSMENT_SERVER_ID = "assessment_server_id" ;
    public static final String COLUMN_ASSESSMENT_OBJECT = "assessment_data" ;

    private Context context;
    private boolean flag;

    /**
     * Synchronized so that two threads calling at the same moment cannot build two helpers.
     * MyApplication.context must already be set before the first call, because it is passed to the
     * constructor.
     */
    public static synchronized DataBaseHelper getInstance() {
       if (sInstance == null) {
            sInstance = new DataBaseHelper(MyApplication.context);
        }
        return sInstance;
    }
    /**
     * Private so that instances come only from getInstance. No database file is opened here;
     * SQLiteOpenHelper opens it on the first getReadableDatabase or getWritableDatabase call.
     */
    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each local row gets its own autoincrement id. The server id columns in the other two
        // tables hold the remote identifier separately.
        String tableTestCondition = "CREATE TABLE " + TABLE_TEST_CONDITION + "("
                + COLUMN_TEST_CONDITION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 1 ,"
                + COLUMN_USER_ID + " VARCHAR,"
                + COLUMN_VENUE_ID + " INTEGER,"
                + COLUMN_SURFACE_CONDITION_NAME + " TEXT,"
                + COLUMN_SURFACE_TEMPERATURE + " TEXT,"
                + COLUMN_TEST_CONDITION_DATE + " TEXT,"
                + COLUMN_ASSESSMENT_TYPE_ID + " INTEGER,"
                + COLUMN_LAT + " REAL,"
                + COLUMN_LNG + " REAL,"
                + COLUMN_IS_UPLOADED + " BOOLEN,"
                + COLUMN_IS_COMPLETED + " BOOLEN,"
                + COLUMN_SIGNATURE_IMAGE + " BLOB"
                + ")";

        // The saved venue object is kept as a string in saveVenue_data, next to its lookup keys
        // and status flags.
        String tableSaveVenueCondition = "CREATE TABLE " + TABLE_SAVE_VENUE + "("
                + COLUMN_SAVE_VENUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 1 ,"
                + COLUMN_VENUE_ID + " TEXT,"
                + COLUMN_SAVE_VENUE_SERVER_ID + " INTEGER,"
                + COLUMN_SAVE_VENUE_ASSESSMENT_TYPE_ID + " INTEGER,"
                + COLUMN_TEST_CONDITION_ID + " INTEGER,"
                + COLUMN_SAVE_VENUE_OBJECT + " VARCHAR,"
                + COLUMN_USER_ID + " VARCHAR,"
                + COLUMN_IS_COMPLETED + " BOOLEN,"
                + COLUMN_IS_UPLOADED + " BOOLEN"
                + ")";

        String tableAssessment = "CREATE TABLE " + TABLE_ASSESSMENT + "("
                + COLUMN_ASSESSMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 1 ,"
                + COLUMN_ASSESSMENT_VENUE_ID + " INTEGER,"
                + COLUMN_ASSESSMENT_SERVER_ID + " INTEGER,"
                + COLUMN_ASSESSMENT_TYPE_ID + " INTEGER,"
                + COLUMN_TEST_CONDITION_ID + " INTEGER,"
                + COLUMN_ASSESSMENT_OBJECT + " VARCHAR,"
                + COLUMN_USER_ID + " VARCHAR,"
                + COLUMN_IS_COMPLETED + " BOOLEN,"
                + COLUMN_IS_UPLOADED + " BOOLEN"
                + ")";
        // All three tables are created in the database passed in by SQLiteOpenHelper. If any
        // statement fails, the exception leaves the creation unfinished.
        db.execSQL(tableTestCondition);
        db.execSQL(tableSaveVenueCondition);
        db.execSQL(tableAssessment);

    }

    /**
     * oldVersion and newVersion are ignored, and every upgrade drops all three tables and
     * recreates them through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEST_CONDITION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVE_VENUE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ASSESSMENT);
        onCreate(db);
    }
}
