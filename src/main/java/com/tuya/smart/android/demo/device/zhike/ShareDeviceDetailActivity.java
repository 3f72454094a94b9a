/*
 * Shows who shared a device with the current user and lets the user remove that share. onCreate
 * reads the device id extra and builds the presenter with it. On each onStart the presenter loads
 * the sharer's info and returns it through setDeviceFrom. Removal is confirmed in a dialog and
 * passed to the presenter, which reports back through removeSuccess or removeFail as a toast. The
 * presenter also shows and hides the offline tip through showDeviceOfflineMessage and
 * hideDeviceOfflineMessage.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.TuyaSmartApp;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.device.zhike.presenter.ShareDeviceDetailPresenter;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class ShareDeviceDetailActivity extends BaseActivity implements IShareDeviceDetailView {
    /**
     * Callers put the device id under this key. HYPoolMachineActivity uses it and the literal
     * "device_id", which have the same value.
     */
    public static final String INTENT_DEVID = "device_id";
    protected ITuyaDevice mTuyaDevice;
    private ShareDeviceDetailPresenter mPresenter;
    private String mDeviceId;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_head)
    ImageView ivHeader;
    @BindView(R.id.network_tip)
    public TextView mNetWorkTip;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_detail);
        unbinder = ButterKnife.bind(this);
        // Read before initPresenter, which needs the id. If the extra is missing, the id is null.
        mDeviceId = getIntent().getStringExtra(INTENT_DEVID);
        initToolbar();
        initTitle();
        initPresenter();
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.device_share));
        mToolBar.setTitleTextColor(Color.WHITE);
    }

    private void initPresenter() {
        mPresenter = new ShareDeviceDetailPresenter(this, mDeviceId, this);
    }

    @OnClick(R.id.btn_remove)
    public void onRemoveDevice(View view) {
        DialogUtil.simpleConfirmDialog(this, getString(R.string.share_device_remove_share_dialog_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // Only the positive button removes the share; any other choice leaves it in place.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mPresenter.removeDevice();
                }

            }
        });



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        mPresenter.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the sharer's info every time the page becomes visible.
        mPresenter.getRemoteData();
    }

    @Override
    public void setDeviceFrom(SharedUserInfoBean sharedUserInfoBean) {
        // An empty or null icon URL falls back to the default avatar. Otherwise Picasso loads the
        // image asynchronously, using the application context.
        if (TextUtils.isEmpty(sharedUserInfoBean.getIconUrl())) {
            ivHeader.setImageResource(R.drawable.ty_user_icon_default);
        } else {
            Picasso.with(TuyaSmartApp.getAppContext())
                    .load(sharedUserInfoBean.getIconUrl())
                    .into(ivHeader);
        }
        // With no mobile number, the name field shows the email_account string.
        if (TextUtils.isEmpty(sharedUserInfoBean.getMobile())) {
            tvName.setText(R.string.email_account);
        } else {
            tvName.setText(sharedUserInfoBean.getMobile());
        }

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
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showNetWorkTipView(int resId) {
        mNetWorkTip.setText(resId);
        // The text is replaced on every call; the visibility changes only when the tip is not
        // already VISIBLE.
        if (mNetWorkTip.getVisibility() != View.VISIBLE) {
            mNetWorkTip.setVisibility(View.VISIBLE);
        }
    }

    public void hideNetWorkTipView() {
        // GONE also removes the tip's layout space.
        if (mNetWorkTip.getVisibility() != View.GONE) {
            mNetWorkTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeviceOfflineMessage(int itemStringId) {
        // Offline messages reuse the same network tip view.
        showNetWorkTipView(itemStringId);
    }

    @Override
    public void hideDeviceOfflineMessage() {
        hideNetWorkTipView();
    }

}
