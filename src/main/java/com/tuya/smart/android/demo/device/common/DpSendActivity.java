/*
 * Test console for one data point. It looks up the DP's schema in the SDK's cache by device and DP
 * id and shows only the input frame for that schema's type. On Send it builds a one-entry JSON
 * object keyed by the DP id and publishes it. The send, its success or error, and every device
 * report carrying this DP are appended to a scrolling log. Views are bound by ButterKnife in
 * onCreate and unbound in onDestroy, so log must guard against callbacks that arrive late.
 */
package com.tuya.smart.android.demo.device.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Sends a value to one data point of a device and logs what was sent, the result and the device's
 * reports for that DP. The frame of the DP's schema type is the only one shown.
 */
public class DpSendActivity extends BaseActivity {
    public static final String INTENT_DEVID = "intent_devid";
    public static final String INTENT_DPID = "intent_dpid";

    @BindView(R.id.fl_boolean)
    View mBoolView;
    @BindView(R.id.fl_raw)
    View mRawView;
    @BindView(R.id.fl_string)
    View mStrView;
    @BindView(R.id.fl_value)
    View mValueView;
    @BindView(R.id.fl_enum)
    View mEnumView;
    @BindView(R.id.fl_bitmap)
    View mBitmapView;
    @BindView(R.id.sb_boolean)
    SwitchButton mBoolSBView;
    @BindView(R.id.et_str)
    EditText mStrETView;
    @BindView(R.id.et_value)
    EditText mValueETView;
    @BindView(R.id.et_raw)
    EditText mRawETView;
    @BindView(R.id.tv_bool_name)
    TextView mBoolTVView;
    @BindView(R.id.tv_raw_name)
    TextView mRawTVView;
    @BindView(R.id.tv_str_name)
    TextView mStrTVView;
    @BindView(R.id.tv_value_name)
    TextView mValueTVView;
    @BindView(R.id.tv_dp_des)
    TextView mDpDesView;
    @BindView(R.id.test_scroll)
    ScrollView testScroll;
    @BindView(R.id.test_log)
    TextView testLog;
    @BindView(R.id.btn_send)
    TextView mSendView;
    @BindView(R.id.sp_enum)
    Spinner mNiceSpinner;
    @BindView(R.id.tv_enum_name)
    TextView mEnumTVView;
    @BindView(R.id.tv_bitmap_name)
    TextView mBitmapTVView;
    @BindView(R.id.et_bitmap_value)
    EditText mBitampETView;

    private Unbinder mUnbinder;
    private ITuyaDevice mDevice;
    private SchemaBean mSchema;
    private String mDpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_send);
        // Binding has to follow setContentView so that the annotated fields resolve.
        mUnbinder = ButterKnife.bind(this);
        String devId = getIntent().getStringExtra(INTENT_DEVID);
        mDpId = getIntent().getStringExtra(INTENT_DPID);
        // The DP id must be present in the device's schema map; otherwise get returns null and
        // setTitle below throws NullPointerException.
        mSchema = TuyaHomeSdk.getDataInstance().getSchema(devId).get(mDpId);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(mSchema.getName());
        // initFrame reads mSchema, so it runs only after the lookup.
        initFrame();
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Only reports that carry this DP are logged, and other keys are ignored; with
                // mDpId "1", the report {"1":true,"2":30} logs true.
                JSONObject dps = JSON.parseObject(dpStr);
                if (dps.containsKey(mDpId)) {
                    log(getString(R.string.dp_log_report, String.valueOf(dps.get(mDpId))));
                }
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
    }

    private void initFrame() {
        String name = mSchema.getName();
        // Every frame gets the name, because only the one matching the type is made visible.
        for (TextView nameView : new TextView[]{mBoolTVView, mValueTVView, mStrTVView, mEnumTVView, mRawTVView, mBitmapTVView}) {
            nameView.setText(name);
        }
        mDpDesView.setText(getString(R.string.dp_des, mDpId, mSchema.getCode(), mSchema.getSchemaType(),
                mSchema.getMode(), mSchema.getProperty()));
        // Any type not listed falls back to the text frame; readValue uses the same fallback, so
        // the frame shown and the value sent agree.
        switch (mSchema.getSchemaType()) {
            case "bool":
                setViewVisible(mBoolView);
                break;
            case "value":
                setViewVisible(mValueView);
                break;
            case "enum":
                setViewVisible(mEnumView);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                        JSON.parseObject(mSchema.getProperty()).getJSONArray("range").toJavaList(String.class));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mNiceSpinner.setAdapter(adapter);
                break;
            case "raw":
                setViewVisible(mRawView);
                break;
            case "bitmap":
                setViewVisible(mBitmapView);
                break;
            default:
                setViewVisible(mStrView);
        }
    }

    /**
     * The entered value typed for the DP's schema, or null when it does not fit: a number that
     * does not parse, raw that is not whole hex bytes, an enum with nothing chosen.
     */
    private Object readValue() {
        // The cases mirror initFrame, so the value is read from the frame the user can see.
        switch (mSchema.getSchemaType()) {
            case "bool":
                return mBoolSBView.isChecked();
            case "value":
                return parseInt(mValueETView);
            case "bitmap":
                return parseInt(mBitampETView);
            case "enum":
                return mNiceSpinner.getSelectedItem();
            case "raw":
                String raw = mRawETView.getText().toString();
                // Raw input must be whole hex byte pairs: "0aFF" passes, while "0aF" and the empty
                // string give null.
                return raw.matches("([0-9a-fA-F]{2})+") ? raw : null;
            default:
                // Text is sent as typed, empty included, so this branch never returns null.
                return mStrETView.getText().toString();
        }
    }

    private static Integer parseInt(EditText editText) {
        try {
            // Trimming lets " 42 " through; decimals, empty input and numbers beyond int range
            // throw and give null.
            return Integer.valueOf(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @OnClick(R.id.btn_send)
    public void onClickSend() {
        Object value = readValue();
        // Null means the input does not fit the schema, so nothing is published.
        if (value == null) {
            showToast(R.string.dp_value_invalid);
            return;
        }
        JSONObject dps = new JSONObject();
        // For DP "2" with value 30 this gives {"2":30}; numbers and booleans stay JSON values,
        // while raw input goes as a hex string.
        dps.put(mDpId, value);
        String json = dps.toJSONString();
        // Logged before publishing, so the log reads send first and then the result.
        log(getString(R.string.dp_log_send, json));
        mDevice.publishDps(json, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                log(getString(R.string.dp_log_error, code, error));
            }

            @Override
            public void onSuccess() {
                log(getString(R.string.dp_log_success));
            }
        });
    }

    private void log(String line) {
        // Results can arrive after the views are unbound.
        if (testLog == null) {
            return;
        }
        testLog.append(line + "\n");
        // Copied into a final local so the anonymous Runnable can use it.
        final ScrollView scroll = testScroll;
        // Posting defers the scroll until the appended text has been laid out, so the scroll
        // reaches the new last line.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK device instance created in onCreate.
        mDevice.onDestroy();
        mUnbinder.unbind();
    }
}
