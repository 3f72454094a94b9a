/*
 * Shared base for the demo's screens. Subclasses call initToolbar after setContentView so that the
 * toolbar can be found, and only then do setTitle, setDisplayHomeAsUpEnabled and setMenu act on
 * it. The class also offers static visibility helpers, toasts through ToastUtil, and hiding of the
 * soft keyboard.
 */
package com.tuya.smart.android.demo.base.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.utils.ToastUtil;

/**
 * Base of every screen: the layout's Toolbar (toolbar_top_view) serves as the title bar and menu.
 */
public class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    protected void initToolbar() {
        // Looks the toolbar up only once; called before setContentView, the lookup finds nothing
        // and the field stays null.
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before initToolbar has run, the title goes only to the activity.
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    /**
     * Shows the up arrow, which closes the screen.
     */
    protected void setDisplayHomeAsUpEnabled() {
        // Requires initToolbar first, because mToolBar is dereferenced here without a null check,
        // as it is in setMenu.
        mToolBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow closes the screen the same way the back key does.
                onBackPressed();
            }
        });
    }

    protected void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    public static void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(this, resId);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void hideIMM() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to hide from, so nothing happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
