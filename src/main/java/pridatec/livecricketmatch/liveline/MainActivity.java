/*
 * Activity that downloads the current match list and keeps only started matches involving any
 * listed national team. For each kept match it fetches a score and shows the rows in a ListView.
 * Work runs in the GetMatches AsyncTask: matchList is reset, filled in doInBackground with one
 * extra score request per kept match, then bound to the list in onPostExecute. A refresh click
 * shows a loaded interstitial first and reloads only after it closes, or reloads at once if no ad
 * is ready. A second interstitial is shown as soon as it loads.
 */
package pridatec.livecricketmatch.liveline;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Log tag for the response and error messages written in doInBackground.
     */
    private String TAG = MainActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private ListView lv;
    // URL to get the matches JSON
    private static String url = "http://cricapi.com/api/matches?apikey=YOUR_MATCHES_API_KEY";
    /**
     * Filled on the background thread and read by the adapter in onPostExecute; every reload
     * assigns a new list before starting GetMatches, so rows from an earlier run are not repeated.
     */
    ArrayList<HashMap<String, String>> matchList;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAdBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // initialize banner
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        // The same field is reused for both banners, so after onCreate it refers only to the
        // bottom banner.
        mAdView = findViewById(R.id.adView_list_top);
        AdRequest adRequest_top = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_top);
        mAdView = findViewById(R.id.adView_list_bottom);
        AdRequest adRequest_bottom = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_bottom);

        //load Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // Refresh path: when the ad is dismissed, preload the next one and then reload matches, so
        // a click that showed an ad still ends in exactly one reload.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                matchList=new ArrayList<>();
                new GetMatches().execute();
            }
        });
        requestNewInterstitial();

        mInterstitialAdBack = new InterstitialAd(this);
        mInterstitialAdBack.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        // The second setAdListener call below takes the place of this empty listener.
        mInterstitialAdBack.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
        requestNewInterstitialBack();

        // Shows the back interstitial the moment its load finishes.
        mInterstitialAdBack.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAdBack.show();
            }
        });


        // The list and ListView must be set before the first task runs, because doInBackground
        // adds to matchList and onPostExecute calls lv.setAdapter.
        matchList = new ArrayList<>();
        lv = findViewById(R.id.list);
        new GetMatches().execute();
    }

    private void requestNewInterstitialBack() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdBack.loadAd(adRequest);
    }

    /**
     * Click handler for the refresh button: either shows the ready interstitial, with its
     * onAdClosed doing the reload, or resets the list and reloads directly.
     */
    public void on_ClickRefresh(View view) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            matchList=new ArrayList<>();
            new GetMatches().execute();
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * One full load: blocking progress dialog, network fetch and filtering off the UI thread, then
     * adapter binding on the UI thread.
     */
    private class GetMatches extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray matches = jsonObj.getJSONArray("matches");
                    // looping through all matches
                    for (int i = 0; i < matches.length(); i++) {
                        JSONObject c = matches.getJSONObject(i);
                        String id = c.getString("unique_id");
                        String team1 = c.getString("team-1");
                        String team2 = c.getString("team-2");
                        // For example, team-1 "India" and team-2 "Australia" give "India vs
                        // Australia".
                        String name = team1 + " vs " + team2;
                        // Starts as the match date and is replaced by the innings requirement when
                        // the score response has one.
                        String email = c.getString("date");
                        c.optString("crazy");
                        // Starts as the matchStarted text; only matches whose value reads "true"
                        // go on. Later it is replaced by the score.
                        String mobile = c.getString("matchStarted");
                        if(mobile.equals("true")) {
                            // Keeps a match when either side exactly equals one of the listed
                            // names, case-sensitive. So "India" vs "Nepal" is kept, and "Nepal" vs
                            // "Oman" is skipped.
                            if (team1.equals("India") || team1.equals("Bangladesh") || team1.equals("Sri Lanka") || team1.equals("New Zealand") || team1.equals("South Africa") || team1.equals("Australia") || team1.equals("England") || team1.equals("Pakistan") || team1.equals("West Indies") || team1.equals("Zimbabwe") || team1.equals("Kenya") || team1.equals("Canada") || team1.equals("Ireland") || team1.equals("Afghanistan") || team1.equals("Netherlands") || team1.equals("Scotland") || team1.equals("USA") || team2.equals("India") || team2.equals("Bangladesh") || team2.equals("Sri Lanka") || team2.equals("New Zealand") || team2.equals("South Africa") || team2.equals("Australia") || team2.equals("England") || team2.equals("Pakistan") || team2.equals("West Indies") || team2.equals("Zimbabwe") || team2.equals("Kenya") || team2.equals("Canada") || team2.equals("Ireland") || team2.equals("Afghanistan") || team2.equals("Netherlands") || team2.equals("Scotland") || team2.equals("USA")) {
                                // One extra request per kept match, keyed by its unique_id.
                                String gameUrl = "http://cricapi.com/api/cricketScore?apikey=YOUR_SCORE_API_KEY&unique_id=" + id;
                                String gamejsonStr = sh.makeServiceCall(gameUrl);
                                // If this request returns null, the row keeps "true" as its score
                                // text and the date as its detail.
                                if (gamejsonStr != null) {
                                    try {
                                        JSONObject gamejsonObj = new JSONObject(gamejsonStr);
                                        // A missing score key blanks the score text instead of
                                        // leaving "true".
                                        mobile = gamejsonObj.getString("score");
                                    } catch (Exception e) {
                                        mobile = "";
                                    }
                                    // Parsed separately, so a missing innings-requirement keeps
                                    // the date without affecting the score already read.
                                    try {
                                        JSONObject gamejsonObj = new JSONObject(gamejsonStr);
                                        email = gamejsonObj.getString("innings-requirement");
                                    } catch (Exception e) {

                                    }
                                }


                                // tmp hash map for single match
                                HashMap<String, String> match = new HashMap<>();

                                // adding each child node to HashMap key => value
                                match.put("id", id);
                                // These keys must match the from array in onPostExecute, or the
                                // columns show nothing.
                                match.put("name", name);
                                match.put("email", email);

                                match.put("mobile", mobile);

                                // adding match to the list
                                matchList.add(match);

                            }
                        }
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Toasts must be posted to the UI thread, because doInBackground runs off it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            // Void tasks must return null. The results travel through the matchList field instead.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(
                    MainActivity.this, matchList,
                    R.layout.list_item, new String[]{"name", "email",
                    "mobile"}, new int[]{R.id.name,
                    R.id.email, R.id.mobile});

            // Replaces any previous adapter, so the view always shows the latest run's list.
            lv.setAdapter(adapter);
        }

    }

}
