/*
 * Bullet sprite whose speed is set to -10 when it is built.
 */
package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 子弹 */
public class Bullet extends AutoSprite {

	public Bullet(Bitmap bitmap) {
		super(bitmap);
		//设置子弹是向上飞的
		setSpeed(-10);
	}
	
}
