/*
 * Tests LiveActivity on channel group 1, which holds three channels in the test data, starting
 * from saved index 1. It checks numbered list items and the marquee, that the list hides itself,
 * and that a click plays a channel and saves its index. It checks key zapping that wraps at both
 * ends, and back first hiding the list and then needing further presses to leave. It also checks
 * that a playback error skips to the next channel and that a group with no channels plays nothing.
 */
package net.solmerio.hotel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveActivityTest extends BackendTestCase {
    private LiveActivity activity;

    @Before
    public void openTheLastChannelOfGroupOne() throws Exception {
        registerBox();
        // The index is zero-based, so 1 selects the second channel, home.mp4, which plays first.
        SPUtils.getInstance().put("KEY_LIVE_INDEX", 1);
        LiveActivity.start(1);
        activity = Robolectric.buildActivity(LiveActivity.class, nextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(activity.videoView).getVideoURIString() != null);
    }

    private String channel(String file) {
        return backend.getBaseUrl() + "/files/" + file;
    }

    private String playing() {
        return shadowOf(activity.videoView).getVideoURIString();
    }

    /**
     * A full press is a DOWN event followed by an UP event, both sent through dispatchKeyEvent so
     * the activity's key handling sees the pair.
     */
    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void showsNumberedChannelsResumesTheLastHidesTheListAndPlaysAClick() throws Exception {
        assertEquals(channel("home.mp4"), playing());
        waitFor(() -> "News every hour.".equals(activity.marqueeView.getText().toString()));
        waitFor(() -> activity.vg_live.getChildCount() == 3);
        assertEquals("3", ((TextView) activity.vg_live.getChildAt(2).findViewById(R.id.item_tv_num)).getText().toString());
        assertEquals("Movies", ((TextView) activity.vg_live.getChildAt(2).findViewById(R.id.item_tv_title)).getText().toString());

        // The click is made only after the list has hidden itself, and the clicked item still
        // plays.
        waitFor(() -> activity.vg_live.getVisibility() == View.INVISIBLE);
        activity.vg_live.getChildAt(2).performClick();
        assertEquals(channel("boot.mp4"), playing());
        assertEquals(2, SPUtils.getInstance().getInt("KEY_LIVE_INDEX"));
    }

    @Test
    public void keysZapWithWrapAroundWhileTheListIsHidden() throws Exception {
        waitFor(() -> activity.vg_live.getVisibility() == View.INVISIBLE);
        // The channels are index.mp4, home.mp4 and boot.mp4 at indices 0 to 2. From 1, up goes to
        // 2; channel up from 2 wraps to 0; down from 0 wraps back to 2.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(channel("boot.mp4"), playing());
        press(KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals(channel("index.mp4"), playing());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(channel("boot.mp4"), playing());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.vg_live.getVisibility());
    }

    @Test
    public void backHidesTheListThenLeavesOnASecondPressWithinTwoSeconds() {
        // The first back only hides the list. The second shows a toast and keeps the activity, and
        // the third finishes it.
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(View.INVISIBLE, activity.vg_live.getVisibility());
        press(KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次返回键退出直播", latestToast());
        assertFalse(activity.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playbackErrorMovesToTheNextChannel() {
        // Calling the registered error listener directly simulates a failed stream, and playback
        // moves from index 1 to index 2, boot.mp4.
        shadowOf(activity.videoView).getOnErrorListener().onError(null, 1, 0);
        assertEquals(channel("boot.mp4"), playing());
    }

    @Test
    public void aChannelKeyWithNoChannelsPlaysNothing() throws Exception {
        // Group 2 is expected to have no channels, so a channel-up key press must leave the video
        // with no URI set.
        LiveActivity.start(2);
        LiveActivity empty = Robolectric.buildActivity(LiveActivity.class, nextStartedActivity()).setup().get();
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        assertNull(shadowOf(empty.videoView).getVideoURIString());
    }
}
