/*
 * Screen for sharing a device with another user by account number, driven by
 * AddShareUserPresenter. onCreate inflates the layout, binds views, styles the toolbar and builds
 * the presenter with the device id read from the launching intent. Submit checks that the number
 * is not empty and that a network is available before handing it to the presenter. A country
 * picker is started for a result, and the chosen name and code go to the presenter. setCountryInfo
 * and close are the view callbacks the presenter can use through this activity.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.device.zhike.presenter.AddShareUserPresenter;
import com.tuya.smart.android.demo.login.activity.CountryListActivity;

/**
 * 添加设备分享
 */
public class AddShareUserActivity extends BaseActivity implements IAddShareUserView {

    /**
     * Matched in onActivityResult to tell the country picker's result from any other.
     */
    public static final int REQUEST_COUNTRY_CODE = 0x65;
    /**
     * Intent extra key for the device id; if a caller omits it, getStringExtra returns null and
     * the presenter gets null.
     */
    public static final String DEVICEID = "device_id";
    @BindView(R.id.country_name)
    TextView tvCountryName;
    @BindView(R.id.phone)
    EditText tvPhone;

    private AddShareUserPresenter mPresenter;
    private Unbinder mBind;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_user);
        // The Unbinder is kept so onDestroy can clear the bound views.
        mBind = ButterKnife.bind(this);
        // initToolbar must run before initTitle, which sets the title color on the mToolBar found
        // here.
        initToolbar();
        initTitle();
        initView();
        initPresenter();
    }

    @Override
    protected void initToolbar() {
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
            if (null != mToolBar) {
                // Reads the theme's status_font_color, falling back to white; recycle releases the
                // TypedArray after the single read.
                TypedArray a = obtainStyledAttributes(new int[]{R.attr.status_font_color});
                int statusTextColor = a.getInt(0, Color.WHITE);
                a.recycle();
                mToolBar.setTitleTextColor(statusTextColor);
            }
        }
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.device_share);
        // Replaces the themed color from initToolbar with plain white.
        mToolBar.setTitleTextColor(Color.WHITE);
    }

    private void initView() {
    }

    private void initPresenter() {
        deviceId = getIntent().getStringExtra(DEVICEID);
        mPresenter = new AddShareUserPresenter(this, this, deviceId);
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
    public void setCountryInfo(String country, String code) {
        // For "China" and "86" the label shows "China+86".
        tvCountryName.setText(country + "+" + code);
    }

    @OnClick(R.id.submit)
    public void onSumbit(View v) {
        hideIMM();
        // An empty field shows a hint and stops before any network or presenter work.
        if (tvPhone.getText() == null || TextUtils.isEmpty(tvPhone.getText())) {
            Toast.makeText(this, R.string.account_empty_hint, Toast.LENGTH_LONG).show();
            return;
        }
        if (!NetworkUtil.networkAvailable(this)) {
            // With no network the dialog only dismisses itself; the number is not sent.
            DialogUtil.simpleSmartDialog(this, R.string.ty_no_net_info, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // The number is passed exactly as typed, with no trimming.
        mPresenter.addUser(tvPhone.getText().toString());
    }

    @OnClick(R.id.country_name)
    public void onContryNameClick(View v) {
        Intent intent = new Intent(this, CountryListActivity.class);
        startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the country unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            // These extra keys must match the ones CountryListActivity puts on its result intent.
            String name = data.getStringExtra("COUNTRY_NAME");
            String code = data.getStringExtra("PHONE_CODE");
            mPresenter.setContryInfo(name, code);
        }
    }

    @Override
    public void close() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        hideIMM();
        finish();
    }
}
