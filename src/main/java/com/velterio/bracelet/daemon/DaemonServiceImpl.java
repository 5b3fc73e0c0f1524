/*
 * Keeps a background link between the phone and one saved bracelet, and carries out commands the
 * bracelet sends. onCreate binds BluetoothService, registers the GATT broadcast receiver, loads
 * the default ringtone, joins EventBus and checks that NotifyService runs in this process. Once
 * the binding initializes, autoConnectBracelet posts mRunnable, which starts an LE scan every 10 s
 * while a "deviceInfo" bean is cached; the scan callback connects when the saved address shows up.
 * A connected broadcast ends the scan loop and a disconnected one restarts it. Data broadcasts
 * starting with 0xAB are routed by byte 4 to ring and vibrate, end-call or media-key actions,
 * while the static stop flag and disposable are shared with the daemon framework.
 */
package com.velterio.bracelet.daemon;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.tormeria.mylibrary.service.BluetoothService;
import com.tormeria.mylibrary.utils.DataHandUtils;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.velterio.bracelet.model.home.utils.BandDataManager;
import com.velterio.bracelet.model.my.qr.WakeupManager;
import com.velterio.bracelet.model.my.qr.WakeupManagerCallbacks;
import com.velterio.bracelet.service.ComeMessage;
import com.velterio.bracelet.service.NotifyService;
import com.velterio.bracelet.utils.BluetoothUtils;
import com.velterio.bracelet.utils.VibratorUtil;
import com.velterio.libcommon.application.Core;
import com.velterio.libservice.bean.DeviceInfoBean;
import com.velterio.libservice.eventbus.EventMessage;
import com.velterio.libservice.sharepreference.CacheHelper;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the AbsWorkService hooks (shouldStopService, startWork, stopWork, isWorkRunning,
 * onServiceKilled); every WakeupManagerCallbacks method below has an empty body.
 */
public class DaemonServiceImpl extends AbsWorkService implements WakeupManagerCallbacks {
    //是否 任务完成, 不再需要服务运行?
    public static boolean sShouldStopService;
    /**
     * isWorkRunning counts the work as running while this is non-null and not disposed; this class
     * never assigns it, it only disposes it in stopService.
     */
    public static Disposable sDisposable;

    private String TAG = getClass().getSimpleName();

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; the scan loop, the scan
     * callback and the disconnect event each check it for null before use.
     */
    private BluetoothService mBluetoothService; //蓝牙服务

    /**
     * Created in onCreate, and all reconnect scheduling is posted through it, which is why each
     * use first checks it for null.
     */
    private Handler handler;
    // 蓝牙适配器
    private BluetoothAdapter mBluetoothAdapte = BluetoothAdapter.getDefaultAdapter();
    /**
     * Reconnect loop: with a cached bean and a bound service, it scans if Bluetooth is on and
     * reposts itself 10000 ms later. Example: a disconnect at t=0 scans at 0 s, 10 s, 20 s… until
     * the connected broadcast removes it. With no bean or no service it does not repost, so the
     * loop stops until something posts it again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceInfoBean infoBean = CacheHelper.getInstance().getParamsCacheManager().getSPParam("deviceInfo", DeviceInfoBean.class, null);
            if (infoBean != null) {
                if (mBluetoothService != null) {
                    if (BluetoothUtils.INSTANCE.isBLEEnabled(DaemonServiceImpl.this)) {
                        LogUtils.e("-------正在搜索蓝牙中.......");
                        scanLeDevice(true);
                    }
                    if (handler != null) {
                        // The repost happens even when Bluetooth is off, so the loop keeps polling
                        // and starts scanning once Bluetooth is turned back on.
                        handler.postDelayed(this, 10000);
                    }
                } else {
                    LogUtils.e(TAG, "mBluetoothService-------= null");
                }
            }
        }
    };
    /**
     * The binding must deliver an initialized BluetoothService before autoConnectBracelet can do
     * anything, so this callback is where the first connect attempt after onCreate usually starts.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast assumes the bound service runs in this process and hands back its
            // LocalBinder.
            mBluetoothService = ((BluetoothService.LocalBinder) service).getService();
            if (mBluetoothService != null && mBluetoothService.initialize()) {
                autoConnectBracelet();
                return;
            }
            LogUtils.e(TAG, "Unable to initialize Bluetooth");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.d(TAG, "onServiceDisconnected");
            // From here on, the runnable stops rescheduling at its next tick and the scan callback
            // skips connecting.
            mBluetoothService = null;
        }
    };

    // 蓝牙广播接收器
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        // Handles the four actions listed in makeGattUpdateIntentFilter. Because it was registered
        // without a Handler, it runs on the main thread, the same thread as the runnable and the
        // EventBus subscriber.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // On connect, the scan stops and any pending runnable is removed so no further scans
            // start. The connected flag is only set when the handler exists.
            if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {    //连接成功
                LogUtils.e(TAG, "ACTION_GATT_CONNECTED");
                EventBus.getDefault().post(new EventMessage(21)); //通知activity，更新绑定状态
                scanLeDevice(false);
                if (handler != null && mRunnable != null) {
                    BandDataManager.Companion.getInstance().setConnected(true);
                    handler.removeCallbacks(mRunnable);
                }
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {//断开连接
                // Removing before posting leaves only one copy of the loop queued, and posting
                // right away starts a scan without waiting 10 s.
                LogUtils.e(TAG, "ACTION_GATT_DISCONNECTED");
                EventBus.getDefault().post(new EventMessage(2)); //通知activity，更新绑定状态
                if (handler != null && mRunnable != null) {
                    handler.removeCallbacks(mRunnable);
                    BandDataManager.Companion.getInstance().setConnected(false);
                    handler.post(mRunnable);
                }
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                LogUtils.e(TAG, "ACTION_GATT_SERVICES_DISCOVERED");
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) { //接收到数据
                // The list holds Integers. `data.get(0) == 0xAB` unboxes and compares with 171, so
                // a match needs the list values to run from 0 to 255.
                List<Integer> data = DataHandUtils.bytesToArrayList(intent.getByteArrayExtra("com.tormeria.ourtoken.bluetooth.le.EXTRA_DATA"));
                // An empty payload is ignored, and so is a 0xAB frame cut off before its key [5]; a
                // missing byte 6 reads as -1, which neither find-phone nor music acts on.
                if (data.size() == 0) {
                    return;
                }
                // As read here, byte 0 is the header, byte 4 the command type, and byte 5 or 6 the
                // argument. Example: [0xAB, x, x, x, 0x99, x, 2] sends the next-track key.
                if (data.get(0) == 0xAB && data.size() > 5) {    // 0xAB 开头接收
                    switch (data.get(4)) {//根据类型解析
                        case 0x7D:  //手环控制手机相关逻辑 查找手机
                            int control = data.size() > 6 ? (int) data.get(6) : -1;
                            LogUtils.e("-------手环查找手机control= " + control);
                            // 0 cancels the vibration and stops the ringtone if it is playing; 1
                            // starts a repeating vibration and plays the ringtone. Neither does
                            // anything when ringtone is null, e.g. when no default ringtone could
                            // be loaded.
                            if (control == 0) {
                                if (ringtone != null) {
                                    VibratorUtil vibratorUtil = new VibratorUtil(DaemonServiceImpl.this);
                                    vibratorUtil.cancleVibrator();
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                        LogUtils.e("-------手环查找手机control= " + control + "  ringtone = " + ringtone);
                                    }
                                }
                                // 结束占铃运行
                            } else if (control == 1) {
                                if (ringtone != null) {
                                    //开始运行
                                    try {
                                        LogUtils.e("-------手环查找手机control= " + control + "  ringtone = " + ringtone);
                                        VibratorUtil vibratorUtil = new VibratorUtil(DaemonServiceImpl.this);
                                        long[] pattern = {1000, 500, 1000, 500};
                                        vibratorUtil.startVibratorForRepeat(pattern, 0);
                                        // Any exception from the vibrator or the ringtone is only
                                        // logged, so one failed find-phone frame does not stop the
                                        // receiver.
                                        ringtone.play();
                                    } catch (Exception e) {
                                        LogUtils.e("-------手环查找手机control= " + control + "  Exception = " + e);
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case 0x81: // 挂电话
                            // Reads byte 5, which the size > 5 check above guarantees exists.
                            int controlPhone = (int) data.get(5);
                            LogUtils.e(TAG, "-----挂电话了：controlPhone = " + controlPhone);
                            // Only the value 1 ends the call; other values are logged and ignored.
                            if (controlPhone == 1) {
                                rejectCall();
                            }
                            break;

                        case 0x99://音乐控制
                            int controlMusic = data.size() > 6 ? (int) data.get(6) : -1;
                            LogUtils.e("-------音乐控制control= " + controlMusic);
                            // 0, 1 and 2 map to play/pause, previous and next; any other value,
                            // including the -1 for a short frame, sends nothing.
                            if (controlMusic == 0) {
                                //播放暂停
                                controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                            } else if (controlMusic == 1) {
                                //上一首
                                controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                            } else if (controlMusic == 2) {
                                //下一首
                                controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);
                            }
                            break;

                    }
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        // Returning null means no client can bind to this service.
        return null;
    }

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        // The daemon framework reads this; it is false until stopService sets it, and nothing in
        // this class clears it again.
        return sShouldStopService;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("-------onStartCommand");
        // bindService is asynchronous, so on the first start mBluetoothService is usually still
        // null and this call just logs. The real first attempt then comes from onServiceConnected.
        autoConnectBracelet();
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 自动连接手环
     */
    private void autoConnectBracelet() {
        if (mBluetoothService == null) {
            LogUtils.e("-------autoConnectBracelet mBluetoothService =  null");
            return;
        }
        // A null manager only logs. A manager that reports not connected starts the scan loop, and
        // a connected one leaves things as they are.
        if (BandDataManager.Companion.getInstance() == null) {
            LogUtils.e("-------autoConnectBracelet 22222");
            //如果没有连接蓝牙，自动回连
        } else if (!BandDataManager.Companion.getInstance().isConnected()) {
            LogUtils.e("-------autoConnectBracelet 55555555555");
            if (handler != null && mRunnable != null) {
                handler.post(mRunnable);
            }
        }
    }

    /**
     * 初始化蓝牙
     */
    private void initBluthManager() {
        // Connects to the saved address through WakeupManager with auto-connect and up to 3
        // retries 100 ms apart. getRemoteDevice throws IllegalArgumentException for a malformed
        // address.
        DeviceInfoBean infoBean = CacheHelper.getInstance().getParamsCacheManager().getSPParam("deviceInfo", DeviceInfoBean.class, null);
        if (infoBean != null) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(infoBean.getAddress());
            WakeupManager wakeupManager = new WakeupManager(this);
            wakeupManager.setGattCallbacks(this);
            wakeupManager.connect(device)
                    .useAutoConnect(true)
                    .retry(3, 100)
                    .enqueue();
        }
    }

    private Uri defaultRingtoneUri;
    private Ringtone ringtone;

    //初始化铃声对象
    private void initMediaPlayerSearch() {
        // Loads only on the first call, and the find-phone handler reuses both fields. getRingtone
        // can return null, which that handler checks.
        if (defaultRingtoneUri == null) {
            defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(DaemonServiceImpl.this, RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(DaemonServiceImpl.this, defaultRingtoneUri);
        }
    }

    private ComeMessage comeMessage;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("-------DaemonServiceImpl onCreate");

        comeMessage = new ComeMessage(Core.Companion.getContext());

        // The no-argument Handler binds to the looper of the creating thread, here the main thread
        // running onCreate. handleMessage adds nothing, since only Runnables are posted.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // The receiver is registered before the ringtone is loaded. This is still ordered
        // correctly, because its onReceive runs on the main thread and cannot fire until onCreate
        // returns.
        initBluthService();
        initMediaPlayerSearch(); //初始化查找手机的声音
        // The guard prevents a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 确保服务正在运行
        ensureServiceIsRunning();
    }

    private void initBluthService() {
        Intent gattServiceIntent = new Intent(this, BluetoothService.class);
        bindService(gattServiceIntent, mConnection, BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside
            // this app.
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 only a sender holding the app's signature permission reaches it.
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), getPackageName() + ".permission.BAND_DATA", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: unbind, unregister the receiver, leave EventBus. Each of
        // these throws if its setup step did not run.
        unbindService(mConnection);
        unregisterReceiver(mGattUpdateReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * These action strings must match the ones compared in onReceive, character for character; any
     * mismatch silently drops that event.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // Only logs; the connect work is driven by onCreate, onStartCommand and the binding
        // callback.
        LogUtils.e("-------startWork");
    }

    /**
     * 任务是否正在运行?
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        //若还没有取消订阅, 说明任务仍在运行.
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        // Delegates to the static stopService, so the framework's stop path and app calls share
        // one shutdown sequence.
        stopService();
    }

    /**
     * 任务被杀死
     */
    @Override
    public void onServiceKilled(Intent rootIntent) {
        // Removes the pending reconnect so the runnable does not run after the service is killed.
        if (handler != null) {
            if (mRunnable != null) {
                handler.removeCallbacks(mRunnable);
            }
        }
        LogUtils.e("---------onServiceKilled");
    }

    /**
     * 模拟媒体按键的按下和抬起
     */
    private void controlMusic(int keyCode) {
        // The down and up events share one downTime, and changeAction copies the down event with
        // ACTION_UP, so the pair reads as a single press of keyCode.
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchMediaKeyToAudioService(downEvent);
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchMediaKeyToAudioService(upEvent);
    }

    private void dispatchMediaKeyToAudioService(KeyEvent event) {
        // dispatchMediaKeyEvent hands the key to the current media session; any failure is only
        // printed.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.dispatchMediaKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拒绝通话
     */
    @SuppressLint("PrivateApi")
    public void rejectCall() {
        //通过反射获取电话服务
        try {
            // Gets the raw "phone" binder from the hidden ServiceManager, wraps it as ITelephony
            // and calls endCall by reflection. Every failure is only logged and nothing is
            // returned, so the caller cannot tell whether the call ended.
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            IBinder retbinder = (IBinder) getService.invoke(null, Context.TELEPHONY_SERVICE);
            ITelephony telephony = ITelephony.Stub.asInterface(retbinder);
            telephony.getClass().getMethod("endCall").invoke(telephony);
        } catch (NoSuchMethodException e) {
            LogUtils.e(TAG, "NoSuchMethodException", e);
        } catch (ClassNotFoundException e) {
            LogUtils.e(TAG, "ClassNotFoundException", e);
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
    }

    /**
     * 接听来电
     */
    @SuppressLint("PrivateApi")
    public void acceptCall() {
        // Same reflective path as rejectCall, but it calls answerRingingCall; any exception,
        // whatever its cause, only logs a fixed message.
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            IBinder retbinder = (IBinder) getService.invoke(null, Context.TELEPHONY_SERVICE);
            ITelephony telephony = ITelephony.Stub.asInterface(retbinder);
            telephony.getClass().getMethod("answerRingingCall").invoke(telephony);
        } catch (Exception e) {
            LogUtils.e("-------for version 4.1 or larger");
        }
    }

    /**
     * 停止服务
     */
    public static void stopService() {
        // The flag is set before the disposable is disposed, so both shouldStopService and
        // isWorkRunning report the stop; then cancelJobAlarmSub from the daemon base class runs.
        sShouldStopService = true;
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        //我们现在不再需要服务运行了, 取消启动服务的闹钟
        cancelJobAlarmSub();
    }

    /**
     * 扫描设备
     *
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        // stopLeScan has to receive the same callback instance that started the scan, which is why
        // one shared field is passed both times.
        if (enable) {//启动扫描
            if (mBluetoothAdapte != null) {
                if (mLeScanCallback != null) {
                    mBluetoothAdapte.startLeScan(mLeScanCallback);
                }
            }
        } else {//停止扫描
            if (mBluetoothAdapte != null) {
                if (mLeScanCallback != null) {
                    mBluetoothAdapte.stopLeScan(mLeScanCallback);
                }
            }
        }
    }

    /**
     * Each advertisement from any device runs this. The work moves to the UI thread, and only a
     * device whose address equals the cached one triggers event 23 and a connect.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfoBean deviceInfoBean = CacheHelper.getInstance().getParamsCacheManager().getSPParam("deviceInfo", DeviceInfoBean.class, null);
                    if (deviceInfoBean != null) {
                        if (device.getAddress().equals(deviceInfoBean.getAddress())) {
                            EventBus.getDefault().post(new EventMessage(23)); //通知activity，更新绑定状态
                            LogUtils.e("---------蓝牙连接中...Address=" + deviceInfoBean.getAddress());
                            if (mBluetoothService != null && mBluetoothAdapte != null) {
                                mBluetoothAdapte.getRemoteDevice(deviceInfoBean.getAddress());
                                // null2Length0 turns a null cached address into an empty string
                                // before connect receives it.
                                mBluetoothService.connect(StringUtils.null2Length0(deviceInfoBean.getAddress()));
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * The WakeupManager callbacks from here down do nothing; connection state is tracked through
     * the GATT broadcasts instead.
     */
    @Override
    public void onDeviceConnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {

    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {

    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound) {

    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {

    }

    @Override
    public void onBondingRequired(BluetoothDevice device) {

    }

    @Override
    public void onBonded(BluetoothDevice device) {

    }

    @Override
    public void onBondingFailed(BluetoothDevice device) {

    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {

    }

    @Override
    public void onDeviceNotSupported(BluetoothDevice device) {

    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {

    }

    @Override
    public void onDataSent(BluetoothDevice device, Data data) {

    }

    /**
     * With ThreadMode.MAIN this runs on the main thread, like the receiver and the runnable, so
     * the handler and mBluetoothService are not touched concurrently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(EventMessage eventMessage) {
        int msg = eventMessage.getMessage();
        // Code 22 stops the scan and cancels the pending reconnect loop; code 24 disconnects the
        // bound service; any other code is ignored.
        if (eventMessage.getMessage() == 22) {
            scanLeDevice(false);
            if (handler != null) {
                LogUtils.e(TAG, "-----eventMessage： ==andler.removeCallbacks(mRunnable)");
                if (mRunnable != null) {
                    handler.removeCallbacks(mRunnable);
                }

            }
        } else if (msg == 24) {
            if (mBluetoothService != null) {
                LogUtils.e(TAG, "-----eventMessage： == mBluetoothService.disconnect()");
                mBluetoothService.disconnect();
            }
        }
    }


    /**
     * Checks if the service NotificationMonitorService is running in this process.<br/>
     * If the service is not running, then the service will be restarted.
     */
    private void ensureServiceIsRunning() {
        // Scans up to Integer.MAX_VALUE running services for the NotifyService component. Since
        // API 26, getRunningServices returns only the caller's own services.
        ComponentName notificationListenerService = new ComponentName(this, NotifyService.class);

        LogUtils.e(TAG, "---------确保服务NotificationListenerExampleService正在运行");
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);

        if (services == null) {
            return;
        }
        int flag = 0;
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.equals(notificationListenerService)) {
                LogUtils.e(TAG, "--------ensureServiceRunning service - pid: " + runningServiceInfo.pid
                        + ",currentPID: " + android.os.Process.myPid()
                        + ", clientPackage: " + runningServiceInfo.clientPackage
                        + ", clientCount: " + runningServiceInfo.clientCount
                        + ", clientLabel: "
                        + ((runningServiceInfo.clientLabel == 0) ? "0" : "(" + getResources().getString(runningServiceInfo.clientLabel) + ")")
                );
                // A match only counts when its pid equals this process, so a NotifyService entry
                // in another process still triggers the toggle.
                if (runningServiceInfo.pid == android.os.Process.myPid()) {
                    flag = 1;
                }
            }
        }
        // When no matching in-process entry was found, the component is toggled.
        if (flag != 1) {
            LogUtils.e(TAG, "-----ensureServiceIsRunning: 服务没有运行，重启中...");
            toggleNotificationListenerService();
        }else
            LogUtils.e(TAG, "-----ensureServiceIsRunning: 监听服务正在运行");
    }

    /**
     * Try to rebind your service to the notification manager by toggling the
     * component off and back on again.
     */
    public void toggleNotificationListenerService() {
        // The disable and the enable use DONT_KILL_APP, so the app process survives while the
        // component is switched off and back on.
        PackageManager pm = getPackageManager();

        ComponentName notificationListener = new ComponentName(this, NotifyService.class);

        //关闭监听服务组件
        pm.setComponentEnabledSetting(notificationListener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        //开启监听服务组件
        pm.setComponentEnabledSetting(notificationListener, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
