// Stand-in for the cloud SDK's MVP view interface
package com.tuya.smart.android.mvp.view;

public interface IView {
}
