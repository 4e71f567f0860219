/*
 * Big enemy plane that starts with power 10 and score value 30000.
 */
package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 大型敌机 */
public class BigEnemyPlane extends EnemyPlane {

	public BigEnemyPlane(Bitmap bitmap) {
		super(bitmap);
		// 设置生命值
		setPower(10);
		//设置打掉后的得分数
		setValue(30000);
	}
	
}
