/*
 * Looks up ShareDeviceUserListActivity's list and network tip views by id and routes clicks on the
 * add button to onShareAdd through a debouncing listener. The one-argument constructor searches
 * the activity's decor view. unbind clears the fields and the click listener, and it may only run
 * once.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.widget.SlideRecyclerView;

public class ShareDeviceUserListActivity_ViewBinding implements Unbinder {
  private ShareDeviceUserListActivity target;

  private View btnAdd;

  public ShareDeviceUserListActivity_ViewBinding(ShareDeviceUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceUserListActivity_ViewBinding(final ShareDeviceUserListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.v_list, "field 'recyclerView'", SlideRecyclerView.class);
    target.mNetWorkTip = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'mNetWorkTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onShareAdd'");
    btnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareAdd(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.recyclerView = null;
    target.mNetWorkTip = null;

    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}
