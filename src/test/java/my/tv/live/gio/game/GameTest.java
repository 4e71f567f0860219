/*
 * Robolectric tests that run GameView inside GameActivity and step frame() by hand. view() swaps
 * in a Random whose nextInt(bound) returns bound - 1, which is never 0, so spawn adds nothing and
 * each test places its own enemies and awards. gamecount is read from the same preferences file
 * GameView writes.
 */
package my.tv.live.gio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import my.tv.live.gio.R;
import my.tv.live.gio.activity.DetailActivity;
import my.tv.live.gio.activity.GameActivity;
import my.tv.live.gio.activity.MainActivity;
import my.tv.live.gio.activity.Screens;
import my.tv.live.gio.fragment.VideoFragment;

/** The game in the real GameActivity, one frame at a time, with no random enemies or awards. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static GameView view(GameActivity activity) {
        // The GameView is the only child of the content frame, because GameActivity passes it to
        // setContentView.
        GameView view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view.random = new Random() {
            @Override
            public int nextInt(int bound) {
                // For example, nextInt(25) gives 24, so the enemy roll fails, and nextInt(500)
                // gives 499, so the award roll fails.
                return bound - 1;
            }
        };
        return view;
    }

    static Bitmap bitmap(GameView view, int id) {
        return BitmapFactory.decodeResource(view.getResources(), id);
    }

    static int gamecount(Context context) {
        return context.getSharedPreferences("com.live.app.pref", Context.MODE_PRIVATE).getInt("gamecount", 0);
    }

    @Test
    public void eachFinishedGameCountsAndTheThirdUnlocksVideos() {
        MainActivity main = Screens.main(0);
        ActivityController<GameActivity> left = Robolectric.buildActivity(GameActivity.class).setup();
        for (int i = 0; i < 20; i++) {
            // With no enemies, twenty frames cannot end the game.
            view(left.get()).frame();
        }
        left.pause().stop().destroy();
        // A game left unfinished adds nothing.
        assertEquals(0, gamecount(main));

        for (int play = 1; play <= 3; play++) {
            // Until three games have finished, this tap shows the "Play Game!!!" dialog, whose
            // positive button starts GameActivity.
            Screens.tap(Screens.grid(main, VideoFragment.class), 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Play Game!!!", shadowOf(dialog).getTitle());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            GameView view = view(Screens.follow(main, GameActivity.class));
            EnemyPlane enemy = new SmallEnemyPlane(bitmap(view, R.drawable.game_small_enemy));
            // Placed on the plane, so the enemy check in this frame ends the game.
            enemy.moveTo(view.plane.getX(), view.plane.getY());
            view.enemies.add(enemy);
            view.frame();
            assertTrue(view.over);
            // Each ended game adds exactly one.
            assertEquals(play, gamecount(main));
        }
        // After the third game, the same tap opens DetailActivity.
        Screens.tap(Screens.grid(main, VideoFragment.class), 0);
        Screens.follow(main, DetailActivity.class);
    }

    @Test
    public void middlePlaneSurvivesThreeHitsAndScoresOnTheFourth() {
        GameView view = view(Robolectric.buildActivity(GameActivity.class).setup().get());
        EnemyPlane middle = new MiddleEnemyPlane(bitmap(view, R.drawable.game_middle_enemy));
        // Same x as the plane, at the top, so the bullets fired from the plane's centre climb into
        // it.
        middle.moveTo(view.plane.getX(), 0);
        view.enemies.add(middle);
        int hits = 0;
        // The 200-frame cap ends the loop if the bullets never destroy it.
        for (int frame = 0; frame < 200 && !middle.isDestroyed(); frame++) {
            int power = middle.getPower();
            view.frame();
            // A drop in power marks a hit in that frame.
            if (middle.getPower() < power) {
                hits++;
                assertEquals(hits == 4, middle.isDestroyed());
                // Score stays 0 until the fourth hit, which destroys the middle plane and adds its
                // value of 6000.
                assertEquals(hits == 4 ? 6000 : 0, view.score);
            }
        }
        assertEquals(4, hits);
        // Removed in the same frame it was destroyed.
        assertFalse(view.enemies.contains(middle));
        assertFalse(view.over);
    }

    @Test
    public void bombAwardClearsTheEnemiesOnScreen() {
        GameView view = view(Robolectric.buildActivity(GameActivity.class).setup().get());
        EnemyPlane small = new SmallEnemyPlane(bitmap(view, R.drawable.game_small_enemy));
        EnemyPlane big = new BigEnemyPlane(bitmap(view, R.drawable.game_big_enemy));
        // The small plane stays at its initial (0, 0), and both are on screen when the bomb goes
        // off.
        big.moveTo(200, 0);
        view.enemies.add(small);
        view.enemies.add(big);
        Award bomb = new BombAward(bitmap(view, R.drawable.game_bomb_award));
        bomb.moveTo(view.plane.getX(), view.plane.getY());
        view.awards.add(bomb);
        view.frame();
        assertTrue(view.enemies.isEmpty());
        // The bomb caught this frame destroys both enemies, which together score 31000, and
        // culling empties the list.
        assertEquals(31000, view.score);
    }

    @Test
    public void bulletAwardFiresTwoBulletsSideBySide() {
        GameView view = view(Robolectric.buildActivity(GameActivity.class).setup().get());
        // The plane's frame counter starts at 0, and 0 % 6 == 0, so the first frame fires one
        // bullet.
        view.frame();
        assertEquals(1, view.bullets.size());
        Award award = new BulletAward(bitmap(view, R.drawable.game_bullet_award));
        award.moveTo(view.plane.getX(), view.plane.getY());
        view.awards.add(award);
        // The award is caught in the first of these frames, after that frame's fire step. Counters
        // 1–5 fire nothing, and counter 6 fires the side-by-side pair.
        for (int frame = 0; frame < 6; frame++) {
            view.frame();
        }
        assertEquals(3, view.bullets.size());
        // Index 0 is the first single bullet; 1 and 2 are the pair, left first.
        Bullet left = view.bullets.get(1);
        Bullet right = view.bullets.get(2);
        assertEquals(left.getY(), right.getY(), 0);
        assertTrue(right.getX() > left.getX());
    }
}
