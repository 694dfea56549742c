/*
 * Shared constants: keys into the single "settings" preference file used through AppGlobal, extra
 * keys for intents passed between activities, and the string values stored for the favourite flag.
 */
package aldetra.babyname.Constants;

public final class AppConstant {

    public static final String URI_APPLICATION_UPDATE_CHECK = "https://updates.example/ApplicationMaintananceAPI/checkForUpdate.php";

    //A boolean variable to display log or not
    public static final boolean IS_DEBUG = true;
    /**
     * Tag for the Log.e calls in AppGlobal.printLog(String); that output, and the stack traces
     * printed by printLog(Exception), appear only while IS_DEBUG is true.
     */
    public static final String LOG_TAG = "IrishTrain";
    public static final String BASE_URL = "http://api.irishrail.ie/realtime/realtime.asmx/";

    //SharedPreference
    public final static String PREF_VERSION_CODE = "prefVersionCode";
    /**
     * SplashActivity reads this key, together with PREF_VERSION_CODE, to fill in the update panel.
     */
    public final static String PREF_UPDATE_MESSAGE = "prefUpdateMessage";
    public final static String PREF_IS_GDPR_SHOWN = "prefIsGDPRShown";
    public final static String PREF_TOTAL_STATION = "prefTotalStation";

    public final static String PREF_TIME_FORMAT = "prefTimeFormat";
    public final static String PREF_IS_AUTO_REFRESH = "prefIsAutoRefreshQuery";
    public final static String PREF_QUERY_OFFSET = "prefQueryOffset";

    public final static String PREF_LAST_DATABASE_UPDATE_DATE = "prefLastDatabaseUpdateDate";

    //Intent Param
    public final static String PARAM_ID = "paramId";
    public final static String PARAM_TITLE = "paramTitle";
    public final static String PARAM_MEANING = "paramMeaning";
    public final static String PARAM_INTENT_FROM = "paramIntentFrom";
    public final static String PARAM_BOY_GIRL = "paramBoyGirl";
    public static final String PARAM_SELECTED_CHARACTER = "paramSelectedChar";
    public final static String PARAM_RETURN_INTENT = "paramReturnIntent";
    public final static String PARAM_IS_FAVOURITE = "paramIsFavourite";

    /**
     * ShortlistedActivity sends this value under PARAM_INTENT_FROM when it opens DetailActivity.
     */
    public final static String INTENT_FROM_SHORTLISTED = "shortListedIntent";

    /**
     * The favourite flag is kept as the strings "1" and "0", not as a boolean.
     */
    public final static String SET_FAVOURITE_YES = "1";
    public final static String SET_FAVOURITE_NO = "0";
}
