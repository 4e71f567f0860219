package my.tv.live.gio.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import my.tv.live.gio.game.GameView

/**
 * Shows the plane game. A game played to its end counts one play in "gamecount"; leaving before
 * that counts nothing.
 */
class GameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(GameView(this))
    }
}
