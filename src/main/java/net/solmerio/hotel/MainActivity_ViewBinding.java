/*
 * Binds MainActivity's message text and two buttons from a source view, and routes clicks on both
 * buttons to the same target.click, which receives the clicked view to tell them apart. unbind
 * reverses the binding by nulling the fields and removing the listeners; calling it a second time
 * throws.
 */
package net.solmerio.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View setView;

  private View f5View;

  /**
   * Uses the window's decor view as the source, so the content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.msg = Utils.findRequiredViewAsType(source, R.id.tv_main_msg, "field 'msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_main_set, "field 'set' and method 'click'");
    target.set = Utils.castView(view, R.id.btn_main_set, "field 'set'", Button.class);
    setView = view;
    // Butter Knife's debounce state is shared by all its listeners: after one click, further
    // clicks on either button are dropped until the main looper re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_f5, "field 'f5' and method 'click'");
    target.f5 = Utils.castView(view, R.id.btn_main_f5, "field 'f5'", Button.class);
    f5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
    target.set = null;
    target.f5 = null;

    setView.setOnClickListener(null);
    setView = null;
    f5View.setOnClickListener(null);
    f5View = null;
  }
}
