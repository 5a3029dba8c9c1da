/*
 * Holds the server endpoint addresses and the string keys shared across the app, split into a
 * life-fact group and a life-hack group. Almost every entry is a static final String initialised
 * from a literal, so the compiler inlines it into each class that reads it; changing one means
 * recompiling those classes. The few non-final fields are process-wide mutable state with no
 * synchronisation, and they reset to their initial values whenever the process restarts.
 */
package com.bramerix.lifehackandlifefact;

public class Utility {

    /**
     * Writable by any class; it starts true here, while isAddShow starts false by Java's default
     * for an unassigned static boolean.
     */
    public static boolean _RateDialog = true;
    public static boolean isAddShow;

    /**
     * Starts empty and is never assigned in this class, so any code reading it sees an empty
     * string until something else sets it.
     */
    public static String USER_DEVICE_ID = "";
    //--------------------------------------------------Life Fact---------------------------------------------------------

    public static final String URL_FETCH_CATEGORY_LIFE_FACT = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/get-category.php";
    /**
     * These endpoints sit under the life-fact folder; the life-hack ones further down live in a
     * parallel folder with their own file names, so each content kind needs its own constant.
     */
    public static final String URL_FETCH_RANDOM_POSTS = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/get-lifefact.php";
    public static final String URL_FETCH_DATA_BASED_ON_CATEGORY = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/category-titlelist.php";
    public static final String URL_FAV_UNFAV_LIFE_FACT = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/favourite.php";
    public static final String URL_LIKE_DISLIKE_LIFE_FACT = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/lifefact-like.php";
    public static final String URL_FETCH_FAV_LIST = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/favouritelist.php";
    public static final String URL_FETCH_TRENDING_POST = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifefact/toplike.php";


    // TAGS
    public static final String SUCCESSS = "success";
    public static final String STATUS = "status";
    /**
     * JSON and form keys match case-sensitively, so the capitalised "Message" and "Data" must stay
     * exactly as written even though the other keys are lower case.
     */
    public static final String MESSAGE = "Message";
    public static final String DATA_ARRAY = "Data";
    public static final String CATEGORY_ID = "categoryId";
    public static final String PAGENUM = "pageNum";

    // POST TAGS
    public static final String ID = "id";
    public static final String CATEGORY = "category";
    public static final String TITLE = "title";
    public static final String LIFE_FACT_KEY = "lifefact";
    public static final String DEVICE_ID = "deviceid";
    public static final String POST_ID = "postid";
    public static final String TOTAL_LIKE = "total_like";
    public static final String IS_LIKe = "isliked";
    public static final String TOTAL_FAV = "total_fav";
    public static final String IS_FAV = "isfav";
    public static final String PID = "pid";
    public static final String IMAGE_URL = "image_url";

    // SHARED PRF TAGS
    public static final String PREF_NAME = "MYPREF";
    /**
     * If these name a preferences file and key, renaming either stops the app from reading values
     * already stored under the old names.
     */
    public static final String PREF_DATA_KEY = "MYDATA";

    //Intent TAGS
    public static final String NEXT_PAGE = "NextPage";
    public static final String LIFE_HACK_KEY = "lifehack";
    /**
     * The only non-final entry among the intent keys, so it holds shared changeable state,
     * starting empty, rather than a fixed key.
     */
    public static String ACTIVE_KEY = "";
    public static final String DBNAME_KEY = "DBNAME";
    public static final String CAT_KEY = "CATID";
    public static final String CAT_NAME = "category_name";
    public static final String KEY = "key";
    public static final String TITLE_KEY = "TITLE";

    //--------------------------------------------------Life Hack---------------------------------------------------------

    public static final String DEVICE_ID_FAV = "deviceid_fav";
    /**
     * The suffixed strings differ from DEVICE_ID and POST_ID, so the plain and the _FAV keys
     * cannot be swapped for each other.
     */
    public static final String POST_ID_FAV = "postid_fav";
    public static final String URL_FETCH_DATA_BASED_ON_CATEGORY_LH = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/category-titlelist-hack.php";
    public static final String URL_LIKE_DISLIKE_LIFE_HACK = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/lifehack_like.php";
    public static final String URL_FETCH_FAV_LIST_lIFE_HACK = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/favouritelist-hack.php";
    public static final String URL_FAV_UNFAV_LIFE_HACk = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/favourite-hack.php";

    public static final String FAV_STATUS = "fav_status";
    public static final String DATE = "date";

    public static final String URL_FETCH_TRENDING_POST_LIFE_HACK = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/toplike-hack.php";
    public static final String URL_FETCH_CATEGORY_LIFE_HACK = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/get-category-hack.php";
    public static final String URL_FETCH_RANDOM_POSTS_LIFE_HACK = "https://hackandfact-api.example/APPS-API/hackandfact-com.example.hackandfact/lifehack/get-lifehack.php";

}
