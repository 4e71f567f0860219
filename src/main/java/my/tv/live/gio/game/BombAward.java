/*
 * Bomb reward sprite that only passes its bitmap up to Award.
 */
package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 炸弹的奖励 */
public class BombAward extends Award {

	public BombAward(Bitmap bitmap) {
		super(bitmap);
	}
	
}
