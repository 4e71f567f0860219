/*
 * Shows a list of videos read from a Firebase Realtime Database node whose path is built from the
 * launching intent's "type", "videoId" and "id" extras. A value listener rebuilds the list on each
 * change and switches between the progress bar, the list and the empty text. Tapping a row opens
 * YoutubeActivity for enabled items or shows a dialog with the item's message. Back and the up
 * arrow both go through showAd, which either shows a loaded interstitial and finishes when it
 * closes, or finishes at once. The listener is removed in onDestroy.
 */
package my.tv.live.gio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.alertcontroller.BGAAlertAction;
import cn.bingoogolapple.alertcontroller.BGAAlertController;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import my.tv.live.gio.R;
import my.tv.live.gio.bean.Video;

public class VideoListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView lvEvents;
    TextView tvNoEvents;
    ProgressBar pbEvents;

    /**
     * Replaced by a new list on each data change; onItemClick indexes it by row position, so it
     * must hold the same items the adapter shows.
     */
    List<Video> videoDtolist;
    VideoListAdapter videoListAdapter;
    /**
     * These defaults are overwritten in onCreate by the intent extras, and become null when an
     * extra is missing.
     */
    String title = "Videos";
    String id = "Videos";
    String type = "Videos";
    String videoId = "Videos";
    /**
     * The node being listened on, kept so onDestroy can detach the listener from the same
     * reference.
     */
    private DatabaseReference mFirebaseDatabaseReference;
    private InterstitialAd mInterstitialAd;
    /**
     * The value returned by addValueEventListener, kept to pass to removeEventListener.
     */
    private ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_list_activity);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        videoId = intent.getStringExtra("videoId");
        getSupportActionBar().setTitle(title);
        lvEvents = findViewById(R.id.lv_events);
        pbEvents = findViewById(R.id.pb_events);
        tvNoEvents = findViewById(R.id.tv_no_events);

        // The progress bar stays up and the list stays hidden until the first database callback
        // arrives.
        pbEvents.setVisibility(View.VISIBLE);
        lvEvents.setVisibility(View.GONE);

        // For example, type "a", videoId "b" and id "c" give the path a/b/videos/c/videos; each
        // child of that node becomes one row.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child(type).child(videoId).child("videos").child(id).child("videos");
        Log.i("", "" + mFirebaseDatabaseReference);

        // Stays registered until onDestroy, so it runs again on every change under the node. Each
        // run rebuilds the whole list.
        valueEventListener = mFirebaseDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A fresh list per snapshot, so items from an earlier callback never pile up.
                videoDtolist = new ArrayList<>();
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    // A missing child gives null, so any field of a Video can be null; a stored
                    // value of another type would fail the cast.
                    String title = (String) dsp.child("title").getValue();
                    String message = (String) dsp.child("message").getValue();
                    String url = (String) dsp.child("url").getValue();
                    Boolean enabled = (Boolean) dsp.child("enabled").getValue();
                    String description = (String) dsp.child("description").getValue();

                    videoDtolist.add(new Video(title, message, url, description, enabled));
                }

                // An empty or missing node shows only the "no events" text and leaves the list
                // hidden.
                if (videoDtolist.size() == 0) {
                    pbEvents.setVisibility(View.GONE);
                    lvEvents.setVisibility(View.GONE);
                    tvNoEvents.setVisibility(View.VISIBLE);
                } else {
                    pbEvents.setVisibility(View.GONE);
                    lvEvents.setVisibility(View.VISIBLE);
                    tvNoEvents.setVisibility(View.GONE);

                    // Binds a new adapter to the list just built.
                    setAdapter();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // The list's visibility is left as it was, so a list shown by an earlier callback
                // stays visible beside the text.
                pbEvents.setVisibility(View.GONE);
                tvNoEvents.setVisibility(View.VISIBLE);
            }
        });

        // Registers the click handler before any data arrives; setAdapter registers it again.
        lvEvents.setOnItemClickListener(this);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is requested once here; showAd can only display it if this load has
        // finished.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequestBig = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestBig);

        // Closing the interstitial finishes the activity, completing the exit that showAd started.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });

    }

    /**
     * Does not call super, so leaving the screen always goes through showAd.
     */
    @Override
    public void onBackPressed() {
        showAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After showAd it still returns the superclass result for the home item.
        if (item.getItemId() == android.R.id.home) {
            showAd();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Connectivity is checked on every tap, before the list item is read.
        if (isNetworkAvailable(VideoListActivity.this)) {
            // Items stored as disabled, or with no enabled field, show their message instead of
            // opening the player.
            if (Boolean.TRUE.equals(videoDtolist.get(position).getEnabled())) {
                Intent intent = new Intent(VideoListActivity.this, YoutubeActivity.class);
                intent.putExtra("id", videoDtolist.get(position).getUrl());
                intent.putExtra("title", videoDtolist.get(position).getTitle());
                intent.putExtra("desc", videoDtolist.get(position).getDescription());
                startActivity(intent);
            } else {
                // The message comes from the database and may be null if the item has none.
                showDialog(videoDtolist.get(position).getMessage());
            }
        } else {
            Toast.makeText(VideoListActivity.this, "No Internet Available", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Builds an alert titled "Oopss!!!" with a single OK action whose handler is null;
     * setCancelable(false) is applied before show.
     */
    void showDialog(String message) {

        BGAAlertController alertController = new BGAAlertController(this, "Oopss!!!", message, BGAAlertController.AlertControllerStyle.Alert);



        alertController.addAction(new BGAAlertAction("OK", BGAAlertAction.AlertActionStyle.Cancel, null));

        alertController.setCancelable(false);

        alertController.show();
    }

    /**
     * Creates a new adapter over the current list each time data changes, replacing the previous
     * one.
     */
    void setAdapter() {
        videoListAdapter = new VideoListAdapter(VideoListActivity.this, videoDtolist);
        lvEvents.setAdapter(videoListAdapter);
        lvEvents.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops later callbacks from touching views of the destroyed activity.
        mFirebaseDatabaseReference.removeEventListener(valueEventListener);
        super.onDestroy();
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    /**
     * If the ad is still loading or failed to load, the activity finishes at once; otherwise
     * finishing waits for onAdClosed.
     */
    public void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }

    }

}
