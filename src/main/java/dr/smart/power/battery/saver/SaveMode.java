/*
 * Lists saved power modes in a RecyclerView. onCreate loads them from SaveModeDatabase into the
 * static modes list and builds a static SaveModeAdapter. It hands the add button to
 * AddModeClickListener and row clicks to ModeItemClickListener, both of which receive this
 * activity. When a child screen returns with code 5 or 6, the list is reloaded, the adapter
 * refreshed, and the interstitial shown if it has loaded.
 */
package dr.smart.power.battery.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public class SaveMode extends Activity {

    private RecyclerView saveList;
    /**
     * Static, and replaced by a new list on each reload, so code must read SaveMode.modes again
     * rather than keep an old reference.
     */
    public static ArrayList<SaveModeData> modes = new ArrayList<SaveModeData>();
    Context context;
    private RelativeLayout backLayout;
    FloatingActionButton fab;
    /**
     * Static and rebuilt in every onCreate; onActivityResult refreshes whichever adapter was built
     * last.
     */
    static SaveModeAdapter modeAdapter;
    AdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private InterstitialAd interstitialAd;

    /**
     * Assigns a new list from the database rather than refilling the existing one.
     */
    public void loadModes() {
        modes = new SaveModeDatabase(context).getAllModes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 comes back from adding a mode and code 6 from editing one. Both reload from the
        // database before refreshing.
        if (requestCode == 5) {
            // The reload comes before notifyDataSetChanged, so the redraw happens after the new
            // list is in place.
            modes = new SaveModeDatabase(context).getAllModes();
            modeAdapter.notifyDataSetChanged();
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else if (requestCode == 6) {
            modes = new SaveModeDatabase(context).getAllModes();
            modeAdapter.notifyDataSetChanged();
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity afresh, since MainActivity finished itself when it opened this
        // screen.
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_mode);
        context = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        //get an instance of shared preferences for writing in
        prefsEditor = prefs.edit();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        saveList = (RecyclerView) findViewById(R.id.saveList);
        backLayout = (RelativeLayout) findViewById(R.id.modeBackLay);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainActivity.class));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();

            }
        });

        saveList.setLayoutManager(new LinearLayoutManager(context));

        adView = (AdView) findViewById(R.id.Ads);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interserial_id));
        AdRequest adRequested = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequested);

        loadModes();

        // Links the floating add button to the list's scrolling.
        fab.attachToRecyclerView(saveList);
        modeAdapter = new SaveModeAdapter(context);
        saveList.setAdapter(modeAdapter);

        fab.setOnClickListener(new AddModeClickListener(this));

        // Row taps go through RecyclerTouchListener, which is given the list itself, to
        // ModeItemClickListener.
        saveList.addOnItemTouchListener(new RecyclerTouchListener(context, saveList, new ModeItemClickListener(this)));
    }


}
