package contentView.Placeholder.Placeholder.Placeholder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.core2.AdSdkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentViewCallbacksTest {
    @Test
    public void callbacksAnswerFromTheAppAndAFailedRequestAnswersItsStatus() throws Throwable {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.sharedInstance().applicationOnCreate(app);
        app.getSharedPreferences("sec", 0).edit().putString("token", "t1").commit();

        assertEquals(app.getPackageName(), new PackageNameProvider().invoke(1, 0L, null, null));
        assertEquals("t1", new PreferenceReader().invoke(2, 0L, "sec", "token"));
        // ttnet can't be had here: its stand-in fails every request as the network being unreachable.
        assertArrayEquals(new Object[]{"-1", null}, new HttpClient().get("https://sec.invalid/v1", "h", "app"));
    }
}
