/*
 * Middle enemy plane that starts with power 4 and score value 6000.
 */
package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 中型敌机 */
public class MiddleEnemyPlane extends EnemyPlane {

	public MiddleEnemyPlane(Bitmap bitmap) {
		super(bitmap);
		// 设置生命值
		setPower(4);
		//设置打掉后的得分数
		setValue(6000);
	}
	
}
