package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core2.AdSdkManager;
import app.prefs.PrefsHelper;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Before
    public void startApp() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keyValueStoresRoundTrip() {
        KvStore.putString("name", "value");
        KvStore.putInt("count", 3);
        assertEquals("value", KvStore.getString("name", ""));
        assertEquals(3, KvStore.getInt("count", 0));
        KvStore.remove("name");
        assertFalse(KvStore.contains("name"));

        PrefsStore.putString2("order", "42", "paid");
        assertEquals("paid", PrefsStore.getString("order", "42", ""));
        assertTrue(PrefsStore.containsKey("order", "42"));
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        PrefsStore.putMap("map", map);
        assertEquals(map, PrefsStore.parseStringMap(PrefsStore.getString("map", "", "")));

        byte[] key = {1, 2, (byte) 0xff};
        PrefsHelper.saveKeyBytes(19, key);
        assertArrayEquals(key, PrefsHelper.loadKeyBytes(19));
        PrefsHelper.saveInt(12, 7);
        assertEquals(7, PrefsHelper.loadInt(12));
    }

    @Test
    public void aSessionIdIsKeptInTheAppsPreferences() {
        // the data SDK's application is the one the app started with
        app.util.SessionStore.saveSessionId("s-1");
        assertEquals("s-1", app.util.SessionStore.getSessionId());
    }

    @Test
    public void unknownPrefsHelperIdsStoreNothing() {
        PrefsHelper.saveInt(12, 7);
        PrefsHelper.saveInt(99, 5);
        assertEquals(0, PrefsHelper.loadInt(99));
        assertEquals(7, PrefsHelper.loadInt(12));
        assertEquals(0, PrefsHelper.loadKeyBytes(99).length);
    }

    @Test
    public void eachStartCountsOneMoreSession() {
        int before = DeviceSession.getInstance().getCount();
        KvStore.init(RuntimeEnvironment.getApplication());
        assertEquals(before + 1, DeviceSession.getInstance().getCount());
        assertEquals(before + 1, KvStore.getInt("device_session_count", 0));
    }
}
