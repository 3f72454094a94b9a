// Stand-in for the cloud SDK's server: in memory, seeded from cloud-seed.json or -Dtuya.stub.seed
package com.tuya.smart.stub;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.TimerTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One home in memory: devices (live beans), schemas, accounts, shares and timers. Every SDK call is
 * answered later on the main thread; reportDps and setOnline act as the device side.
 */
public final class StubCloud {
    private static StubCloud cloud;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final JSONObject seed;
    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();
    private final Map<String, Map<String, SchemaBean>> schemas = new HashMap<>();
    private final CopyOnWriteArrayList<Device> instances = new CopyOnWriteArrayList<>();

    private StubCloud(JSONObject seed) {
        this.seed = seed;
        for (Object o : seed.getJSONArray("devices")) {
            JSONObject device = (JSONObject) o;
            Map<String, SchemaBean> schema = new LinkedHashMap<>();
            for (Object s : seed.getJSONObject("schemas").getJSONArray(device.getString("schema"))) {
                SchemaBean bean = bean(s, SchemaBean.class);
                schema.put(bean.getId(), bean);
            }
            devices.put(device.getString("devId"), bean(device, DeviceBean.class));
            schemas.put(device.getString("devId"), schema);
        }
    }

    /** Replaces the whole state with the seed: the file named by -Dtuya.stub.seed, else /cloud-seed.json. */
    public static void load() {
        String path = System.getProperty("tuya.stub.seed");
        try (InputStream in = path != null ? new FileInputStream(path) : StubCloud.class.getResourceAsStream("/cloud-seed.json")) {
            cloud = new StubCloud(JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the cloud seed", e);
        }
    }

    public static StubCloud get() {
        return cloud;
    }

    /** Device side: the device reports dps; they are merged and sent as onDpUpdate. */
    public static void reportDps(String devId, String dps) {
        cloud.main.post(() -> {
            DeviceBean device = cloud.devices.get(devId);
            if (device != null) {
                device.getDps().putAll(JSON.parseObject(dps));
                cloud.tell(devId, l -> l.onDpUpdate(devId, dps));
            }
        });
    }

    /** Device side: the device goes on or off line; listeners get onStatusChanged. */
    public static void setOnline(String devId, boolean online) {
        cloud.main.post(() -> {
            DeviceBean device = cloud.devices.get(devId);
            if (device != null) {
                device.setIsOnline(online);
                cloud.tell(devId, l -> l.onStatusChanged(devId, online));
            }
        });
    }

    public DeviceBean getDeviceBean(String devId) {
        return devices.get(devId);
    }

    public Map<String, SchemaBean> getSchema(String devId) {
        return schemas.get(devId);
    }

    public ITuyaDevice newDeviceInstance(String devId) {
        return new Device(devId);
    }

    public User getUser() {
        return bean(seed.get("user"), User.class);
    }

    public void addTimerWithTask(String taskName, String devId, String loops, Map dps, String time, IResultStatusCallback callback) {
        main.post(() -> {
            if (!devices.containsKey(devId)) {
                callback.onError("DEVICE_NOT_FOUND", "device not found");
                return;
            }
            int id = 1000;
            for (Object t : seed.getJSONArray("timers")) {
                id = Math.max(id, ((JSONObject) t).getIntValue("timerId"));
            }
            seed.getJSONArray("timers").add(new JSONObject().fluentPut("devId", devId).fluentPut("taskName", taskName)
                    .fluentPut("timerId", String.valueOf(id + 1)).fluentPut("time", time).fluentPut("loops", loops)
                    .fluentPut("dps", dps).fluentPut("status", 1));
            callback.onSuccess();
        });
    }

    /** instruct: [{"time":"08:30","dps":{"1":true}}] */
    public void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String instruct, IResultStatusCallback callback) {
        main.post(() -> {
            JSONObject timer = timer(taskName, devId, timerId);
            if (timer == null) {
                callback.onError("TIMER_NOT_FOUND", "timer not found");
                return;
            }
            JSONObject next = JSON.parseArray(instruct).getJSONObject(0);
            timer.fluentPut("loops", loops).fluentPut("time", next.getString("time")).put("dps", next.getJSONObject("dps"));
            callback.onSuccess();
        });
    }

    public void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback) {
        main.post(() -> {
            JSONObject timer = timer(taskName, devId, timerId);
            if (timer == null) {
                callback.onError("TIMER_NOT_FOUND", "timer not found");
            } else {
                seed.getJSONArray("timers").remove(timer);
                callback.onSuccess();
            }
        });
    }

    public void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback callback) {
        main.post(() -> {
            JSONObject timer = timer(taskName, devId, timerId);
            if (timer == null) {
                callback.onError("TIMER_NOT_FOUND", "timer not found");
            } else {
                timer.put("status", isOpen ? 1 : 0);
                callback.onSuccess();
            }
        });
    }

    /** One TimerTask per task name, each Timer with its dps as value and the first dp id as dpId. */
    public void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
        main.post(() -> {
            Map<String, JSONObject> tasks = new LinkedHashMap<>();
            for (Object o : seed.getJSONArray("timers")) {
                JSONObject timer = (JSONObject) ((JSONObject) o).clone();
                if (!devId.equals(timer.getString("devId"))) {
                    continue;
                }
                JSONObject dps = timer.getJSONObject("dps");
                timer.fluentPut("value", dps.toJSONString()).put("dpId", dps.keySet().iterator().next());
                tasks.computeIfAbsent(timer.getString("taskName"), name -> new JSONObject()
                        .fluentPut("timerTaskStatus", new JSONObject().fluentPut("timerName", name))
                        .fluentPut("timerList", new JSONArray())).getJSONArray("timerList").add(timer);
            }
            ArrayList<TimerTask> result = new ArrayList<>();
            for (JSONObject task : tasks.values()) {
                result.add(bean(task, TimerTask.class));
            }
            callback.onSuccess(result);
        });
    }

    /** The account is matched by user name, or by countryCode-account against its mobile. */
    public void addShareWithHomeId(long homeId, String countryCode, String account, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback) {
        main.post(() -> {
            JSONObject user = find("accounts", "userName", account);
            if (user == null) {
                user = find("accounts", "mobile", countryCode + "-" + account);
            }
            if (homeId != seed.getLongValue("homeId")) {
                callback.onError("HOME_NOT_FOUND", "home not found");
            } else if (user == null) {
                callback.onError("USER_NOT_FOUND", "account not found");
            } else if (!devices.keySet().containsAll(devIds)) {
                callback.onError("DEVICE_NOT_FOUND", "device not found");
            } else {
                for (String devId : devIds) {
                    if (!shares(devId).contains(user.get("memeberId"))) {
                        shares(devId).add(user.get("memeberId"));
                    }
                }
                callback.onSuccess(bean(user, SharedUserInfoBean.class));
            }
        });
    }

    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        main.post(() -> {
            List<SharedUserInfoBean> users = new ArrayList<>();
            for (Object memberId : shares(devId)) {
                users.add(bean(find("accounts", "memeberId", memberId), SharedUserInfoBean.class));
            }
            callback.onSuccess(users);
        });
    }

    public void disableDevShare(String devId, long memberId, IResultCallback callback) {
        main.post(() -> {
            if (shares(devId).removeIf(m -> ((Number) m).longValue() == memberId)) {
                callback.onSuccess();
            } else {
                callback.onError("SHARE_NOT_FOUND", "share not found");
            }
        });
    }

    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        leave(devId, true, callback);
    }

    /** The account that shared a received device to the signed-in user. */
    public void queryShareDevFromInfo(String devId, ITuyaResultCallback<SharedUserInfoBean> callback) {
        main.post(() -> {
            DeviceBean device = devices.get(devId);
            JSONObject from = device == null || !device.isShare ? null
                    : find("accounts", "memeberId", find("devices", "devId", devId).get("sharedBy"));
            if (from == null) {
                callback.onError("SHARE_NOT_FOUND", "share not found");
            } else {
                callback.onSuccess(bean(from, SharedUserInfoBean.class));
            }
        });
    }

    /** The device leaves the home: an owned one by remove or reset, a received share by dropping it. */
    private void leave(String devId, boolean received, IResultCallback callback) {
        main.post(() -> {
            DeviceBean device = devices.get(devId);
            if (device == null) {
                callback.onError("DEVICE_NOT_FOUND", "device not found");
            } else if (device.isShare != received) {
                callback.onError("NO_PERMISSION", received ? "not a received share" : "only the owner can do this");
            } else {
                devices.remove(devId);
                callback.onSuccess();
                tell(devId, l -> l.onRemoved(devId));
            }
        });
    }

    private JSONObject timer(String taskName, String devId, String timerId) {
        for (Object o : seed.getJSONArray("timers")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("taskName").equals(taskName) && t.getString("devId").equals(devId) && t.getString("timerId").equals(timerId)) {
                return t;
            }
        }
        return null;
    }

    private JSONArray shares(String devId) {
        JSONObject shares = seed.getJSONObject("shares");
        if (!shares.containsKey(devId)) {
            shares.put(devId, new JSONArray());
        }
        return shares.getJSONArray(devId);
    }

    private JSONObject find(String list, String key, Object value) {
        for (Object o : seed.getJSONArray(list)) {
            if (value != null && String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static <T> T bean(Object json, Class<T> type) {
        return JSON.parseObject(JSON.toJSONString(json), type, Feature.SupportNonPublicField);
    }

    private void tell(String devId, Event event) {
        for (Device device : instances) {
            if (device.devId.equals(devId) && device.listener != null) {
                event.send(device.listener);
            }
        }
    }

    private interface Event {
        void send(IDevListener listener);
    }

    private class Device implements ITuyaDevice {
        private final String devId;
        private IDevListener listener;

        Device(String devId) {
            this.devId = devId;
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            this.listener = listener;
            instances.addIfAbsent(this);
        }

        /** An offline device refuses; otherwise merged, onSuccess, then onDpUpdate as the device's report. */
        @Override
        public void publishDps(String dps, IResultCallback callback) {
            main.post(() -> {
                DeviceBean device = devices.get(devId);
                if (device == null) {
                    callback.onError("DEVICE_NOT_FOUND", "device not found");
                } else if (!Boolean.TRUE.equals(device.getIsOnline())) {
                    callback.onError("11001", "device offline");
                } else {
                    device.getDps().putAll(JSON.parseObject(dps));
                    callback.onSuccess();
                    tell(devId, l -> l.onDpUpdate(devId, dps));
                }
            });
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            main.post(() -> {
                DeviceBean device = devices.get(devId);
                if (device == null) {
                    callback.onError("DEVICE_NOT_FOUND", "device not found");
                } else {
                    device.setName(name);
                    callback.onSuccess();
                    tell(devId, l -> l.onDevInfoUpdate(devId));
                }
            });
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            leave(devId, false, callback);
        }

        @Override
        public void resetFactory(IResultCallback callback) {
            leave(devId, false, callback);
        }

        @Override
        public void onDestroy() {
            listener = null;
            instances.remove(this);
        }
    }
}
