package net.solmerio.hotel.err;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.solmerio.hotel.R;

public class ErrActivity_ViewBinding implements Unbinder {
  private ErrActivity target;

  private View btn1View;

  private View btn2View;

  public ErrActivity_ViewBinding(ErrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrActivity_ViewBinding(final ErrActivity target, View source) {
    this.target = target;

    View view;
    target.tv_err_mac = Utils.findRequiredViewAsType(source, R.id.tv_err_mac, "field 'tv_err_mac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_err_1, "method 'btn1'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_err_2, "method 'btn2'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn2();
      }
    });
  }

  @Override
  public void unbind() {
    ErrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_err_mac = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
