/*
 * Routes menu items to the screen or app that their type names, and installs APK files through the
 * package manager shell command.
 */
package net.solmerio.hotel.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ShellUtils;

import java.io.File;

import net.solmerio.hotel.about.AboutActivity;
import net.solmerio.hotel.apps.AppsActivity;
import net.solmerio.hotel.download.DownloadDialog;
import net.solmerio.hotel.home.AppBean;
import net.solmerio.hotel.live.LiveActivity;

public class Utils {

    /**
     * Opens what the menu item stands for. A third-party app is launched when installed, else
     * downloaded and installed.
     */
    public static void startApp(Context context, AppBean app) {
        switch (app.getType()) {
            case AppBean.TYPE_LIVE:
                LiveActivity.start(app.getId());
                break;
            case AppBean.TYPE_APPS:
                AppsActivity.start(app.getId(), false);
                break;
            case AppBean.TYPE_ALL_APPS:
                // Both all-apps types pass -1 instead of a group id; only the boolean flag tells
                // them apart.
                AppsActivity.start(-1, false);
                break;
            case AppBean.TYPE_SAVE_APP:
                AppsActivity.start(-1, true);
                break;
            case AppBean.TYPE_PICTURE:
                AboutActivity.start(app.getAppfile());
                break;
            default:
                // Reached for type 0 and for any type without a case.
                if (AppUtils.isAppInstalled(app.getPackagename())) {
                    AppUtils.launchApp(app.getPackagename());
                } else {
                    new DownloadDialog(context, app).show();
                }
                break;
        }
    }

    /**
     * Installs the APK through the package manager without asking.
     *
     * @return whether the package manager reported success
     */
    public static boolean installAppSilent(File file) {
        // -r replaces an installed package; execCmd runs the command through su unless this app is
        // a system app.
        ShellUtils.CommandResult result = ShellUtils.execCmd("pm install -r \"" + file.getAbsolutePath() + "\"", !AppUtils.isAppSystem());
        // Success is judged by stdout containing "success" in any case, such as pm's "Success"; no
        // output gives false.
        return result.successMsg != null && result.successMsg.toLowerCase().contains("success");
    }
}
