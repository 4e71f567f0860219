/*
 * Shows a two-column staggered grid of videos from the "popular" node of a Firebase Realtime
 * Database, with a banner ad in the layout. onActivityCreated builds an adapter over the shared
 * datas list, then initData attaches a value listener. On each update the listener refills datas
 * and switches between the grid and an empty view. onDestroyView detaches it. A tap reads a play
 * count from shared preferences: below three, a dialog offers the game screen; otherwise enabled
 * items open the detail screen and disabled ones show a notice.
 */
package my.tv.live.gio.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.bingoogolapple.alertcontroller.BGAAlertAction
import cn.bingoogolapple.alertcontroller.BGAAlertController

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.ArrayList

import my.tv.live.gio.R
import my.tv.live.gio.activity.DetailActivity
import my.tv.live.gio.activity.GameActivity
import my.tv.live.gio.bean.VideoModel

class PopularFragment : Fragment() {
    /**
     * Shared by reference with the adapter. onDataChange changes it in place and then notifies, so
     * it must not be replaced once the adapter holds it.
     */
    lateinit var datas: ArrayList<VideoModel>
    /**
     * Kept, together with the listener below, so that onDestroyView removes exactly what initData
     * added.
     */
    lateinit var mFirebaseDatabaseReference: DatabaseReference
    lateinit var valueEventListener: ValueEventListener




    /**
     * The banner starts loading as soon as the layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater!!.inflate(R.layout.fragment, container, false)
        val mAdView = rootView.findViewById<AdView>(R.id.adView)

        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        return rootView
    }


    /**
     * Runs after onCreateView, so view is available for the lookups here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.list)
            .layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // A fresh list is created each time the view is built, before the adapter and the listener
        // that share it.
        datas = ArrayList()
        val adapter = object : CommonAdapter<VideoModel>(activity, R.layout.recyclerview_item, datas) {
            // Binds one row. A null item leaves the holder untouched. The thumbnail is
            // center-cropped and shows ic_video_thumb while loading and on error.
            override fun convert(holder: ViewHolder?, videoModel: VideoModel?, position: Int) {
                if (videoModel != null) {
                    val imgUrl = videoModel.imageUrl
                    holder?.setText(R.id.text_name, videoModel.title)
                    holder?.setText(R.id.text_size, videoModel.size)
                    // With the application context, Glide ties this request to the application's
                    // lifetime rather than the fragment's.
                    Glide.with(context!!.applicationContext).load(imgUrl).apply(
                        RequestOptions().centerCrop()
                            .error(R.drawable.ic_video_thumb).placeholder(R.drawable.ic_video_thumb)
                    ).into(holder?.getView<ImageView>(R.id.item_img))

                }
            }
        }
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {

            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {

                // Videos open only after the game has been played at least three times.
                val pref = context!!.getSharedPreferences("com.live.app.pref", Context.MODE_PRIVATE)
                // The count is 0 when the key is absent. count > 2 means three or more plays: a
                // count of 2 gives the game dialog, while 3 goes on to check enabled.
                val count = pref.getInt("gamecount", 0)
                // The position indexes datas directly, which matches the rows because the adapter
                // renders this same list.
                val videoModel = datas[position]
                if (count > 2){
                    val enabled = videoModel.enabled
                    if (enabled) {

                        val intent = Intent(context, DetailActivity::class.java)
                        // The database key is passed as id, together with the fixed type "popular"
                        // and the title.
                        intent.putExtra("id", videoModel.id)
                        intent.putExtra("type", "popular")
                        intent.putExtra("title", videoModel.title)
                        startActivity(intent)
                    } else {
                        showDialog("This category is not available at the moment. Please try again later.")
                    }

                }
                else{
                    showDialog("Play Game!!!","Please play the game at least 3 times to watch videos")
                }

            }

            // Returning false leaves long presses unhandled.
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        view!!.findViewById<RecyclerView>(R.id.list).adapter=adapter
        initData()


    }

    /**
     * A one-button notice; OK only dismisses it.
     */
    private fun showDialog(msg:String) {
        val dialog = BGAAlertController(activity, "Oopss!!!", msg, BGAAlertController.AlertControllerStyle.Alert)
        dialog.addAction(
            BGAAlertAction(
                "OK",
                BGAAlertAction.AlertActionStyle.Cancel,
                null
            ))
        dialog.setCancelable(false)
        dialog.show()
    }
    /**
     * OK opens the game screen and Cancel only dismisses. Both leave the play count unchanged.
     */
    private fun showDialog(title:String,msg:String) {
        val dialog = BGAAlertController(activity, title, msg, BGAAlertController.AlertControllerStyle.Alert)
        dialog.addAction(
            BGAAlertAction(
                "OK",
                BGAAlertAction.AlertActionStyle.Destructive
            ) { val intent = Intent(activity, GameActivity::class.java)
                startActivity(intent) })
        dialog.addAction(BGAAlertAction("Cancel", BGAAlertAction.AlertActionStyle.Cancel, null))
        dialog.setCancelable(false)
        dialog.show()
    }



    /**
     * Called from onActivityCreated, once per created view.
     */
    fun initData() {
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("popular")
        // A value listener fires once with the current data and again on every change under
        // "popular", so each call rebuilds the list. It is removed in onDestroyView.
        valueEventListener = mFirebaseDatabaseReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                datas.clear()

                // Each child's key becomes the id. Each child must hold string title, imageUrl and
                // size values and a boolean enabled value; a missing or differently typed value
                // makes its cast throw.
                for (dsp in dataSnapshot.children) {
                    val id: String = dsp.key as String
                    val title: String = dsp.child("title").value as String
                    val imageUrl: String = dsp.child("imageUrl").value as String
                    val enabled: Boolean = dsp.child("enabled").value as Boolean
                    val size: String = dsp.child("size").value as String

                    datas.add(VideoModel(id, title, imageUrl, enabled,size))
                }


                // Both branches notify, so that old rows are dropped even when the list ends up
                // empty and hidden.
                if (datas.size == 0) {
                    view!!.findViewById<RecyclerView>(R.id.list).visibility = View.GONE
                    view!!.findViewById<View>(R.id.empty).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.list).adapter.notifyDataSetChanged()
                } else {
                    view!!.findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.empty).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.list).adapter.notifyDataSetChanged()
                }
            }

            // An error hides the grid and shows the empty view.
            override fun onCancelled(databaseError: DatabaseError) {
                view!!.findViewById<RecyclerView>(R.id.list).visibility = View.GONE
                view!!.findViewById<View>(R.id.empty).visibility = View.VISIBLE
            }
        })
    }

    override fun onDestroyView() {
        // The listener is removed here so that later database changes no longer reach callbacks
        // that read view.
        mFirebaseDatabaseReference.removeEventListener(valueEventListener)
        super.onDestroyView()
    }

    /**
     * The listener's lifetime follows the view, not pause and resume, so updates keep arriving
     * while the fragment is paused.
     */
    override fun onPause() {

        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }



}
