package com.welraro.groundsman.webservice;

/**
 * Values shared between screens for the running session (role and membership of the user, and the
 * arguments a screen needs to be rebuilt when the user comes back to it). All are mutable
 * statics. The Strings start as "" because callers call equalsIgnoreCase on them or put them in
 * Bundles before anything is written; ASSESSMENT_REQ_ID_NOTIFICATION and DEVICE_TOKEN start as
 * null because callers test them against null.
 */
public class WebUrlConstants {

    // ------------------------------------------------------------ user and membership (WhoAmI)

    /**
     * FCM token sent as DeviceToken on login and logout; null while Firebase has none.
     */
    public static String DEVICE_TOKEN = null;
    /**
     * RoleName from WhoAmI, e.g. "Grounds Manager" or "Independent Grounds Manager".
     */
    public static String ROLE_NAME = "";
    public static boolean IS_INDEPENDENT = false;
    public static boolean HAS_MEMBERSHIP = false;
    /**
     * "true" when the paid features include messaging, "false" otherwise, "" before WhoAmI.
     */
    public static String HAS_MEMBERSHIP_MESSAGE = "";
    /**
     * "true" when the paid features include the trend graph, "false" otherwise, "" before WhoAmI.
     */
    public static String HAS_MEMBERSHIP_TREND_GRAPH = "";

    /**
     * Membership plan picked in the plan list.
     */
    public static String MEM_ID = "";
    public static String MEM_AMOUNT = "";
    public static String MEM_CURRENCY = "";

    // ------------------------------------------------------------ assessments

    /**
     * True when the venue list was opened to start a self assessment.
     */
    public static boolean IS_SELF_START_ASSESSMENT = false;
    /**
     * "open" makes the dashboard start on the assessment request list.
     */
    public static String ASSESSMENT_REQ_LIST_OPEN = "";
    /**
     * Assessment request id from a "SharedAssessment" push; null when the assessment was not
     * opened from a push.
     */
    public static String ASSESSMENT_REQ_ID_NOTIFICATION = null;
    /**
     * Assessment request picked in the request list, and what is paid for it.
     */
    public static String ASSESSMENT_REQ_ID = "";
    public static String ASSESSMENT_REQ_LIST_TYPE = "";
    public static String ASSESSMENT_REQ_LIST_AMOUNT = "";

    // ------------------------------------------------------------ open message thread

    public static String MESSAGE_NOTES_ID = "";
    public static String MESSAGE_NOTES_PRIORITY = "";
    public static String MESSAGE_NOTES_SUBJECT = "";
    public static String MESSAGE_NOTES_KEY = "";
    public static String MESSAGE_NOTES_FROM_MESSAGE = "";

    // ------------------------------------------------------------ message being written

    public static String MESSAGE_CREATE_NOTES_FROM = "";
    public static String MESSAGE_CREATE_NOTES_NOTEID = "";
    public static String MESSAGE_CREATE_NOTES_SUBJECT = "";
    public static String MESSAGE_CREATE_NOTES_MESSAGE = "";
    public static String MESSAGE_CREATE_NOTES_ATTACHEDDOCPATH = "";
    public static String MESSAGE_CREATE_NOTES_BACKMANAGEKEY = "";
    public static String MESSAGE_CREATE_NOTES_FROMMESSAGE = "";
    public static String MESSAGE_CREATE_NOTES_PRIORITY = "";
    public static String MESSAGE_CREATE_NOTES_USER = "";

    // ------------------------------------------------------------ open support thread

    public static String SUPPORT_NOTES_ID = "";
    public static String SUPPORT_NOTES_PRIORITY = "";
    public static String SUPPORT_NOTES_SUBJECT = "";
    public static String SUPPORT_NOTES_FROM = "";
    public static String SUPPORT_NOTES_NOTEID = "";

    // ------------------------------------------------------------ support ticket being written

    public static String SUPPORT_CREATE_NOTES_FROM = "";
    public static String SUPPORT_CREATE_NOTES_NOTEID = "";
    public static String SUPPORT_CREATE_NOTES_SUBJECT = "";
    public static String SUPPORT_CREATE_NOTES_MESSAGE = "";
    public static String SUPPORT_CREATE_NOTES_ATTACHEDDOCPATH = "";

    // ------------------------------------------------------------ result row a message starts from

    public static String NAME_VIEW_RESULT_ADAPTER = "";
    public static String ID_VIEW_RESULT_ADAPTER = "";
    public static String VENUE_ID_VIEW_RESULT_ADAPTER = "";
    public static String VENUE_NAME_VIEW_RESULT_ADAPTER = "";

    // ------------------------------------------------------------ pitch matter being written

    public static String PM_VENUE_ID = "";
    public static String PM_VENUE_NAME = "";
    public static String PM_BACK_MANAGE = "";
    public static String PM_PRIORITY = "";
}
