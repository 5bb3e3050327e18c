/*
 * Finds the VerticalGridView with id vg_apps in the activity's view tree and assigns it to the
 * activity's field; unbind clears that field and this binding's reference. The one-argument
 * constructor searches from the window's decor view.
 */
package net.solmerio.hotel.apps;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solmerio.hotel.R;

public class AppsActivity_ViewBinding implements Unbinder {
    private AppsActivity target;

    public AppsActivity_ViewBinding(AppsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppsActivity_ViewBinding(AppsActivity target, View source) {
        this.target = target;
        target.vg_apps = Utils.findRequiredViewAsType(source, R.id.vg_apps, "field 'vg_apps'", VerticalGridView.class);
    }

    @Override
    public void unbind() {
        AppsActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vg_apps = null;
    }
}
