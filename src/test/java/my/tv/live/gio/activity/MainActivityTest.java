/*
 * Robolectric tests of MainActivity's start screen with gamecount 0. They check the two tabs, the
 * start dialog, the drawer closing when that dialog's positive button is pressed, and the share
 * and about entries of the drawer and toolbar menu. Each test builds the activity through
 * Screens.main, which writes gamecount before setup.
 */
package my.tv.live.gio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.os.Looper;
import android.view.Gravity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import my.tv.live.gio.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTabsStartDialogAndDrawer() {
        MainActivity activity = Screens.main(0);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.faxian), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.local), tabs.getTabAt(1).getText());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.tip), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.start_dialog_msg), shadowOf(dialog).getMessage());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The positive button is expected to close the open drawer as well as the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric draws no frames, so the drawer's closing animation is stepped here.
        for (int frame = 0; frame < 100; frame++) {
            // 100 steps of 16 ms give 1.6 s of looper time, and computeScroll lets the drawer
            // advance its settling on each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerVisible(Gravity.START));
    }

    @Test
    public void shareFromDrawerAndToolbarOffersAChooserWithTheMessage() {
        MainActivity activity = Screens.main(0);
        String name = activity.getString(R.string.app_name);
        // share_msg is formatted with the app name passed twice.
        String message = String.format(activity.getString(R.string.share_msg), name, name);
        NavigationView nav = activity.findViewById(R.id.nav_view);

        // Both entries start a chooser, and the loop below reads them in start order, drawer entry
        // first.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        shadowOf(activity).clickMenuItem(R.id.action_main_share);
        for (int i = 0; i < 2; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass reads the next
            // chooser.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(activity.getString(R.string.action_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", send.getType());
            assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
            // Fails if the formatted text leaves out the app name.
            assertTrue(message.contains(name));
        }
    }

    @Test
    public void aboutShowsItsDialog() {
        MainActivity activity = Screens.main(0);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.aboutme), dialog.getTitle());
        assertEquals(activity.getString(R.string.about_msg), dialog.getMessage());
    }
}
