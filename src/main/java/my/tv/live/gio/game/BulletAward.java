/*
 * Bullet reward sprite that only passes its bitmap up to Award.
 */
package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 子弹的奖励 */
public class BulletAward extends Award{

	public BulletAward(Bitmap bitmap) {
		super(bitmap);
	}
	
}
