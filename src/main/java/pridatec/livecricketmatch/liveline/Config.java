/*
 * Shared constants for a JSON feed (its URL, array name and field keys) plus five static parallel
 * arrays that hold per-item ids, names, thumbnail URLs, descriptions and bitmaps.
 */
package pridatec.livecricketmatch.liveline;

import android.graphics.Bitmap;

public class Config {
    public static final String GET_URL = "https://raw.githubusercontent.com/sample-user/json/master/live.json";
    public static final String TAG_JSON_ARRAY="videos";
    public static final String TAG_IMAGE_ID = "id";
    public static final String TAG_IMAGE_NAME = "title";
    public static final String TAG_IMAGE_URL = "thumbnail";
    public static final String TAG_IMAGE_DESCRIPTION = "description";

    public static String[] urls;
    public static String[] names;
    public static String[] ids;
    public static String[] description;
    public static Bitmap[] bitmaps;
    /**
     * Allocates all five static arrays with length j, so index i refers to the same item in each;
     * every new instance replaces the arrays seen by all callers.
     */
    public Config(int j){
        Config.ids = new String[j];
        Config.names = new String[j];
        Config.urls = new String[j];
        Config.bitmaps = new Bitmap[j];
        Config.description = new String[j];
    }

}
