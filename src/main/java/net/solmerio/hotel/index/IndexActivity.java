/*
 * Shows the start screen: a looping background video, a logo, and two language buttons that set
 * the app language and open HomeActivity. Creating an IndexPresenter wires it back through
 * setPresenter. The presenter then calls setData with the texts and initVideo with a local file,
 * sometimes from a background thread. The lifecycle methods pair up: onPause stops the video
 * behind a shade and onResume reopens the saved file. onStop cancels the request, and onRestart
 * repeats it if no Chinese info text was set.
 */
package net.solmerio.hotel.index;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import net.solmerio.hotel.App;
import net.solmerio.hotel.R;
import net.solmerio.hotel.base.BaseActivity;
import net.solmerio.hotel.home.HomeActivity;
import net.solmerio.hotel.utils.AppLanguageUtils;
import net.solmerio.hotel.widget.view.FullVideoView;

public class IndexActivity extends BaseActivity implements IndexContract.View, View.OnFocusChangeListener {

    @BindView(R.id.iv_index_logo)
    ImageView logo;
    @BindView(R.id.tv_index_ch)
    TextView tv_index_ch;
    @BindView(R.id.tv_index_en)
    TextView tv_index_en;
    @BindView(R.id.tv_index_ch_info)
    TextView ch_info;
    @BindView(R.id.tv_index_en_info)
    TextView en_info;
    @BindView(R.id.vv_index_bg)
    FullVideoView videoView;
    @BindView(R.id.iv_index_shade)
    ImageView shade;
    /**
     * Static, so it is shared by all instances. When non-empty, setData inserts it between the
     * label and the info text.
     */
    public static String clientName = "";


    /**
     * Assigned from inside the IndexPresenter constructor through setPresenter, so the local
     * created in onCreate is reachable here. It stays null when onCreate takes the skip path.
     */
    private IndexPresenter mPresenter;
    /**
     * Remembered by initVideo so that onResume can reopen the same file after onPause stopped
     * playback.
     */
    private File mVideoFile = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //首次进入首页时延时启动已保存的第三方应用
        String packageName = SPUtils.getInstance().getString("KEY_SAVE", "");
        LogUtils.e("启动:" + packageName + "---" + App.isRuning);
        // The launch happens only while App.isRuning is false. Setting the flag right after
        // starting the thread stops later onCreate calls from launching the saved package again.
        // The one-second sleep runs off the UI thread, and any failure is only logged.
        if (!StringUtils.isEmpty(packageName) && !App.isRuning) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(1000);
                        AppUtils.launchApp(packageName);
                    } catch (Exception e) {
                        LogUtils.e("启动失败！");
                    }
                }
            }.start();
            App.isRuning = true;
        }
        // With the skip flag set, the presenter is never created. That means no request, no
        // EventBus registration and no video on this screen.
        if (SPUtils.getInstance().getBoolean("KEY_SKIP", false)) {
            ActivityUtils.startActivity(HomeActivity.class);
            finish();
            return;
        }

        IndexPresenter indexPresenter = new IndexPresenter(this);

        indexPresenter.getData(App.dataVersion);
        // Focus-driven info display is enabled only when the English info starts hidden.
        // onFocusChange then shows the info under whichever button has focus.
        if (en_info.getVisibility() == View.GONE) {
            tv_index_ch.setOnFocusChangeListener(this);
            tv_index_en.setOnFocusChangeListener(this);
        }
    }


    @Override
    protected void onResume() {
        shade.setVisibility(View.INVISIBLE);
        super.onResume();
        if (!videoView.isPlaying() && mVideoFile != null) {
            // stopPlayback in onPause released the player, so the file is opened again.
            videoView.setVideoPath(mVideoFile.getAbsolutePath());
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        shade.setVisibility(View.VISIBLE);
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled the request, so it is made again if no info had arrived.
        if (null != mPresenter && ch_info.length() == 0) {
            mPresenter.getData(App.dataVersion);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mPresenter) {
            mPresenter.stopGet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    @OnClick({R.id.tv_index_ch, R.id.tv_index_en})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_index_ch: {
                AppLanguageUtils.setAppLanguage("zh");
                ActivityUtils.startActivity(HomeActivity.class);
                break;
            }
            case R.id.tv_index_en: {
                AppLanguageUtils.setAppLanguage("en");
                ActivityUtils.startActivity(HomeActivity.class);
                break;
            }
        }
        // Runs after either branch, so this screen closes once HomeActivity has been started.
        finish();
    }

    @Override
    public void initView() {


    }

    @Override
    public void initVideo(File file) {
        // A missing file is ignored, and so is a null videoView, as after unbinding. In that case
        // mVideoFile keeps its old value.
        if (!FileUtils.isFileExists(file) || null == videoView) {
            return;
        }
        // Posted to the main looper because the presenter also calls this from a background
        // EventBus thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.start();
            });

            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the bg drawable stands in for the video.
            videoView.setOnErrorListener((mp, what, extra) -> {
                videoView.setBackgroundResource(R.drawable.bg);
                return true;
            });

            videoView.setOnInfoListener((mp, what, extra) -> {
                // Within 500 ms of the end, the player seeks back to 0. For example, duration
                // 10000 and position 9600 leave 400, which triggers the seek.
                if (videoView.getDuration() - videoView.getCurrentPosition() <= 500) {
                    mp.seekTo(0);
                }
                // The background is cleared once the first frame shows.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            });

            videoView.setVideoPath(file.getAbsolutePath());
            videoView.start();

        });
        // Set immediately, before the posted block has run.
        mVideoFile = file;

    }

    @Override
    public void setData(Index index) {
        if (null == index) {
            return;
        }
        if (index.getChinfo() != null) {
            // Builds label + clientName + two spaces + info. For example, label "Welcome ", client
            // "Grand" and chinfo "Hi" give "Welcome Grand  Hi". A null chinfo leaves the text
            // unchanged.
            String info = getString(R.string.inform_ch) + (StringUtils.isEmpty(clientName) ? "" : clientName) + "  " + index.getChinfo();
            ch_info.setText(info);
        }
        if (index.getEninfo() != null) {
            String info = getString(R.string.inform_en) + (StringUtils.isEmpty(clientName) ? "" : clientName) + "  " + index.getEninfo();
            en_info.setText(info);
        }

        Glide.with(this).load(index.getLogoimage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);

    }

    @Override
    public void setPresenter(IndexContract.Presenter presenter) {
        // The cast fails for any presenter other than IndexPresenter.
        mPresenter = (IndexPresenter) presenter;
    }

    /**
     * 焦点信息跟随
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.tv_index_ch) {
            if (hasFocus) {
                ch_info.setVisibility(View.VISIBLE);
            } else {
                ch_info.setVisibility(View.GONE);
            }
        } else {
            if (hasFocus) {
                en_info.setVisibility(View.VISIBLE);
            } else {
                en_info.setVisibility(View.GONE);
            }
        }
    }
}
