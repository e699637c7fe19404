package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core2.AdSdkManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Test
    public void aCommittedCreativeIsServedFromDiskAndAnAbortedOneIsNot() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        DiskCache.init(RuntimeEnvironment.getApplication());
        DiskCache cache = DiskCache.getInstance();

        String url = "https://cdn.invalid/banner.png";
        String target = cache.store.resolveUrl(url);
        Files.write(new File(target).toPath(), "image".getBytes(StandardCharsets.UTF_8));
        cache.store.finishWrite(url, true);
        assertEquals("image", new String(Files.readAllBytes(new File(cache.readCached(url)).toPath()),
                StandardCharsets.UTF_8));

        String broken = "https://cdn.invalid/broken.png";
        Files.write(new File(cache.store.resolveUrl(broken)).toPath(), new byte[]{1});
        cache.store.finishWrite(broken, false);
        assertNull(cache.readCached(broken));
    }
}
