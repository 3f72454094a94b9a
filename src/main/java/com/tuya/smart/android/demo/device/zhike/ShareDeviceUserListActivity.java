/*
 * Shows the users a device is shared with, lets the user remove one after confirming, and opens a
 * screen to add a new share. The device id comes from the launching intent under DEVICEID and is
 * handed to the presenter. The presenter fetches the list on each onStart and reports back through
 * the ShareDeviceUserListView callbacks: updateList refreshes the adapter, removeSuccess and
 * removeFail show toasts, and the offline callbacks toggle a tip bar. Row delete buttons reach
 * onRemove through the adapter's ItemDeleteListener.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.base.utils.ToastUtil;
import com.tuya.smart.android.demo.device.zhike.adapter.ShareUserListAdapter;
import com.tuya.smart.android.demo.device.zhike.presenter.ShareDeviceUserListPresenter;
import com.tuya.smart.android.demo.widget.SlideRecyclerView;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class ShareDeviceUserListActivity extends BaseActivity implements ShareDeviceUserListView, ShareUserListAdapter.ItemDeleteListener {

    @BindView(R.id.v_list)
    public SlideRecyclerView recyclerView;

    private ShareUserListAdapter adapter;

    private ShareDeviceUserListPresenter mPresenter;

    private Unbinder mBind;

    private String deviceId;

    public static final String DEVICEID = "device_id";

    @BindView(R.id.network_tip)
    public TextView mNetWorkTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_user_list);
        // Assigns recyclerView and mNetWorkTip and wires the add button; initView below
        // dereferences recyclerView, so this must come first, and the Unbinder is kept so
        // onDestroy can release the bindings.
        mBind = ButterKnife.bind(this);
        initToolbar();
        initTitle();
        initView();
        // onStart, which runs after onCreate, calls mPresenter directly, so it must already be
        // non-null by then.
        initPresenter();
    }

    @Override
    protected void initToolbar() {
        // The toolbar is only looked up when the base class has not set it; the title color comes
        // from the theme attribute status_font_color, and getInt returns -1 when the attribute is
        // absent.
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
            if (mToolBar != null) {
                TypedArray array = obtainStyledAttributes(new int[]{R.attr.status_font_color});
                int color = array.getInt(0, -1);
                // recycle hands the TypedArray back, so the color has to be read before this call.
                array.recycle();
                mToolBar.setTitleTextColor(color);
            }
        }
    }

    private void initView() {
        adapter = new ShareUserListAdapter(this);
        adapter.setItemDeleteListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.device_share);
        // Runs after initToolbar in onCreate, so white replaces the themed title color chosen
        // there.
        mToolBar.setTitleTextColor(Color.WHITE);
    }

    private void initPresenter() {

        // May be null if the launcher left out the extra; the same value goes to the presenter and
        // later to AddShareUserActivity.
        deviceId = getIntent().getStringExtra(DEVICEID);
        mPresenter = new ShareDeviceUserListPresenter(this, this, deviceId);
    }

    /**
     * The text is always replaced, but visibility is only changed when the bar is not already
     * shown.
     */
    public void showNetWorkTipView(int strResId) {
        mNetWorkTip.setText(strResId);
        if (mNetWorkTip.getVisibility() != View.VISIBLE)
            mNetWorkTip.setVisibility(View.VISIBLE);
    }

    public void hideNetWorkTipView() {
        if (mNetWorkTip.getVisibility() != View.GONE)
            mNetWorkTip.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches again on every start, so the list also refreshes when returning from another
        // screen; the toast below is only a hint and does not stop the request.
        mPresenter.getShareUser();

        if (!NetworkUtil.networkAvailable(this)) {
            ToastUtil.showToast(this, R.string.ty_no_net_info);
        }
    }

    @Override
    public void updateList(List<SharedUserInfoBean> beanList) {

        // setDataList copies the beans into the adapter's own list and does not notify, which is
        // why notifyDataSetChanged follows.
        adapter.setDataList(beanList);
        adapter.notifyDataSetChanged();
        recyclerView.closeMenu();
    }

    @OnClick(R.id.btn_add)
    public void onShareAdd(View v) {
        // When offline, a dialog that only dismisses is shown instead of opening the add screen.
        if (!NetworkUtil.networkAvailable(this)) {
            DialogUtil.simpleSmartDialog(this, R.string.ty_no_net_info, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            Intent intent = new Intent(this, AddShareUserActivity.class);
            intent.putExtra(DEVICEID, deviceId);
            // Request code 1001 is the one onActivityResult checks.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
        }
        mPresenter.onDestroy();
    }

    @Override

    public void onRemove(final SharedUserInfoBean bean) {
        DialogUtil.simpleConfirmDialog(this,
                getString(R.string.device_user_confirm_remove),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button asks the presenter to remove the user; any
                        // other button does nothing here.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.removeShareUser(bean);
                        }
                    }
                });
    }

    @Override
    public void removeSuccess() {
        showToast(R.string.share_device_remove_success);
    }

    @Override
    public void removeFail() {
        showToast(R.string.share_device_remove_fail);
    }

    @Override
    public void showDeviceOfflineMessage(int id) {
        showNetWorkTipView(id);
    }

    @Override
    public void hideDeviceOfflineMessage() {
        hideNetWorkTipView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add ends this screen too and passes RESULT_OK to whoever started it; any
        // other request or result leaves the list open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
