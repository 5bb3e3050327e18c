/*
 * Binds LiveActivity's three @BindView fields to their views by id and clears them again on
 * unbind.
 */
package net.solmerio.hotel.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solmerio.hotel.R;
import net.solmerio.hotel.widget.view.FullVideoView;
import net.solmerio.hotel.widget.view.MarqueeView;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Looks the views up in the activity's decor view, that is, its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, makes ButterKnife throw
    // instead of leaving the field null.
    target.vg_live = Utils.findRequiredViewAsType(source, R.id.vg_live, "field 'vg_live'", VerticalGridView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.fv_live, "field 'videoView'", FullVideoView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.mv_live, "field 'marqueeView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vg_live = null;
    target.videoView = null;
    target.marqueeView = null;
  }
}
