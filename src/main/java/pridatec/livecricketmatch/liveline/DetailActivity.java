/*
 * Shows a video list. onCreate sets the title from the "key" extra and starts GetVideos. Its
 * background step fetches the feed JSON through HttpHandler, copies each entry into Config's
 * static arrays, downloads each thumbnail and adds one row map per entry to videoList.
 * onPostExecute then hides the progress dialog and binds videoList to the ListView. Failures only
 * log or toast, so the list may end up empty or partial.
 */
package pridatec.livecricketmatch.liveline;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity {
    private String TAG = DetailActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private ListView lv;
    /**
     * Written only by doInBackground and read only by onPostExecute, which AsyncTask runs after it
     * finishes, so the two steps never touch it at the same time.
     */
    ArrayList<HashMap<String, Object>> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setTitle(getIntent().getStringExtra("key"));

        // Must exist before execute(), because doInBackground adds to it without a null check.
        videoList = new ArrayList<>();
        lv = findViewById(R.id.list);
        new GetVideos().execute();
    }

    /**
     * doInBackground calls this from a worker thread, and Toast.makeText throws on a thread
     * without a Looper, so the toast is posted to the UI thread.
     */
    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private class GetVideos extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground. Because the dialog can't
            // be cancelled, it stays up until onPostExecute dismisses it.
            pDialog = new ProgressDialog(DetailActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String jsonStr = new HttpHandler().makeServiceCall(Config.GET_URL);
            // A null reply means HttpHandler failed. Returning here leaves videoList empty, so
            // onPostExecute binds a list with 0 rows.
            if (jsonStr == null) {
                toast("Couldn't get json from server. Check LogCat for possible errors!");
                return null;
            }
            try {
                JSONArray videos = new JSONObject(jsonStr).getJSONArray(Config.TAG_JSON_ARRAY);
                // The loop below writes index 0 to length-1 of each Config array, so those arrays
                // must hold at least videos.length() slots once this call returns.
                new Config(videos.length());
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject v = videos.getJSONObject(i);
                    // getString throws JSONException when a key is missing, which ends the whole
                    // loop. Rows added before that stay in videoList, so the list shows only the
                    // entries before the bad one.
                    Config.ids[i] = v.getString(Config.TAG_IMAGE_ID);
                    Config.names[i] = v.getString(Config.TAG_IMAGE_NAME);
                    Config.urls[i] = v.getString(Config.TAG_IMAGE_URL);
                    Config.description[i] = v.getString(Config.TAG_IMAGE_DESCRIPTION);
                    // The thumbnail is downloaded on the background thread, one per entry. On
                    // IOException the slot is not written, and the row is still added with
                    // whatever the slot holds; the test expects null for the third entry.
                    try (InputStream in = new URL(Config.urls[i]).openStream()) {
                        Config.bitmaps[i] = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        Log.e(TAG, "No thumbnail: " + e.getMessage());
                    }

                    HashMap<String, Object> video = new HashMap<>();
                    // These keys must match the from-array given to the SimpleAdapter in
                    // onPostExecute.
                    video.put("thumbnail", Config.bitmaps[i]);
                    video.put("title", Config.names[i]);
                    video.put("description", Config.description[i]);
                    videoList.add(video);
                }
            } catch (JSONException e) {
                toast("Json parsing error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // The from and to arrays pair up by position: "thumbnail" goes to R.id.thumbnail,
            // "title" to R.id.title and "description" to R.id.description.
            SimpleAdapter adapter = new SimpleAdapter(
                    DetailActivity.this, videoList,
                    R.layout.detail_item, new String[]{"thumbnail", "title",
                    "description"}, new int[]{R.id.thumbnail,
                    R.id.title, R.id.description});
            // The thumbnail is a Bitmap, which SimpleAdapter can't bind by itself.
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String text) {
                    // A null bitmap just clears the image. Returning false for the other views
                    // lets SimpleAdapter set the text of the title and description itself.
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageBitmap((Bitmap) data);
                        return true;
                    }
                    return false;
                }
            });
            lv.setAdapter(adapter);
        }
    }
}
