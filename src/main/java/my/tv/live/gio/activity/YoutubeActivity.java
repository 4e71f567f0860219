package my.tv.live.gio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import my.tv.live.gio.R;

/**
 * Plays one video: the extra "id" holds its url, which a WebView loads under the title and the
 * description.
 */
public class YoutubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.video_desc)).setText(getIntent().getStringExtra("desc"));
        WebView player = findViewById(R.id.video_player);
        // Links open inside this screen instead of an outside browser.
        player.setWebViewClient(new WebViewClient());
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl(getIntent().getStringExtra("id"));
    }
}
