/*
 * Application class that adds nothing to MultiDexApplication's startup.
 */
package my.tv.live.gio.app

import android.support.multidex.MultiDexApplication

class IAP :MultiDexApplication(){

    override fun onCreate() {
        super.onCreate()
    }
}
