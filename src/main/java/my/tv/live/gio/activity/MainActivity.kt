/*
 * Hosts the main screen: a toolbar with a navigation drawer, and a tabbed ViewPager showing two
 * fragments. onCreate wires the drawer toggle, builds the fragment array that the inner pager
 * adapter reads by index, shows a start dialog, and begins loading an interstitial ad. A back
 * press goes through showAd: a loaded ad is shown and the activity finishes once the ad is closed;
 * otherwise the activity finishes at once. Drawer and toolbar items open the game screen, a share
 * chooser or an about dialog.
 */
package my.tv.live.gio.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem

import cn.bingoogolapple.alertcontroller.BGAAlertAction
import cn.bingoogolapple.alertcontroller.BGAAlertController

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import my.tv.live.gio.R
import my.tv.live.gio.fragment.PopularFragment
import my.tv.live.gio.fragment.VideoFragment

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * The [android.support.v4.view.PagerAdapter] that will provide
     * fragments for each of the sections.
     */
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    /**
     * The [ViewPager] that will host the section contents.
     */
    private lateinit var mViewPager: ViewPager
    /**
     * Fragments served by the adapter, in tab order. getItem and getCount read this array, so it
     * is filled before the adapter is created.
     */
    private lateinit var mPages: Array<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_menu)
        setSupportActionBar(toolbar)
        // The toggle ties the drawer's open and close to the toolbar navigation icon. syncState
        // then makes the icon match the drawer's current state.
        val toggle = ActionBarDrawerToggle(this@MainActivity, findViewById<DrawerLayout>(R.id.drawer_layout), toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerListener(toggle)
        toggle.syncState()
        // Drawer item taps are handled by onNavigationItemSelected in this activity.
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        mPages = arrayOf(VideoFragment(), PopularFragment())
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container)
        // The tabs follow the pager's pages and take their titles from the adapter's getPageTitle.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(mViewPager)
        mViewPager.setAdapter(mSectionsPagerAdapter)
        // The dialog shows on every run of onCreate, including when the activity is recreated.
        showDialog()
        // The ad starts loading here so it may be ready by the time back is pressed. Loading is
        // asynchronous, so until it completes isLoaded in showAd stays false.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.interstitial_ad_unit_id)
        val adRequestBig = AdRequest.Builder().build()


        mInterstitialAd.loadAd(adRequestBig)
        // Closing the interstitial ends the activity.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                finish()
            }

        }
    }

    /**
     * Assigned only in onCreate. Reading it before then, for example by calling showAd, throws for
     * an uninitialized lateinit.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * If the ad is not loaded yet, because it is still loading or has failed, the activity
     * finishes immediately. Otherwise finish waits for onAdClosed.
     */
    fun showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show()
        }else{
            finish()
        }
    }

    private fun showDialog() {
        // The agree action closes the drawer with animation. The other action has no handler and
        // only dismisses. Being non-cancelable, the dialog closes only through one of its two
        // buttons.
        val dialog = BGAAlertController(this@MainActivity, getString(R.string.tip), getString(R.string.start_dialog_msg), BGAAlertController.AlertControllerStyle.Alert)
        dialog.addAction(BGAAlertAction(getString(R.string.agree), BGAAlertAction.AlertActionStyle.Destructive) { findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START, true) })
        dialog.addAction(BGAAlertAction(getString(R.string.noagree), BGAAlertAction.AlertActionStyle.Cancel, null))
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The same prebuilt fragment instances from mPages are returned for each position rather than
     * being created anew in getItem.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mPages[position]
        }

        override fun getCount(): Int {
            return mPages.size
        }

        /**
         * Only positions 0 and 1 have titles; any other position gets null.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return getString(R.string.faxian)
                1 -> return getString(R.string.local)
            }
            return null
        }
    }


    /**
     * Ids not matched below fall through. The drawer closes and true is returned in every case,
     * which marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId

        when (id) {
            R.id.nav_camera -> {
                val intent=Intent(this@MainActivity,GameActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_share -> {
                // share_msg is formatted with the app name passed as both arguments.
                val txt = java.lang.String.format(getString(R.string.share_msg), getString(R.string.app_name), getString(R.string.app_name))
                val i = Intent(Intent.ACTION_SEND)
                i.putExtra(Intent.EXTRA_TEXT, txt)
                i.setType("text/plain")
                startActivity(Intent.createChooser(i, getString(R.string.action_share)))
            }
            R.id.nav_about ->{
                showAbout()
            }
        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(Gravity.START)
        return true
    }

    private fun showAbout() {
        val dialog = BGAAlertController(this@MainActivity, getString(R.string.aboutme), getString(R.string.about_msg), BGAAlertController.AlertControllerStyle.Alert)
        dialog.addAction(BGAAlertAction(getString(R.string.know), BGAAlertAction.AlertActionStyle.Default, null))
        dialog.show()
    }
    /**
     * Adds the items from menu_main2 to the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main2, menu)
        return true
    }

    /**
     * The share item repeats the drawer's share flow. Every item, share included, is still passed
     * to super, and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId
        when(id){
            R.id.action_main_share->{
                val txt = java.lang.String.format(getString(R.string.share_msg), getString(R.string.app_name), getString(R.string.app_name))
                val i = Intent(Intent.ACTION_SEND)
                i.putExtra(Intent.EXTRA_TEXT, txt)
                i.setType("text/plain")
                startActivity(Intent.createChooser(i, getString(R.string.action_share)))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * onDestroy, onPause and onResume only delegate to super.
     */
    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()



    }

    /**
     * super is never called, so back leaves the screen only through the finish calls in showAd or
     * onAdClosed.
     */
    override fun onBackPressed() {
        showAd()
    }
}
