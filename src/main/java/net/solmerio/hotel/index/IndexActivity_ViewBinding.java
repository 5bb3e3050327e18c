/*
 * Binds IndexActivity's annotated fields to views found under a source view, by default the
 * window's decor view. Clicks on the two language buttons are routed to IndexActivity.onClick.
 * unbind reverses this by clearing the fields and the click listeners, and it may run only once.
 */
package net.solmerio.hotel.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.solmerio.hotel.R;
import net.solmerio.hotel.widget.view.FullVideoView;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  private View chView;
  private View enView;

  public IndexActivity_ViewBinding(IndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * message names the field. So the activity's layout must contain every one of these ids.
   */
  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.iv_index_logo, "field 'logo'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_index_ch, "field 'tv_index_ch' and method 'onClick'");
    target.tv_index_ch = Utils.castView(view, R.id.tv_index_ch, "field 'tv_index_ch'", TextView.class);
    chView = view;
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself,
    // so a quick double press does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_index_en, "field 'tv_index_en' and method 'onClick'");
    target.tv_index_en = Utils.castView(view, R.id.tv_index_en, "field 'tv_index_en'", TextView.class);
    enView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ch_info = Utils.findRequiredViewAsType(source, R.id.tv_index_ch_info, "field 'ch_info'", TextView.class);
    target.en_info = Utils.findRequiredViewAsType(source, R.id.tv_index_en_info, "field 'en_info'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_index_bg, "field 'videoView'", FullVideoView.class);
    target.shade = Utils.findRequiredViewAsType(source, R.id.iv_index_shade, "field 'shade'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndexActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.tv_index_ch = null;
    target.tv_index_en = null;
    target.ch_info = null;
    target.en_info = null;
    target.videoView = null;
    target.shade = null;

    // chView and enView are kept only so that their click listeners can be removed here.
    chView.setOnClickListener(null);
    chView = null;
    enView.setOnClickListener(null);
    enView = null;
  }
}
