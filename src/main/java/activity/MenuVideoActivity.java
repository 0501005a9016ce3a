/*
 * Plays the current menu's video at full screen width before ordering, then hands over to
 * OrderActivity. onCreate inflates the layout, wires the skip label and calls loadVideo. loadVideo
 * checks that the file exists on disk and either attaches prepare and error listeners to the
 * VideoView or shows a short toast. The prepare listener keeps the MediaPlayer in a field so the
 * skip handler can pause it before starting OrderActivity and finishing.
 */
package activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.APP;
import app.state.ServiceLocator;

import com.menulux.menu.R;

import java.io.File;

public class MenuVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoView videoView;
    private TextView skipTextView;
    /**
     * Assigned only in onPrepared, so it stays null while loading and whenever the file is
     * missing.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_video);

        videoView = findViewById(R.id.videoView);
        skipTextView = findViewById(R.id.tvSkip);
        skipTextView.setOnClickListener(this);
        loadVideo();
    }

    private void loadVideo() {
        String path = ServiceLocator.menuConfig.getCurrentMenu().getVideoPath();
        File file = new File(path);
        // When the file is missing, no listener is attached and only a toast is shown; the skip
        // label still works.
        if (file.exists()) {
            videoView.setVideoPath(path);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i("MenuVideoActivity", "onPrepared()");
                    mediaPlayer = mp;
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
                    // scale the video height so that the video fills the screen width; a video
                    // without a known picture size (width 0) keeps the layout's height
                    if (videoWidth > 0) {
                        // Keeps the aspect ratio: a 1280x720 video on a 1080-pixel-wide screen
                        // gives 720 * 1080 / 1280 = 607 pixels, with integer division rounding
                        // down; multiplying first keeps precision.
                        int newVideoHeight = videoHeight * APP.screenWidth / videoWidth;
                        videoParams.height = newVideoHeight;
                    }
                    // Reassigning the params makes the view lay out again at the new height before
                    // playback starts.
                    videoView.setLayoutParams(videoParams);
                    videoView.invalidate();
                    mp.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.i("MenuVideoActivity", String.format("onError() what: %d, extra: %d", what, extra));
                    // Returning false leaves the error to VideoView's own handling after logging
                    // it.
                    return false;
                }
            });
        } else {
            Toast.makeText(this, R.string.video_couldnt_be_played, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSkip) {
            // the player is only set once the video is prepared
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            Intent intent = new Intent(this, OrderActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
