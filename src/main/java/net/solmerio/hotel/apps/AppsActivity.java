package net.solmerio.hotel.apps;

import android.os.Bundle;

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
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import net.solmerio.hotel.App;
import net.solmerio.hotel.R;
import net.solmerio.hotel.base.BaseActivity;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.utils.Utils;

public class AppsActivity extends BaseActivity implements AppsContract.View, OnItemViewClickedListener {
    /**
     * The launch arguments live in static fields because start() passes no extras. They apply to
     * the next instance created and are reset in onDestroy, unless a configuration change recreates
     * it.
     */
    private static boolean mIsSave = false;
    private static int mId = -1;
    @BindView(R.id.vg_apps)
    VerticalGridView vg_apps;
    private ItemBridgeAdapter mItemBridgeAdapter;
    private ArrayObjectAdapter mAdapter;
    private AppBeansPresenter mPresenter;

    /**
     * An id of -1 shows the installed apps. isSave turns a click on an installed app into choosing
     * it.
     */
    public static void start(int id, boolean isSave) {
        mId = id;
        mIsSave = isSave;
        ActivityUtils.startActivity(AppsActivity.class);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AppBeansPresenter(this);
        initView();
        if (mId != -1) {
            mPresenter.getData(App.dataVersion, mId);
        } else {
            mPresenter.getAllApp();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled the request, so a group that has shown nothing yet is fetched again.
        if (mId != -1 && mAdapter.size() == 0) {
            mPresenter.getData(App.dataVersion, mId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the in-flight request. onRestart makes it again.
        mPresenter.stopGet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mItemBridgeAdapter = null;
        mAdapter = null;
        // Kept for the instance that a configuration change recreates. Otherwise, resetting here
        // means a later launch that bypasses start() defaults to all installed apps in launch mode.
        if (!isChangingConfigurations()) {
            mId = -1;
            mIsSave = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mIsSave) {
            // Leaving pick mode with back stores an empty string under KEY_SAVE, which clears any
            // earlier choice.
            SPUtils.getInstance().put("KEY_SAVE", "");
        }
    }

    @Override
    public void initView() {
        vg_apps.setClipToPadding(false);
        vg_apps.setVerticalSpacing(AdaptScreenUtils.pt2Px(10));
        mAdapter = new ArrayObjectAdapter(new AppPresenter(this));
        mItemBridgeAdapter = new ItemBridgeAdapter(mAdapter);
        // The false argument turns off the dimming of unfocused items.
        FocusHighlightHelper.setupBrowseItemFocusHighlight(mItemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_MEDIUM, false);
        vg_apps.setAdapter(mItemBridgeAdapter);
    }

    @Override
    public void setData(List<?> list) {
        // A null or empty list is ignored, so the current items stay on screen.
        if (list != null && list.size() > 0) {
            // Posting to the grid runs the update on the UI thread, since the presenter delivers
            // results from an io thread.
            vg_apps.post(() -> {
                mAdapter.clear();
                mAdapter.addAll(0, list);
            });
        }
    }

    @Override
    public void setPresenter(AppsContract.Presenter presenter) {
        // The presenter must be an AppBeansPresenter, or this cast throws.
        mPresenter = (AppBeansPresenter) presenter;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Only installed apps can be saved. Every other item is cast to AppBean and launched, even
        // in pick mode.
        if (item instanceof AppUtils.AppInfo) {
            AppUtils.AppInfo appInfo = (AppUtils.AppInfo) item;
            if (mIsSave) {
                SPUtils.getInstance().put("KEY_SAVE", appInfo.getPackageName());
                finish();
            } else {
                try {
                    AppUtils.launchApp(appInfo.getPackageName());
                } catch (Exception e) {
                    ToastUtils.showShort("启动失败！");
                }
            }
        } else {
            Utils.startApp(this, (AppBean) item);
        }
    }
}
