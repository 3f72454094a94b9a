/*
 * Scene model whose constructor and getSceneList method both have empty bodies.
 */
package com.tuya.smart.android.demo.scene.model;

public class TuyaSceneModel {

    public TuyaSceneModel() {

    }

    public void getSceneList() {
    }


}
