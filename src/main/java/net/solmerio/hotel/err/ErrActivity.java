/*
 * Error screen that offers to relaunch or exit the whole app and shows the device MAC address read
 * by MacUtils. The Back key is ignored, so the user leaves only through one of the two buttons.
 */
package net.solmerio.hotel.err;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;

import net.solmerio.hotel.R;
import net.solmerio.hotel.base.BaseActivity;
import net.solmerio.hotel.utils.MacUtils;

public class ErrActivity extends BaseActivity {

    /**
     * Uses a plain intent; when the caller's context is not an activity, Android requires the
     * NEW_TASK flag.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ErrActivity.class);
        context.startActivity(starter);
    }

    @OnClick(value = R.id.btn_err_1)
    void relaunch() {
        AppUtils.relaunchApp();
    }

    @OnClick(value = R.id.btn_err_2)
    void exit() {
        AppUtils.exitApp();
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_err;
    }

    @Override
    public void onBackPressed() {

    }

    @BindView(R.id.tv_err_mac)
    TextView tv_err_mac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_err_mac.setText(MacUtils.getMacAddressByFile());
    }
}
