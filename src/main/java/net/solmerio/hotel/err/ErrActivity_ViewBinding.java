/*
 * Butter Knife binding for ErrActivity. The constructor finds the MAC text view and both buttons
 * in the source view and wires debounced clicks to relaunch and exit. unbind clears the field and
 * both listeners and may run only once; a second call throws IllegalStateException.
 */
package net.solmerio.hotel.err;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.solmerio.hotel.R;

public class ErrActivity_ViewBinding implements Unbinder {
  private ErrActivity target;

  private View relaunchView;

  private View exitView;

  public ErrActivity_ViewBinding(ErrActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ErrActivity_ViewBinding(final ErrActivity target, View source) {
    this.target = target;

    View view;
    target.tv_err_mac = Utils.findRequiredViewAsType(source, R.id.tv_err_mac, "field 'tv_err_mac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_err_1, "method 'relaunch'");
    relaunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relaunch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_err_2, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    ErrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_err_mac = null;

    // Removing the listeners drops the click handlers' references to the activity.
    relaunchView.setOnClickListener(null);
    relaunchView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
