/*
 * Robolectric tests of the menu video screen reached after a customer whose menu has a video is
 * set up. Each test opens the screen through the AppTest helpers. It then stands in for the
 * platform by calling the VideoView's prepared listener with a player built by preparedPlayer. The
 * tests check that playback starts and that skipping stops it and moves on to OrderActivity.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.menulux.menu.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.state.ServiceLocator;
import support.AppTest;

public class MenuVideoActivityTest extends AppTest {

    /** A player of the file as the platform gives it to onPrepared (Robolectric's player has no picture size of its own). */
    public static MediaPlayer preparedPlayer(String path) throws Exception {
        // Robolectric's player needs media info registered for a data source before setDataSource
        // and prepare; here it is 5000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The picture size is written straight into the shadow's fields, 1280 by 720.
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 1280);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 720);
        return player;
    }

    @Test
    public void playsTheCachedMenuVideoAndSkipGoesOnToTheMenu() throws Exception {
        logInAs("manager", "secret2");
        MenuVideoActivity video = tapToStart(setUpToReady(), MenuVideoActivity.class);
        String cached = ServiceLocator.menuConfig.getCurrentMenu().getVideoPath();
        // The setup cached the video, so the view must be given the local file path, not a remote
        // one.
        assertTrue(new File(cached).exists()); // cached by the setup
        ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals(cached, view.getVideoPath());

        MediaPlayer player = preparedPlayer(cached);
        // Calls the listener the activity set on the VideoView, as the platform would once the
        // file is ready.
        view.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());

        video.findViewById(R.id.tvSkip).performClick();
        // Skip must stop the player before the order screen is started and the video screen
        // finishes.
        assertFalse(player.isPlaying());
        assertEquals(OrderActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        assertTrue(video.isFinishing());
    }

    @Test
    public void aVideoWithoutAKnownPictureSizeStillPlays() throws Exception {
        logInAs("manager", "secret2");
        MenuVideoActivity video = tapToStart(setUpToReady(), MenuVideoActivity.class);
        MediaPlayer player = preparedPlayer(ServiceLocator.menuConfig.getCurrentMenu().getVideoPath());
        // Zeroes the size set by preparedPlayer, so playback must start even with no known picture
        // size.
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 0);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 0);
        shadowOf((VideoView) video.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
    }
}
