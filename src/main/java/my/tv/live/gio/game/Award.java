package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 奖励: falls down the screen until the player's plane catches it */
public class Award extends AutoSprite {

	public Award(Bitmap bitmap) {
		super(bitmap);
		setSpeed(5);
	}
}
