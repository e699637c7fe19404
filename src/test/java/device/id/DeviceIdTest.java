package device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import app.core2.AdSdkManager;
import app.device.identity.ServiceIdReader;
import com.deviceinfo.DeviceInfo;
import java.util.UUID;
import oaid.impl.OaidFacade;
import oaid.sdk.impl.api.entry.helper.OaidHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        AdSdkManager.sharedInstance().applicationOnCreate(app);
    }

    @Test
    public void withoutImeiOrVendorIdsTheIdComesFromSerialAndBuild() {
        DeviceId id = new DeviceId();
        id.refreshId();
        String source = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
        assertEquals(UUID.nameUUIDFromBytes(source.getBytes()).toString(), id.uuid);
    }

    @Test
    public void withoutAVendorProviderOaidLookupsAnswerNotAvailable() {
        try {
            OaidHelper.getOaid(app);
            fail("the helper must be started first");
        } catch (RuntimeException expected) {
        }
        assertNull(OaidFacade.getOaid(app));
        assertNull(ServiceIdReader.getSecondaryId(app));
        OaidHelper.init(app);
        assertNull(OaidHelper.getOaid(app));
    }
}
