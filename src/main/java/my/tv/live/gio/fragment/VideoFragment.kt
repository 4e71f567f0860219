/*
 * Shows video entries from the Firebase "new" node in a two-column staggered grid under a banner
 * ad, and keeps them in sync live. onCreateView inflates the layout and requests the ad.
 * onActivityCreated builds the adapter over datas, wires item clicks and then calls initData,
 * which rebuilds datas on every database change and switches between the list and the empty view.
 * A click opens DetailActivity only when the stored play count is above 2 and the entry is
 * enabled. Otherwise one of two dialogs explains why, and the game dialog can start GameActivity.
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

import kotlinx.android.synthetic.main.fragment.view.*

import my.tv.live.gio.R
import my.tv.live.gio.activity.DetailActivity
import my.tv.live.gio.activity.GameActivity
import my.tv.live.gio.bean.VideoModel

class VideoFragment : Fragment() {

    /**
     * initData clears and refills this list in place and then notifies the adapter, which was
     * built over this same list in onActivityCreated.
     */
    lateinit var datas: ArrayList<VideoModel>
    /**
     * Both this field and the listener below are set only in initData, and onDestroyView reads
     * both, so a lateinit error follows if initData never ran.
     */
    lateinit var mFirebaseDatabaseReference: DatabaseReference
    lateinit var valueEventListener: ValueEventListener


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater!!.inflate(R.layout.fragment, container, false)

        val adView = rootView.findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Two columns that scroll vertically.
        view!!.list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        datas = java.util.ArrayList()

        // Binds the title and size text of each row and loads its image with center cropping;
        // ic_video_thumb is both the placeholder and the error image. A null model leaves the row
        // unbound.
        val adapter = object : CommonAdapter<VideoModel>(activity, R.layout.recyclerview_item, datas) {
            override fun convert(holder: ViewHolder?, videoModel: VideoModel?, position: Int) {

                if (videoModel != null) {

                    val imgUrl = videoModel.imageUrl
                    holder?.setText(R.id.text_name, videoModel.title)
                    holder?.setText(R.id.text_size, videoModel.size)

                    // context!! throws if the fragment is no longer attached when a row binds.
                    Glide.with(this@VideoFragment.context!!.applicationContext).load(imgUrl).apply(RequestOptions().centerCrop().error(R.drawable.ic_video_thumb).placeholder(R.drawable.ic_video_thumb)).into(holder?.getView<ImageView>(R.id.item_img))

                }
            }
        }

        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                // Returning false leaves long clicks unconsumed.
                return false
            }

            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                val sp = context!!.getSharedPreferences("com.live.app.pref", Context.MODE_PRIVATE)
                // gamecount reads as 0 when it was never stored. With count 2 the game dialog
                // appears, and with count 3 the enabled check runs.
                val count = sp.getInt("gamecount", 0)
                // position indexes datas directly, which matches the order the adapter shows.
                val videoModel = datas[position]
                if (count > 2) {
                    val enabled=videoModel.enabled

                    if (enabled){
                        val i = Intent(context, DetailActivity::class.java)
                        i.putExtra("id", videoModel.id)
                        // "new" matches the database node that initData reads.
                        i.putExtra("type", "new")
                        i.putExtra("title", videoModel.title)
                        startActivity(i)
                    }else{
                        showDialog("This category is not available at the moment. Please try again later.")
                    }

                } else {
                    showDialog("Play Game!!!","Please play the game at least 3 times to watch videos")
                }
            }
        })

        view!!.list.adapter = adapter

        initData()
    }

    /**
     * A single OK action that only closes the dialog. Because the dialog is not cancelable,
     * tapping OK is the only way to dismiss it.
     */
    private fun showDialog(message: String) {
        val dialog = BGAAlertController(activity, "Oopss!!!", message, BGAAlertController.AlertControllerStyle.Alert)
        dialog.addAction(BGAAlertAction("OK", BGAAlertAction.AlertActionStyle.Cancel, null))
        dialog.isCancelable = false
        dialog.show()
    }

    /**
     * OK starts GameActivity and Cancel only closes the dialog. The dialog is not cancelable, so
     * one of the two actions must be chosen.
     */
    private fun showDialog(title: String, message: String) {
        val dialog = BGAAlertController(activity, title, message, BGAAlertController.AlertControllerStyle.Alert)
        dialog.addAction(BGAAlertAction("OK", BGAAlertAction.AlertActionStyle.Destructive, object : BGAAlertAction.Delegate {
            override fun onClick() {
                val intent = Intent(activity, GameActivity::class.java)
                startActivity(intent)
            }
        }))
        dialog.addAction(BGAAlertAction("Cancel", BGAAlertAction.AlertActionStyle.Cancel, null))

        dialog.isCancelable = false
        dialog.show()
    }


    fun initData() {

        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().reference.child("new")

        // Removed in onDestroyView, so no callback reaches a destroyed view.
        valueEventListener = mFirebaseDatabaseReference.addValueEventListener(object : ValueEventListener {
            // Each call receives the whole node, so the list is cleared and rebuilt from every
            // child rather than patched.
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                datas.clear()

                for (dsp in dataSnapshot.children) {
                    // The casts expect every child to have string title, imageUrl and size fields
                    // and a boolean enabled field. A missing or differently typed field makes this
                    // callback throw.
                    val id = dsp.key as String
                    val title = dsp.child("title").value as String
                    val imageUrl = dsp.child("imageUrl").value as String
                    val enabled=dsp.child("enabled").value as Boolean
                    val size=dsp.child("size").value as String
                    datas.add(VideoModel(id, title, imageUrl,enabled,size))
                }

                // The adapter is notified in the empty case too, so rows from the previous
                // snapshot disappear.
                if (datas.size == 0) {

                    view!!.list.visibility = View.GONE
                    view!!.empty.visibility = View.VISIBLE
                    view!!.list.adapter.notifyDataSetChanged()

                } else {
                    view!!.list.visibility = View.VISIBLE
                    view!!.empty.visibility = View.GONE
                    view!!.list.adapter.notifyDataSetChanged()
                }
            }

            // On a cancelled read the empty view is shown, and datas keeps whatever it last held.
            override fun onCancelled(databaseError: DatabaseError) {
                view!!.list.visibility = View.GONE
                view!!.empty.visibility = View.VISIBLE
            }
        })
    }

    override fun onDestroyView() {
        // Uses the instance returned by addValueEventListener in initData, which is the one
        // registered on this reference.
        mFirebaseDatabaseReference.removeEventListener(valueEventListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }
}
