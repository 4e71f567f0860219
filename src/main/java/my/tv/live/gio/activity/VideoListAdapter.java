/*
 * Adapts a list of Video beans to an AdapterView using the platform's two-line row layout, with
 * text1 holding the title and text2 the description. getView fills a recycled row when one is
 * passed and inflates a new one otherwise. The item id is the position itself.
 */
package my.tv.live.gio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import my.tv.live.gio.bean.Video;

/**
 * One two-line row per video, title over description, in list order, so row N is video N.
 */
public class VideoListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, so changes to the caller's list show up after notifyDataSetChanged.
     */
    private final List<Video> videos;

    public VideoListAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing false for attachToRoot applies the parent's layout params without adding the
        // row, since the AdapterView adds rows itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getDescription());
        return row;
    }
}
