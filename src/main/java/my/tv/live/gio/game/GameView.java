/*
 * Runs the plane game as a custom View. A Runnable posted on the view calls frame every 30 ms from
 * attach until the game ends or the view detaches. Each frame spawns, fires, moves, resolves hits
 * and culls, then invalidate leads to onDraw. Touches drag the player's plane, and bullets,
 * enemies and awards sit in one list of lists, so moving, culling and drawing treat them alike.
 * Fields without private are package-visible, and GameTest sets and reads them directly.
 */
package my.tv.live.gio.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import my.tv.live.gio.R;

/**
 * 游戏界面: runs a frame every FRAME_MILLIS while attached and draws the sprites and the score.
 * An enemy touching the player's plane ends the game and counts one play in "gamecount".
 */
public class GameView extends View {

	static final int FRAME_MILLIS = 30;
	// 每帧出现敌机、奖励的机会
	private static final int ENEMY_CHANCE = 25;
	/**
	 * Spawning acts only when nextInt of the chance gives 0. An enemy therefore appears with odds
	 * 1/25 per frame, about every 750 ms at 30 ms frames, and an award with odds 1/500, about
	 * every 15 s.
	 */
	private static final int AWARD_CHANCE = 500;

	/**
	 * Every spawn decision goes through this field. A Random whose nextInt(bound) returns bound -
	 * 1 never spawns anything.
	 */
	Random random = new Random();
	final PlayerPlane plane;
	final List<EnemyPlane> enemies = new ArrayList<>();
	final List<Bullet> bullets = new ArrayList<>();
	final List<Award> awards = new ArrayList<>();
	long score = 0;
	boolean over = false;

	/**
	 * The same list objects are held here, in the order bullets, enemies, awards. Updates, culls
	 * and drawing follow that order, so awards paint over enemies and bullets.
	 */
	private final List<List<? extends AutoSprite>> sprites = Arrays.asList(bullets, enemies, awards);
	private final Paint paint = new Paint();
	private final Bitmap bulletBitmap;
	private final Bitmap smallBitmap;
	private final Bitmap middleBitmap;
	private final Bitmap bigBitmap;
	private final Bitmap bulletAwardBitmap;
	private final Bitmap bombAwardBitmap;
	/**
	 * Each run reschedules itself, so frames are 30 ms apart plus the frame's own time. Once over
	 * is set, no further frame is posted and the last picture stays.
	 */
	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			frame();
			if (!over) {
				postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public GameView(Context context) {
		super(context);
		plane = new PlayerPlane(load(R.drawable.game_plane));
		bulletBitmap = load(R.drawable.game_bullet);
		smallBitmap = load(R.drawable.game_small_enemy);
		middleBitmap = load(R.drawable.game_middle_enemy);
		bigBitmap = load(R.drawable.game_big_enemy);
		bulletAwardBitmap = load(R.drawable.game_bullet_award);
		bombAwardBitmap = load(R.drawable.game_bomb_award);
		paint.setColor(Color.WHITE);
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	private Bitmap load(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Centres the plane at mid-width, one plane height above the bottom. For example, with h =
		// 800 and a plane 100 high, the centre is at 700 and the bottom edge at 750.
		plane.centerTo(w / 2f, h - plane.getHeight());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with removeCallbacks on detach, so only an attached view runs frames. Attaching
		// again posts the task again.
		postDelayed(frameTask, FRAME_MILLIS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(frameTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!over) {
			// Down, move and up events all centre the plane under the finger. Returning true keeps
			// the rest of the gesture coming to this view.
			plane.centerTo(event.getX(), event.getY());
		}
		return true;
	}

	/** 一帧: spawn, fire, move, then collide */
	void frame() {
		if (over) {
			return;
		}
		spawn();
		// Bullets join the list before the update pass, so they already move in the frame they are
		// fired.
		bullets.addAll(plane.fire(bulletBitmap));
		for (List<? extends AutoSprite> list : sprites) {
			for (AutoSprite sprite : list) {
				sprite.update();
			}
		}
		for (Bullet bullet : bullets) {
			for (EnemyPlane enemy : enemies) {
				// Destroyed flags, rather than removal, keep these loops valid. A bullet is spent
				// on the first live enemy it overlaps, and an enemy destroyed earlier in the pass
				// takes no more hits.
				if (!bullet.isDestroyed() && !enemy.isDestroyed() && bullet.collidesWith(enemy)) {
					bullet.destroy();
					if (enemy.hit()) {
						// Scores only on the hit that brings power to 0.
						score += enemy.getValue();
					}
				}
			}
		}
		for (Award award : awards) {
			if (!award.isDestroyed() && award.collidesWith(plane)) {
				award.destroy();
				// Any award that is not a BombAward counts as a bullet award.
				if (award instanceof BombAward) {
					bomb();
				} else {
					plane.takeBulletAward();
				}
			}
		}
		// This check runs after bullets and bombs, so an enemy destroyed this frame cannot end the
		// game even while it overlaps the plane.
		for (EnemyPlane enemy : enemies) {
			if (!enemy.isDestroyed() && enemy.collidesWith(plane)) {
				gameOver();
				break;
			}
		}
		for (List<? extends AutoSprite> list : sprites) {
			for (Iterator<? extends AutoSprite> it = list.iterator(); it.hasNext(); ) {
				AutoSprite sprite = it.next();
				// Removes destroyed sprites and those wholly below the bottom or wholly above the
				// top. A new spawn starts at y = -height and has moved down before this check, so
				// it survives.
				if (sprite.isDestroyed() || sprite.getY() > getHeight() || sprite.getY() + sprite.getHeight() < 0) {
					it.remove();
				}
			}
		}
		// Only schedules onDraw; nothing is painted inside frame.
		invalidate();
	}

	/** 随机出现: small planes most often, big ones rarest; now and then an award */
	private void spawn() {
		if (random.nextInt(ENEMY_CHANCE) == 0) {
			// kind runs from 0 to 19. Values 0–13 give a small plane (70%), 14–18 a middle one
			// (25%) and 19 a big one (5%).
			int kind = random.nextInt(20);
			EnemyPlane enemy = kind < 14 ? new SmallEnemyPlane(smallBitmap)
					: kind < 19 ? new MiddleEnemyPlane(middleBitmap) : new BigEnemyPlane(bigBitmap);
			// The x value keeps the enemy within the width. Math.max keeps nextInt's bound at
			// least 1, giving x = 0 when the view is narrower than the bitmap or has width 0.
			enemy.moveTo(random.nextInt(Math.max(1, getWidth() - enemy.getWidth())), -enemy.getHeight());
			enemies.add(enemy);
		}
		if (random.nextInt(AWARD_CHANCE) == 0) {
			Award award = random.nextBoolean() ? new BulletAward(bulletAwardBitmap) : new BombAward(bombAwardBitmap);
			award.moveTo(random.nextInt(Math.max(1, getWidth() - award.getWidth())), -award.getHeight());
			awards.add(award);
		}
	}

	/** 炸弹: every enemy on screen is destroyed and scores its value */
	private void bomb() {
		// Skipping enemies that are already destroyed stops one shot down this frame from scoring
		// twice.
		for (EnemyPlane enemy : enemies) {
			if (!enemy.isDestroyed()) {
				enemy.destroy();
				score += enemy.getValue();
			}
		}
	}

	private void gameOver() {
		over = true;
		SharedPreferences sp = getContext().getSharedPreferences("com.live.app.pref", Context.MODE_PRIVATE);
		// Reads, adds one and writes back, with 0 when the key is missing. apply commits in memory
		// at once and writes to disk later.
		sp.edit().putInt("gamecount", sp.getInt("gamecount", 0) + 1).apply();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0x10, 0x20, 0x3a));
		for (List<? extends AutoSprite> list : sprites) {
			for (AutoSprite sprite : list) {
				sprite.draw(canvas, paint);
			}
		}
		plane.draw(canvas, paint);
		// The baseline sits one text size plus 10 px down, so the text clears the top edge.
		canvas.drawText("Score: " + score, 10, paint.getTextSize() + 10, paint);
		if (over) {
			canvas.drawText("Game over! Final score: " + score, 10, getHeight() / 2f, paint);
		}
	}
}
