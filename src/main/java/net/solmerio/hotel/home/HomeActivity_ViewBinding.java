/*
 * Looks up each HomeActivity view field in the layout, casts it, assigns it to the activity, and
 * routes clicks on the main frame to the activity's onClick(). unbind() clears all of these
 * references and the click listener. It may run only once per binding, because a second call
 * throws. The views are looked up at construction time, so the activity's layout must already be
 * set by then.
 */
package net.solmerio.hotel.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.solmerio.hotel.R;
import net.solmerio.hotel.widget.view.FullVideoView;
import net.solmerio.hotel.widget.view.MarqueeView;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    /**
     * Keeps its own reference to the clickable frame so that unbind() can still remove the
     * listener after target.fl_home_main has been nulled.
     */
    private View flHomeMainView;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the search root, so this constructor only works once the
        // activity's content view is in place.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;
        target.logo = Utils.findRequiredViewAsType(source, R.id.iv_home_logo, "field 'logo'", ImageView.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_home, "field 'marqueeView'", MarqueeView.class);
        // The frame is looked up once as a plain View because it serves both the field and the
        // click listener, and the description names both so a failed lookup reports both uses.
        View view = Utils.findRequiredView(source, R.id.fl_home_main, "field 'fl_home_main' and method 'onClick'");
        target.fl_home_main = Utils.castView(view, R.id.fl_home_main, "field 'fl_home_main'", FrameLayout.class);
        this.flHomeMainView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, and the clicked view is not passed
        // on, because onClick() takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.videoView = Utils.findRequiredViewAsType(source, R.id.fv_home, "field 'videoView'", FullVideoView.class);
        target.hg_banner = Utils.findRequiredViewAsType(source, R.id.hg_home_banner, "field 'hg_banner'", HorizontalGridView.class);
        target.hg_apps = Utils.findRequiredViewAsType(source, R.id.hg_home_apps, "field 'hg_apps'", HorizontalGridView.class);
        target.ic_wifi = Utils.findRequiredViewAsType(source, R.id.ic_wifi, "field 'ic_wifi'", ImageView.class);
        target.ll_wifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'll_wifi'", LinearLayout.class);
        target.tv_wifi_ssid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tv_wifi_ssid'", TextView.class);
        target.tv_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.tv_wifi_pwd, "field 'tv_wifi_pwd'", TextView.class);
        // v_wifi and v_weather are bound as plain Views with no cast, unlike the other fields.
        target.v_wifi = Utils.findRequiredView(source, R.id.v_wifi, "field 'v_wifi'");
        target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
        target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
        target.v_weather = Utils.findRequiredView(source, R.id.v_weather, "field 'v_weather'");
    }

    @Override
    public void unbind() {
        // target is copied and the field nulled first, so a second unbind() finds null and throws
        // instead of clearing twice.
        HomeActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.logo = null;
            target.marqueeView = null;
            target.fl_home_main = null;
            target.videoView = null;
            target.hg_banner = null;
            target.hg_apps = null;
            target.ic_wifi = null;
            target.ll_wifi = null;
            target.tv_wifi_ssid = null;
            target.tv_wifi_pwd = null;
            target.v_wifi = null;
            target.iv_weather = null;
            target.tv_weather = null;
            target.v_weather = null;
            // The listener is removed through the saved view, because the activity's field for it
            // was already set to null above.
            this.flHomeMainView.setOnClickListener(null);
            this.flHomeMainView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
