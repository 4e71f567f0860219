/*
 * A bitmap placed by its top-left corner. Width and height come from the bitmap, and a destroyed
 * flag marks sprites that GameView skips in hit checks and then removes.
 */
package my.tv.live.gio.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** 精灵: a bitmap with its top-left corner at (x, y) */
public class Sprite {

	private final Bitmap bitmap;
	private float x;
	private float y;
	private boolean destroyed = false;

	public Sprite(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void move(float dx, float dy) {
		moveTo(x + dx, y + dy);
	}

	/**
	 * RectF.intersects needs a strict overlap, so sprites that only touch along an edge do not
	 * collide.
	 */
	public boolean collidesWith(Sprite other) {
		return RectF.intersects(new RectF(x, y, x + getWidth(), y + getHeight()),
				new RectF(other.x, other.y, other.x + other.getWidth(), other.y + other.getHeight()));
	}

	public void destroy() {
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}
}
