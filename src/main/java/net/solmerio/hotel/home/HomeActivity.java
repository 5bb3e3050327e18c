/*
 * Home screen acting as the view of a HomeContract presenter. onCreate creates HomePresenter and
 * the two Leanback grids, onResume asks for data, and the presenter pushes the logo, marquee,
 * banner, app list and video back through the View methods. mPresenter is assigned only in
 * setPresenter, so HomePresenter must call it from its constructor before onResume runs.
 * onItemClicked hands a clicked app item to Utils.startApp, and getting stops in onStop.
 */
package net.solmerio.hotel.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.solmerio.hotel.App;
import net.solmerio.hotel.R;
import net.solmerio.hotel.apps.AppPresenter;
import net.solmerio.hotel.base.BaseActivity;
import net.solmerio.hotel.live.Live;
import net.solmerio.hotel.live.LiveActivity;
import net.solmerio.hotel.utils.Utils;
import net.solmerio.hotel.widget.view.FullVideoView;
import net.solmerio.hotel.widget.view.MarqueeView;

public class HomeActivity extends BaseActivity implements HomeContract.View, OnItemViewClickedListener {

    /**
     * The channel group of the home video, handed to live TV when the video is clicked.
     */
    public static List<Live> mList = null;

    /**
     * Bound by BaseActivity.onCreate, so these fields are null until super.onCreate returns.
     */
    @BindView(R.id.iv_home_logo)
    ImageView logo;
    @BindView(R.id.marquee_home)
    MarqueeView marqueeView;
    @BindView(R.id.fl_home_main)
    FrameLayout fl_home_main;
    @BindView(R.id.fv_home)
    FullVideoView videoView;
    @BindView(R.id.hg_home_banner)
    HorizontalGridView hg_banner;
    @BindView(R.id.hg_home_apps)
    HorizontalGridView hg_apps;
    @BindView(R.id.ic_wifi)
    ImageView ic_wifi;
    @BindView(R.id.ll_wifi)
    LinearLayout ll_wifi;
    @BindView(R.id.tv_wifi_ssid)
    TextView tv_wifi_ssid;
    @BindView(R.id.tv_wifi_pwd)
    TextView tv_wifi_pwd;
    @BindView(R.id.v_wifi)
    View v_wifi;
    @BindView(R.id.iv_weather)
    ImageView iv_weather;
    @BindView(R.id.tv_weather)
    TextView tv_weather;
    @BindView(R.id.v_weather)
    View v_weather;

    private HomeContract.Presenter mPresenter;
    private ArrayObjectAdapter mBannerAdapter;
    private ArrayObjectAdapter mAppAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because it sets the layout and binds the views that initView uses.
        super.onCreate(savedInstanceState);
        new HomePresenter(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so each resume fetches again
        // with App.dataVersion.
        mPresenter.getData(App.dataVersion);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with getData in onResume.
        mPresenter.stopGet();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy unbinds the views and leaves the event bus before the presenter is told.
        super.onDestroy();
        mPresenter.onDestroy();
    }

    void onClick() {
        // Hands live TV the static mList, which stays null until something assigns it.
        LiveActivity.start(mList);
    }

    @Override
    public void initView() {
        mBannerAdapter = new ArrayObjectAdapter(new BannerPresenter());
        hg_banner.setAdapter(new ItemBridgeAdapter(mBannerAdapter));
        mAppAdapter = new ArrayObjectAdapter(new AppPresenter(this));
        ItemBridgeAdapter appBridgeAdapter = new ItemBridgeAdapter(mAppAdapter);
        // Zooms the focused app item by the medium factor; false leaves unfocused items undimmed.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(appBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        hg_apps.setAdapter(appBridgeAdapter);
    }

    @Override
    public void initApps(List<?> list) {
        // A null list keeps the current items, while an empty list clears them.
        if (list != null) {
            mAppAdapter.clear();
            mAppAdapter.addAll(0, list);
        }
    }

    /**
     * @param images the banner images' addresses, comma-separated
     */
    @Override
    public void initBanner(String images) {
        // A null or empty string keeps the current banner. Otherwise each comma-separated part is
        // one image: "a.jpg,b.jpg" gives two items, and "a.jpg," gives one, since split drops
        // trailing empty parts.
        if (!StringUtils.isEmpty(images)) {
            mBannerAdapter.clear();
            mBannerAdapter.addAll(0, Arrays.asList(images.split(",")));
        }
    }

    @Override
    public void initVideo(File file) {
        // A missing file is ignored and nothing plays.
        if (FileUtils.isFileExists(file)) {
            playVideo(file.getAbsolutePath());
        }
    }

    @Override
    public void initVideo(String url) {
        if (!StringUtils.isEmpty(url)) {
            playVideo(url);
        }
    }

    /**
     * Plays in a loop. The presenter calls from background threads too, so this runs on the main
     * looper.
     */
    private void playVideo(String url) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Skips quietly if the view is not bound when the post runs.
            if (videoView == null) {
                return;
            }
            // Set before setUrl and start, so the looping flag is in place when the player is
            // prepared.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            videoView.setUrl(url);
            videoView.start();
        });
    }

    @Override
    public void setLogo(String url) {
        // Glide tied to this activity stops its load when the activity is destroyed; ALL caches
        // both the source and the resized image on disk.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);
    }

    @Override
    public void setMarquee(String text) {
        marqueeView.setText(text);
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Each item of the app adapter must be an AppBean, or this cast throws ClassCastException.
        Utils.startApp(this, (AppBean) item);
    }

    /**
     * Shows each banner image across the whole banner.
     */
    private static class BannerPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // Each item is an address string from initBanner; the card drawable shows until the
            // image loads.
            Glide.with(viewHolder.view).load((String) item).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.card).into((ImageView) viewHolder.view);
        }

        /**
         * Clears the image so a recycled view does not show the previous banner.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            ((ImageView) viewHolder.view).setImageDrawable(null);
        }
    }
}
