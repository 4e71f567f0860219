/*
 * Robolectric tests that walk the grids, DetailActivity and VideoListActivity through Screens,
 * each starting with gamecount 3. At that count, GameTest shows that tapping the first entry opens
 * DetailActivity instead of the game dialog. assertOopss checks the error dialog and is shared
 * with VideoListActivityTest.
 */
package my.tv.live.gio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import my.tv.live.gio.R;
import my.tv.live.gio.fragment.PopularFragment;
import my.tv.live.gio.fragment.VideoFragment;

/** The tabs' grids, DetailActivity and VideoListActivity on the sample data of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void gridsFillAndLeadThroughDetailToVideoListAndBack() {
        MainActivity main = Screens.main(3);
        RecyclerView popular = Screens.grid(main, PopularFragment.class);
        // Both tabs show the three sample entries.
        assertEquals(3, popular.getAdapter().getItemCount());
        RecyclerView fresh = Screens.grid(main, VideoFragment.class);
        assertEquals(3, fresh.getAdapter().getItemCount());

        // tap first runs pending main-thread work, so the grid's data has arrived before the row
        // is looked up.
        Screens.tap(fresh, 0);
        DetailActivity detail = Screens.follow(main, DetailActivity.class);
        assertEquals("News", detail.getSupportActionBar().getTitle());
        RecyclerView categories = detail.findViewById(R.id.detaillist);
        assertEquals(3, categories.getAdapter().getItemCount());

        Screens.tap(categories, 0);
        VideoListActivity videos = Screens.follow(detail, VideoListActivity.class);
        ListView list = videos.findViewById(R.id.lv_events);
        // The first sub-category holds two videos.
        assertEquals(2, list.getAdapter().getCount());

        // Back finishes each screen; Robolectric records the finishing rather than showing the
        // previous screen.
        videos.onBackPressed();
        detail.onBackPressed();
        main.onBackPressed();
        assertTrue(videos.isFinishing() && detail.isFinishing() && main.isFinishing());
    }

    @Test
    public void disabledEntriesShowOopss() {
        MainActivity main = Screens.main(3);
        // Entry 1 of this grid is disabled, as is entry 1 of the detail list below, and both give
        // the same message.
        Screens.tap(Screens.grid(main, VideoFragment.class), 1);
        assertOopss("This category is not available at the moment. Please try again later.");

        Screens.tap(Screens.grid(main, VideoFragment.class), 0);
        DetailActivity detail = Screens.follow(main, DetailActivity.class);
        Screens.tap(detail.findViewById(R.id.detaillist), 1);
        assertOopss("This category is not available at the moment. Please try again later.");
    }

    @Test
    public void emptyNodeShowsEmptyView() {
        MainActivity main = Screens.main(3);
        // Entry 1 of the popular grid opens a detail with nothing in it, so the list is hidden and
        // the empty view shown.
        Screens.tap(Screens.grid(main, PopularFragment.class), 1);
        DetailActivity detail = Screens.follow(main, DetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.detaillist).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailempty).getVisibility());
    }

    /**
     * Removes each page right after it starts loading, then runs the queued work. The test has no
     * assertions, so it passes as long as nothing throws when data reaches a removed page.
     */
    @Test
    public void aGridLeftBeforeItsDataArrivesIsNotUpdated() {
        MainActivity main = Screens.main(3);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof VideoFragment) {
                ((VideoFragment) page).initData();
            } else {
                ((PopularFragment) page).initData();
            }
            main.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertOopss(String message) {
        // Uses the latest dialog Robolectric recorded, so it must be called right after the tap
        // that should open it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Oopss!!!", shadowOf(dialog).getTitle());
        assertEquals(message, shadowOf(dialog).getMessage());
    }
}
