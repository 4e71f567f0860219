/*
 * Shows a two-column grid of the videos stored under one category in Firebase Realtime Database
 * and opens a video list for an enabled item. onCreate reads the category keys from the launching
 * intent, binds an adapter to the shared datas list, then registers a database listener that
 * refills that list on every change. Leaving through back or the toolbar's up button goes through
 * showAd, which shows an interstitial ad first when one is loaded. The listener registered in
 * initData is removed in onDestroy.
 */
package my.tv.live.gio.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.alertcontroller.BGAAlertAction
import cn.bingoogolapple.alertcontroller.BGAAlertController

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.activity_detail.*

import my.tv.live.gio.R
import my.tv.live.gio.bean.VideoModel

class DetailActivity : AppCompatActivity() {

    /**
     * Its listener finishes the activity when the ad is closed, so showing it replaces an
     * immediate finish.
     */
    lateinit var mInterstitialAd: InterstitialAd
    /**
     * Replaced by the intent's "title" extra in initToolbar and shown as the action bar title.
     */
    var title: String = "videos"

    /**
     * Category key from the intent; together with type it forms the database path, so both must be
     * set before initData runs.
     */
    var id: String = ""
    var type: String = ""
    /**
     * The same list instance is held by the adapter and refilled in place by the database
     * listener, so it must not be reassigned after the adapter is built.
     */
    lateinit var datas: ArrayList<VideoModel>
    lateinit var mFirebaseDatabaseReference: DatabaseReference
    lateinit var valueEventListener: ValueEventListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        initToolbar()

        detaillist.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        datas = ArrayList()

        // Each item shows the title, the size and the image; the same drawable serves as
        // placeholder and as error image.
        val adapter = object : CommonAdapter<VideoModel>(this, R.layout.recyclerview_item, datas) {
            override fun convert(holder: ViewHolder?, videoModel: VideoModel?, position: Int) {
                if (videoModel != null) {
                    val imgUrl = videoModel.imageUrl
                    holder?.setText(R.id.text_name, videoModel.title)
                    holder?.setText(R.id.text_size, videoModel.size)

                    Glide.with(mContext.applicationContext).load(imgUrl).apply(RequestOptions().centerCrop().error(R.drawable.ic_video_thumb).placeholder(R.drawable.ic_video_thumb))
                            .into(holder?.getView<ImageView>(R.id.item_img))

                }
            }
        }

        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Position indexes datas directly, which stays valid because the adapter renders
                // that same list.
                val videoModel = datas[position]

                val enabled = videoModel.enabled

                if(enabled){
                    // The category id goes out as "videoId" and the clicked item's own key as
                    // "id".
                    val i = Intent(this@DetailActivity, VideoListActivity::class.java)
                    i.putExtra("videoId", id)
                    i.putExtra("title", videoModel.title)
                    i.putExtra("type", type)
                    i.putExtra("id", videoModel.id)
                    startActivity(i)
                }else{
                    showDialog("This category is not available at the moment. Please try again later.")
                }
            }

            // Returning false leaves long presses unconsumed.
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })

        detaillist.adapter = adapter

        // Runs after initToolbar, so type and id already hold the intent values when the path is
        // built.
        initData()

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.interstitial_ad_unit_id)

        val adRequestBig = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequestBig)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                finish()
            }
        }

    }

    private fun showDialog(message: String) {
        // The dialog cannot be dismissed by tapping outside; only the OK action closes it.
        val mAlertController = BGAAlertController(this@DetailActivity, "Oopss!!!", message, BGAAlertController.AlertControllerStyle.Alert)
        mAlertController.addAction(BGAAlertAction("OK", BGAAlertAction.AlertActionStyle.Cancel, null))
        mAlertController.setCancelable(false)
        mAlertController.show()
    }

    fun initData() {
        //核心类 DatabaseReference
        mFirebaseDatabaseReference = FirebaseDatabase
                .getInstance().reference.child(type).child(id).child("videos")

        System.out.print(mFirebaseDatabaseReference)
        // Removed in onDestroy.
        valueEventListener = mFirebaseDatabaseReference.addValueEventListener(object : ValueEventListener {
            // Each child must hold string title, imageUrl and size values and a boolean enabled
            // value; a missing or differently typed value makes the cast throw.
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Clearing first means each snapshot replaces the whole list rather than appending
                // to it.
                datas.clear()
                for (dsp in dataSnapshot.children) {
                    val id = dsp.key as String
                    val title = dsp.child("title").value as String
                    val imageUrl = dsp.child("imageUrl").value as String
                    val enabled = dsp.child("enabled").value as Boolean
                    val size = dsp.child("size").value as String

                    datas.add(VideoModel(id ,title, imageUrl, enabled, size))
                }

                // An empty snapshot hides the grid and shows the empty view instead.
                if (datas.size == 0) {
                    detaillist.visibility = View.GONE
                    detailempty.visibility = View.VISIBLE
                    detaillist.adapter.notifyDataSetChanged()
                } else {
                    detaillist.visibility = View.VISIBLE
                    detailempty.visibility = View.GONE
                    detaillist.adapter.notifyDataSetChanged()
                }
            }

            // On cancellation the grid is hidden, but datas keeps whatever it last held.
            override fun onCancelled(databaseError: DatabaseError) {
                detaillist.visibility = View.GONE
                detailempty.visibility = View.VISIBLE
            }

        })
    }

    private fun initToolbar() {
        id = intent.getStringExtra("id")
        type = intent.getStringExtra("type")
        title = intent.getStringExtra("title")

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.title = title
    }

    /**
     * The up button also goes through showAd before the default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            showAd()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so the activity closes only through showAd, either directly or after
     * the ad is closed.
     */
    override fun onBackPressed() {
        showAd()
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onResume() {

        super.onResume()
    }

    override fun onDestroy() {
        // Stops updates from reaching views that are being destroyed.
        mFirebaseDatabaseReference.removeEventListener(valueEventListener)
        super.onDestroy()
    }

    /**
     * When the interstitial has not loaded yet, the activity finishes at once instead of waiting
     * for it.
     */
    fun showAd() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }else{
            finish()
        }
    }


}
