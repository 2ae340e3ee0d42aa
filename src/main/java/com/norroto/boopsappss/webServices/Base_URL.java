/*
 * Holds the web service's endpoint addresses as string constants, each built by appending a path
 * name to SERVER. All are static finals computed once when the class loads, so changing the system
 * property afterwards has no effect on any of them.
 */
package com.norroto.boopsappss.webServices;

public class  Base_URL {

    /**
     * A setting: the system property "boops.server", read once, so that runs and tests can point
     * the app at their own server.
     */
    public static final String SERVER=System.getProperty("boops.server", "https://api.example/WebServices/");
    /**
     * SERVER ends with a slash and each path is appended without one, so a "boops.server" value
     * must end with "/" too, or the path runs into its last segment. These constants must stay
     * below SERVER, since Java rejects a forward reference to it in a static initializer.
     */
    public static final String UPLOAD_IMG=SERVER+ "insert_photo_data";
    public static final String INSERT_SIGNUP=SERVER+ "insert_signup_data";
    public static final String INSERT_LOGIN=SERVER+ "insert_login_data";
    public static final String UPDATE_USER_DEVICE_ID_DATA=SERVER+ "update_user_device_id_data";
    public static final String INSERT_ONLINE_STATUS_DATA=SERVER+ "insert_online_status_data";
    public static final String INSERT_FORGOT_PASSWORD_DATA=SERVER+ "insert_forgot_password_data";

    public static final String GET_USER_DATA=SERVER+ "get_user_data";
    public static final String GET_NEW_DASHBOARD_DATA=SERVER+ "get_new_dashboard_data";
    public static final String GET_SEARCH_USER_DATA=SERVER+ "get_search_user_data";


    public static final String INSERT_BLOCK_USER_DATA=SERVER+ "insert_block_user_data";
    public static final String DELETE_FRIEND_DATA=SERVER+ "delete_friend_data";
    public static final String INSERT_PASSED_USER_DATA=SERVER+ "insert_passed_user_data";
    public static final String INSERT_LIKE_USER_DATA=SERVER+ "insert_like_user_data";
    /**
     * Several constant names differ from their paths. This one uses get_passed_user_data, and
     * SEND_MSG, GET_LETS_DO_IT_DATA, UPDATE_USER_DATA, GET_USERS_BY_INTERESTS and GET_USER_STATUS
     * also use the paths written beside them. Search by the path string when matching a server
     * endpoint.
     */
    public static final String  GET_PASSED_USER_LIST=SERVER+ "get_passed_user_data";


    public static final String GET_CHATTING_USER_LIST=SERVER+ "get_chatting_user_list";
    public static final String GET_CONVERSATION_LIST=SERVER+ "get_conversation_data";
    public static final String GET_FRIEND_LIST=SERVER+ "get_friend_list";
    /**
     * The path is insert_send_multimedia_data, not a name built from SEND_MSG.
     */
    public static final String SEND_MSG=SERVER+ "insert_send_multimedia_data";


    public static final String UPDATE_USER_DATA=SERVER+ "update_user_profile_data";
    public static final String INSERT_USER_INTEREST_DATA=SERVER+ "insert_user_interest_data";
    public static final String DELETE_USER_INTEREST_DATA=SERVER+ "delete_user_interest_data";
    public static final String DELETE_PASSEED_USER_DATA=SERVER+ "delete_passed_user_data";
    public static final String GET_USERS_BY_INTERESTS=SERVER+ "get_users_by_interest";

    public static final String GET_USER_DATES_DATA=SERVER+ "get_user_dates_data";
    public static final String GET_AVAILABLE_DATES_DATA=SERVER+ "get_available_dates_data";
    public static final String GET_INTERESTS_DATA=SERVER+ "get_interests_data";
    /**
     * The path is insert_send_date_request_data, an insert name under a GET_ constant.
     */
    public static final String GET_LETS_DO_IT_DATA=SERVER+ "insert_send_date_request_data";
    public static final String INSERT_CONFIRM_DATE_REQUEST_DATA=SERVER+ "insert_confirm_date_request_data";
    public static final String INSERT_CANCEL_DATE_DATA=SERVER+ "insert_cancel_date_data";
    public static final String DELETE_DATE_REQUEST_DATA=SERVER+ "delete_date_request_data";


    public static final String GET_USER_PREMIUM_DATE_DATA=SERVER+ "get_user_premium_date_data";
    public static final String UPDATE_USER_PRIVACY_DATA=SERVER+ "update_user_privacy_data";

    public static final String DELETE_MULTIPLE_PHOTO_DATA=SERVER+ "delete_multiple_photo_data";
    public static final String UPDATE_Email_USER_DATA=SERVER+ "update_user_email_data";
    public static final String UPDATE_PASSWORD_USER_DATA=SERVER+ "update_user_password_data";
    public static final String UPDATE_USER_PUSH_NOTIFICATION_DATA=SERVER+ "update_user_push_notification_data";

    public static final String INSERT_DEACTIVATE_ACCOUNT_DATA=SERVER+ "insert_deactivate_account_data";
    public static final String UPDATE_USER_PREMIUM_END_DATE_DATA=SERVER+ "update_user_premium_end_date_data";
    /**
     * The path is get_user_online_status_data, not get_user_status.
     */
    public static final String GET_USER_STATUS=SERVER+ "get_user_online_status_data";
    /**
     * Nearby places for a shared location: form fields lat, lng; answers data[] of name, address,
     * latitude, longitude and distance (metres), nearest first.
     */
    public static final String GET_NEARBY_PLACES_DATA=SERVER+ "get_nearby_places_data";

    }
