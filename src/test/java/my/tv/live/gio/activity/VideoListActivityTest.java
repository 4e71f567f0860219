/*
 * Robolectric tests that open VideoListActivity the way a user reaches it: gamecount 3, entry 0 of
 * the VideoFragment grid, then one sub-category of the detail list. They check the adapter's rows
 * and that an enabled row starts YoutubeActivity with title, description and url. They also check
 * that a disabled row shows its own message, that without a network a tap only toasts, and that an
 * empty sub-category shows the no-events text.
 */
package my.tv.live.gio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import my.tv.live.gio.R;
import my.tv.live.gio.fragment.VideoFragment;

/** The video list of new/c1/videos/s1/videos, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Sub-category 0 holds two videos, 1 is disabled and 2 is empty.
     */
    static VideoListActivity open(int subCategory) {
        MainActivity main = Screens.main(3);
        Screens.tap(Screens.grid(main, VideoFragment.class), 0);
        DetailActivity detail = Screens.follow(main, DetailActivity.class);
        Screens.tap(detail.findViewById(R.id.detaillist), subCategory);
        return Screens.follow(detail, VideoListActivity.class);
    }

    static void tap(VideoListActivity videos, int position) {
        ListView list = videos.findViewById(R.id.lv_events);
        // A fresh row from the adapter is passed as the clicked view. The position is also passed
        // as the id, matching getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listFillsAndEnabledEntryPlays() {
        VideoListActivity videos = open(0);
        assertEquals(View.GONE, videos.findViewById(R.id.pb_events).getVisibility());
        ListView list = videos.findViewById(R.id.lv_events);
        // A null convertView makes getView inflate a new row, so row 1 can be read without a
        // layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Night bulletin", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("The day in review", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        tap(videos, 0);
        YoutubeActivity player = Screens.follow(videos, YoutubeActivity.class);
        assertEquals("Morning bulletin", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals("The day's first headlines", ((TextView) player.findViewById(R.id.video_desc)).getText().toString());
        // The url in the "id" extra is loaded as it stands.
        assertEquals("https://www.youtube.com/embed/morning", shadowOf(player.<android.webkit.WebView>findViewById(R.id.video_player)).getLastLoadedUrl());
    }

    @Test
    public void disabledEntryShowsItsOwnMessage() {
        VideoListActivity videos = open(0);
        tap(videos, 1);
        BrowseTest.assertOopss("The night bulletin airs after 22:00.");
    }

    @Test
    public void withoutNetworkATapOnlyToasts() {
        VideoListActivity videos = open(0);
        ConnectivityManager connectivity = (ConnectivityManager) videos.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activity is expected to read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(videos, 0);
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
        // null means no activity was started.
        assertNull(shadowOf(videos).getNextStartedActivity());
    }

    @Test
    public void subCategoryWithoutVideosShowsNoEvents() {
        VideoListActivity videos = open(2);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.tv_no_events).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.lv_events).getVisibility());
    }
}
