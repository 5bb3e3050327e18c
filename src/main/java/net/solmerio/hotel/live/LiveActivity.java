/*
 * Full-screen live TV player. It loads a channel list into a leanback VerticalGridView and plays
 * the channel at the saved index in the FullVideoView. The list comes either from start(List) or
 * from LivePresenter for the id given to start(int). mIndex is the shared cursor that play,
 * clicks, keys and the error listener all read and move, and play(Live) persists it. The grid
 * hides itself five seconds after the last key, and while it is hidden, up and down switch
 * channels directly.
 */
package net.solmerio.hotel.live;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import net.solmerio.hotel.App;
import net.solmerio.hotel.R;
import net.solmerio.hotel.base.BaseActivity;
import net.solmerio.hotel.widget.view.FullVideoView;
import net.solmerio.hotel.widget.view.MarqueeView;

public class LiveActivity extends BaseActivity implements LiveContract.View, OnItemViewClickedListener {

    /**
     * SPUtils key for the last played adapter position, written by play(Live) and read back in
     * setData.
     */
    private static final String KEY_LIVE_INDEX = "KEY_LIVE_INDEX";
    /**
     * mList and mId carry data from the static start methods to onCreate of the launched instance;
     * a non-null mList wins over mId, and only mList is reset in onDestroy.
     */
    private static List<Live> mList = null;
    private static int mId = 0;

    @BindView(R.id.vg_live)
    VerticalGridView vg_live;
    @BindView(R.id.fv_live)
    FullVideoView videoView;
    @BindView(R.id.mv_live)
    MarqueeView marqueeView;

    private LivePresenter mPresenter;
    private ArrayObjectAdapter mAdapter;
    private ItemBridgeAdapter mItemBridgeAdapter;
    private long backTime;
    /**
     * Milliseconds the grid stays visible after data loads or after the last key is released.
     */
    private static final long AUTO_HIDE_TIME = 5000;
    /**
     * Null until setData receives a non-empty list, which is why the key handlers and onDestroy
     * check it.
     */
    private Runnable autoHide;
    private int mIndex = 0;

    public static void start(List<Live> mList) {
        if (mList == null) {
            return;
        }
        LiveActivity.mList = mList;
        ActivityUtils.startActivity(LiveActivity.class);
    }

    /**
     * Leaves mList untouched, so a list still stored from start(List) takes precedence over this
     * id.
     */
    public static void start(int id) {
        mId = id;
        ActivityUtils.startActivity(LiveActivity.class);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls setPresenter on this view, which is what assigns mPresenter; it
        // must run before getData below, and initView must run before setData because it creates
        // mAdapter.
        new LivePresenter(this);
        initView();
        if (mList != null) {
            setData(mList);
        } else {
            mPresenter.getData(App.dataVersion, mId);
        }
    }

    @Override
    protected void onDestroy() {
        if (autoHide != null) {
            vg_live.removeCallbacks(autoHide);
        }
        super.onDestroy();
        mPresenter.onDestroy();
        // Clearing the static list makes a later start(int) fetch by id instead of replaying this
        // list.
        mList = null;
        mAdapter = null;
        mItemBridgeAdapter = null;
    }

    @Override
    public void initView() {
        vg_live.setClipToPadding(false);
        vg_live.setVerticalSpacing(AdaptScreenUtils.pt2Px(10));
        // Each row is drawn by TitlePresenter, which forwards clicks to onItemClicked here.
        mAdapter = new ArrayObjectAdapter(new TitlePresenter(this));
        mItemBridgeAdapter = new ItemBridgeAdapter(mAdapter);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(mItemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM,false);
        vg_live.setAdapter(mItemBridgeAdapter);

        // On a playback error, advances to the next channel, wrapping from the last to index 0,
        // and restores the background drawable so it covers the view until rendering starts;
        // returning true reports the error as handled.
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showShort("播放错误,自动播放下个节目");
            if (mIndex == mAdapter.size() - 1) {
                play(0);
            } else {
                play(mIndex + 1);
            }
            videoView.setBackgroundResource(R.drawable.bg);
            return true;
        });

        videoView.setOnInfoListener((mp, what, extra) -> {

            switch (what) {
                // Frames are showing, so the background set by the error listener is removed.
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    break;
            }
            return false;
        });
    }

    @Override
    public void setData(List<?> dataList) {
        // A null or empty list changes nothing, leaving autoHide null and the grid as it was.
        if (dataList != null && dataList.size() > 0) {
            autoHide = () -> {
                if (vg_live.getVisibility() == View.VISIBLE) {
                    vg_live.setVisibility(View.INVISIBLE);
                }
            };
            mAdapter.clear();
            // The fill, index restore and first play are posted to the grid's queue, so they run
            // after the current message rather than inside setData.
            vg_live.post(() -> {
                for (int i = 0; i < dataList.size(); i++) {
                    Live live = (Live) dataList.get(i);
                    // 1-based number shown by TitlePresenter; three channels read 1, 2, 3.
                    live.setSort(i + 1);
                    mAdapter.add(live);
                }
                // A saved index beyond this list, say 7 with five channels, falls back to 0 inside
                // play(int).
                mIndex = SPUtils.getInstance().getInt(KEY_LIVE_INDEX, 0);
                play(mIndex);
                vg_live.postDelayed(autoHide, AUTO_HIDE_TIME);
            });

        }

    }

    @Override
    public void setPresenter(LiveContract.Presenter presenter) {
        mPresenter = (LivePresenter) presenter;
    }


    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Clicking the channel already playing while the grid is hidden only brings the grid back;
        // any other click switches channel.
        if (mIndex == mAdapter.indexOf(item) && vg_live.getVisibility() == View.INVISIBLE) {
            vg_live.setVisibility(View.VISIBLE);
        } else {
            play((Live) item);
            // mIndex is taken from the grid's selection, replacing the value play(Live) derived
            // from indexOf.
            mIndex = vg_live.getSelectedPosition();
            ToastUtils.showShort("开始播放：" + ((Live) item).getChannelname());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Re-arms the hide timer on each key release; onKeyDown removes it, so the grid hides
        // AUTO_HIDE_TIME after the last key is let go.
        if (autoHide != null) {
            vg_live.postDelayed(autoHide, AUTO_HIDE_TIME);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (autoHide != null) {
            vg_live.removeCallbacks(autoHide);
        }

        // With the grid hidden, every key but back is consumed here: up keys go to the next
        // channel, down keys to the previous, anything else reveals the grid.
        if (vg_live.getVisibility() == View.INVISIBLE) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_CHANNEL_UP:
                        // With four channels and mIndex 3, mIndex becomes -1 and play(0) runs.
                        if (mIndex == mAdapter.size() - 1) {
                            mIndex = -1;
                        }
                        play(mIndex + 1);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_CHANNEL_DOWN:
                        // With four channels and mIndex 0, mIndex becomes 4 and play(3) runs.
                        if (mIndex == 0) {
                            mIndex = mAdapter.size();
                        }
                        play(mIndex - 1);
                        break;
                    default:
                        vg_live.setVisibility(View.VISIBLE);
                        vg_live.setSelectedPosition(mIndex);
                        return true;
                }
                return true;
            }
        }

        // 上下键  到顶部或底部 循环跳转
        switch (keyCode) {
            // Reached when the grid is visible or the key is back; channel keys still switch
            // channel, and up or down at one end moves the selection to the other.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (vg_live.getSelectedPosition() == 0) {
                    vg_live.setSelectedPosition(mAdapter.size() - 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (vg_live.getSelectedPosition() == mAdapter.size() - 1) {
                    vg_live.setSelectedPosition(0);
                }
                break;
            case KeyEvent.KEYCODE_CHANNEL_UP:
                if (mIndex == mAdapter.size() - 1) {
                    mIndex = -1;
                }
                play(mIndex + 1);
                break;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (mIndex == 0) {
                    mIndex = mAdapter.size();
                }
                play(mIndex - 1);
                break;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vg_live.getVisibility() == View.VISIBLE) {
                vg_live.setVisibility(View.INVISIBLE);
                return true;
            } else if (System.currentTimeMillis() < backTime + 2000) {

            } else {
                backTime = System.currentTimeMillis();
                ToastUtils.showShort("再按一次返回键退出直播");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An index below 0 or past the end restarts at 0, and with no channels nothing plays.
     * Exceptions are printed and swallowed, leaving mIndex unchanged.
     */
    private void play(int index) {
        // With three channels, index 3 gives 3 + 1 > 3, so playback restarts at 0.
        if (index < 0 || index + 1 > mAdapter.size()) {
            if (mAdapter.size() > 0) {
                play(0);
            }
            return;
        }
        try {
            Live live = (Live) mAdapter.get(index);
            sendMsg(live.getSubtitle());
            play(live);
            // Runs even when play(Live) returned early for an empty URL, so mIndex still moves to
            // the requested position.
            mIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void play(Live live) {
        if (live == null) {
            return;
        }
        if (videoView == null) {
            return;
        }
        if (StringUtils.isEmpty(live.getChannelurl())) {
            return;
        }
        mIndex = mAdapter.indexOf(live);
        // Stored before the stream starts so setData resumes here on the next launch.
        SPUtils.getInstance().put(KEY_LIVE_INDEX, mIndex);
        vg_live.setSelectedPosition(mIndex);
        videoView.setUrl(live.getChannelurl());
        videoView.start();
    }

    private void sendMsg(final String txt) {
        if (txt == null) {
            return;
        }
        // The text reaches the marquee 250 ms later, through its queue.
        marqueeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                marqueeView.setText(txt);
            }
        }, 250);

    }
}
