package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import app.core2.AdSdkManager;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeeConfigTest {
    @Test
    public void theFeeXmlLoadsFromTheAppFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String xml = "<fees><appName>Game</appName><price>600</price></fees>";
        try (FileOutputStream out = app.openFileOutput("fees.xml", 0)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        XmlConfigLoader loader = new XmlConfigLoader();
        loader.load(app, "fees.xml");
        assertEquals(xml, loader.getRawXml());
        assertEquals("600", loader.settings.get("price"));

        XmlConfigLoader missing = new XmlConfigLoader();
        missing.load(app, "none.xml");
        assertNull(missing.getRawXml());
    }

    @Test
    public void thePayFailPopupShows() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialog popup = new PopupDialog(activity);
        popup.show();
        assertTrue(popup.isShowing());
    }
}
