package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
