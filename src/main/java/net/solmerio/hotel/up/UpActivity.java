/*
 * Update screen. start stores the update data in a static field and launches the activity;
 * onCreate then fills in the version name and notes and opens a DownloadDialog for the new
 * package.
 */
package net.solmerio.hotel.up;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import net.solmerio.hotel.MainBean;
import net.solmerio.hotel.R;
import net.solmerio.hotel.base.BaseActivity;
import net.solmerio.hotel.download.DownloadDialog;
import net.solmerio.hotel.home.AppBean;

/**
 * Shows the new version and its notes, and downloads, checks and installs it.
 */
public class UpActivity extends BaseActivity {
    /**
     * start must run before the activity is created, because onCreate reads this field without a
     * null check.
     */
    private static MainBean.UpData upData;

    public static void start(MainBean.UpData data) {
        upData = data;
        ActivityUtils.startActivity(UpActivity.class);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_up_version)).setText(upData.getAppversionname());
        ((TextView) findViewById(R.id.tv_up_content)).setText(upData.getContent());
        AppBean app = new AppBean();
        app.setAppfile(upData.getAppfile());
        app.setMd5(upData.getMd5());
        // Uses this app's own package, so the dialog gets the same kind of AppBean that
        // Utils.startApp passes for an uninstalled third-party item.
        app.setPackagename(getPackageName());
        new DownloadDialog(this, app).show();
    }
}
