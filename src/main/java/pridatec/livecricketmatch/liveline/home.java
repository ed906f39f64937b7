/*
 * Start screen that shows three banner ads and an interstitial as soon as it loads. It sends each
 * tagged button click to a screen chosen from the button's tag. on_Click normalizes the tag into a
 * category string. The "livescore" category opens MainActivity; any other value opens
 * DetailActivity. Both receive the category as the "key" extra.
 */
package pridatec.livecricketmatch.liveline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class home extends AppCompatActivity {

    private AdView mAdView;
    private InterstitialAd mInterstitialAdBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // initialize banner
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        // One field serves all three banners; after these calls it refers only to the bottom one.
        mAdView = findViewById(R.id.adView_top);
        AdRequest adRequest_top = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_top);
        mAdView = findViewById(R.id.adView_middle);
        AdRequest adRequest_middle = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_middle);
        mAdView = findViewById(R.id.adView_bottom);
        AdRequest adRequest_bottom = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_bottom);

        mInterstitialAdBack = new InterstitialAd(this);
        mInterstitialAdBack.setAdUnitId("ca-app-pub-0000000000000000/0000000003");

        // Replaced right away by the onAdLoaded listener below, so this empty close handler never
        // applies.
        mInterstitialAdBack.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
        requestNewInterstitialBack();

        // Shows the interstitial as soon as its load finishes.
        mInterstitialAdBack.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAdBack.show();
            }
        });
    }

    private void requestNewInterstitialBack() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdBack.loadAd(adRequest);
    }

    /**
     * Each clicked view needs a tag, because a null tag throws here. The tag is lowercased and its
     * spaces removed, so "Live Score" becomes "livescore" and opens MainActivity. "News Feed"
     * becomes "newsfeed" and goes to DetailActivity.
     */
    public void on_Click(View view) {
        String category=view.getTag().toString().toLowerCase().replace(" ","");
        Intent intent;
        if (category.equals("livescore")){
           intent = new Intent(home.this, MainActivity.class);
        }else{
            intent = new Intent(home.this, DetailActivity.class);
        }
        intent.putExtra("key",category);
        startActivity(intent);
    }
}
