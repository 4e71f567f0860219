/*
 * Small enemy plane that starts with power 1 and score value 1000.
 */
package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 小型敌机 */
public class SmallEnemyPlane extends EnemyPlane {

	public SmallEnemyPlane(Bitmap bitmap) {
		super(bitmap);
		// 设置生命值
		setPower(1);
		//设置打掉后的得分数
		setValue(1000);
	}
	
}
