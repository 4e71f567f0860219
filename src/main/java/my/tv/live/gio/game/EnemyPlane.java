package my.tv.live.gio.game;

import android.graphics.Bitmap;

/** 敌机: flies down, loses one power per bullet hit and is destroyed at 0 */
public class EnemyPlane extends AutoSprite {

	// 生命值
	private int power = 1;
	// 打掉后的得分数
	private int value = 0;

	public EnemyPlane(Bitmap bitmap) {
		super(bitmap);
		setSpeed(3);
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getPower() {
		return power;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** 被子弹击中: true when this hit destroyed the plane */
	public boolean hit() {
		power--;
		if (power <= 0) {
			destroy();
			return true;
		}
		return false;
	}
}
