package com.deviceinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import app.core2.AdSdkManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        AdSdkManager.sharedInstance().applicationOnCreate(app);
        DeviceInfo.initialize(app);
    }

    @Test
    public void answersDeviceAndAppInfoFromAndroid() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        app.sendStickyBroadcast(battery);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertEquals("3c086f596b4aee58e1d71b3626fefc87", DeviceInfo.getHashedIdString());
        assertEquals(42, DeviceInfo.getBatteryLevel());
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, DeviceInfo.getChargingPlugType());
        assertEquals(1, DeviceInfo.getNetworkState());
    }

    @Test
    public void batteryIsUnknownWithoutABatteryBroadcast() {
        assertEquals(-1, DeviceInfo.getBatteryLevel());
        assertEquals(0, DeviceInfo.getChargingPlugType());
    }
}
