package my.tv.live.gio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import my.tv.live.gio.R;

/** Walks the app as a user does: from the launcher activity, through taps, to the screens they start. */
public final class Screens {

    private Screens() {
    }

    public static MainActivity main(int gamecount) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.live.app.pref", Context.MODE_PRIVATE)
                .edit().putInt("gamecount", gamecount).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The grid of the tab whose fragment is of the given class. */
    public static RecyclerView grid(MainActivity main, Class<? extends Fragment> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no page " + page);
    }

    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Starts the activity that the given one asked for, after checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
