package my.tv.live.gio.game;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** 战斗机: the player's plane, fires every few frames, two bullets side by side after a BulletAward */
public class PlayerPlane extends Sprite {

	private static final int FIRE_INTERVAL = 6;
	private static final int DOUBLE_BULLET_FRAMES = 300;

	private int frame = 0;
	private int doubleBulletFrames = 0;

	public PlayerPlane(Bitmap bitmap) {
		super(bitmap);
	}

	/** 跟随手指 */
	public void centerTo(float x, float y) {
		moveTo(x - getWidth() / 2f, y - getHeight() / 2f);
	}

	public void takeBulletAward() {
		doubleBulletFrames = DOUBLE_BULLET_FRAMES;
	}

	/** 发射子弹: the bullets fired in this frame, none between shots */
	public List<Bullet> fire(Bitmap bulletBitmap) {
		List<Bullet> bullets = new ArrayList<>();
		if (frame++ % FIRE_INTERVAL == 0) {
			float center = getX() + getWidth() / 2f;
			float[] xs = doubleBulletFrames > 0 ? new float[]{center - getWidth() / 4f, center + getWidth() / 4f} : new float[]{center};
			for (float x : xs) {
				Bullet bullet = new Bullet(bulletBitmap);
				bullet.moveTo(x - bullet.getWidth() / 2f, getY() - bullet.getHeight());
				bullets.add(bullet);
			}
		}
		if (doubleBulletFrames > 0) {
			doubleBulletFrames--;
		}
		return bullets;
	}
}
