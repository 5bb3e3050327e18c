/*
 * Progress dialog that downloads one app's APK with Aria, checks its MD5 against the AppBean and
 * installs it. The constructor registers with Aria. show() starts the download, and the listener
 * proxy feeds progress, failure and completion into running, taskFail and taskComplete. A matching
 * checksum runs installApp on a new thread. dismiss() removes the task record and unregisters from
 * Aria; it is reached on each outcome: missing data, download failure, checksum mismatch and after
 * the install attempt.
 */
package net.solmerio.hotel.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

import net.solmerio.hotel.App;
import net.solmerio.hotel.R;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.utils.Utils;

public class DownloadDialog extends ProgressDialog {

    private static final String TAG = "DownloadDialog";
    private final String mPackageName;
    private final AppBean mAppBean;
    private final String mUrl;
    /**
     * Set to the cache app folder in init; show() appends the bean's MD5 and "_app.apk", e.g. MD5
     * ab12 gives <cache>/app/ab12_app.apk.
     */
    private String mPath;

    public DownloadDialog(Context context, AppBean app) {
        super(context);
        // app must not be null here, since its fields are read at once.
        mUrl = app.getAppfile();
        mPackageName = app.getPackagename();
        mAppBean = app;
        init();
    }

    private void init() {
        Aria.download(this).register();
        setTitle(getContext().getString(R.string.title_down_title));
        setProgressStyle(STYLE_HORIZONTAL);
        mPath = App.getInstance().getCacheDir() + "/app/";
    }

    @Override
    public void show() {
        super.show();
        // A null bean or an empty file URL shows the failure toast and closes without downloading.
        if (mAppBean != null && !TextUtils.isEmpty(mUrl)) {
            mPath = mPath + mAppBean.getMd5() + "_app.apk";
            Aria.download(this).load(mUrl).setFilePath(mPath, true).resetState().start();
        } else {
            ToastUtils.showShort(R.string.msg_download_failure);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes any Aria record for this URL, then unregisters so this dialog receives no more
        // callbacks.
        if (!TextUtils.isEmpty(mUrl)) {
            if (Aria.download(this).taskExists(mUrl)) {
                Aria.download(this).load(mUrl).removeRecord();
            }
        }
        Aria.download(this).unRegister();
    }

    void running(DownloadTask task) {
        // Callbacks for other URLs are ignored; the task's percent drives the horizontal bar
        // directly.
        if (task.getKey().equals(mUrl)){
            int percent = task.getPercent();
            setProgress(percent);
            Log.e(TAG, task.getKey() + " - -下载进度- - " + percent);
        }
    }

    void taskFail(DownloadTask task) {
        if (task.getKey().equals(mUrl)){
            ToastUtils.showShort(R.string.msg_download_failure);
            dismiss();
        }
    }

    void taskComplete(final DownloadTask task) {
        if (task.getKey().equals(mUrl)){
            // Holds the bar at 99 and blocks cancelling while the checksum is checked and the
            // install runs; 100 is set only when the flow ends.
            setProgress(99);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            String md5Code = FileUtils.getFileMD5ToString(task.getDownloadPath());
            Log.d(TAG, "path ==> " + task.getDownloadPath());
            Log.d(TAG, "md5Code ==> " + md5Code);
            // Exact string comparison, so the bean's MD5 must match in letter case as well as in
            // value.
            if (md5Code.equals(mAppBean.getMd5())) {
                // Installing runs on a separate thread because it waits for the chmod process and
                // the installer.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        installApp(FileUtils.getFileByPath(task.getDownloadPath()));
                    }
                }.start();
            } else {
                setProgress(100);
                ToastUtils.showShort(App.getInstance().getContext().getString(R.string.msg_download_failure));
                dismiss();
            }
        }


    }

    /**
     * Runs chmod -R 755 on the APK's folder before installing. For App.type_658 only a silent
     * install is tried. Otherwise a failed silent install falls back to AppUtils.installApp. After
     * a successful silent install the package is launched if it now shows as installed.
     */
    private void installApp(File file) {
        try {
            Process chmod = Runtime.getRuntime().exec(new String[]{"chmod", "-R", "755", file.getParent()});
            chmod.waitFor();
            chmod.destroy();
            // This branch sets progress, dismisses and returns early, so it skips the shared
            // ending below.
            if (App.getType() == App.type_658) {
                if (Utils.installAppSilent(file)){
                    setProgress(100);
                    if (AppUtils.isAppInstalled(mPackageName)) {
                        try {
                            AppUtils.launchApp(mPackageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(App.getInstance().getContext().getString(R.string.msg_start_failure));
                        }
                    }
                }else {
                    setProgress(100);
                    ToastUtils.showShort(App.getInstance().getContext().getString(R.string.msg_install_failure));
                }
                dismiss();
                return;
            }else{
                if (Utils.installAppSilent(file)){
                    setProgress(100);
                    if (AppUtils.isAppInstalled(mPackageName)) {
                        try {
                            AppUtils.launchApp(mPackageName);
                        } catch (Exception e) {
                            ToastUtils.showShort(App.getInstance().getContext().getString(R.string.msg_start_failure));
                        }
                    }
                }else {
                    try {
                        AppUtils.installApp(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(App.getInstance().getContext().getString(R.string.msg_install_failure));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(App.getInstance().getContext().getString(R.string.msg_install_failure));
        }
        // Shared ending for the non-658 branch and for the exception path.
        setProgress(100);
        dismiss();
    }
}
