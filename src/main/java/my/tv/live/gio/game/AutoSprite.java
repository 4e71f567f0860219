package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 自动移动的精灵: moves down by its speed each frame, up when the speed is negative */
public class AutoSprite extends Sprite {

	private float speed;

	public AutoSprite(Bitmap bitmap) {
		super(bitmap);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/** 每帧移动一次 */
	public void update() {
		move(0, speed);
	}
}
