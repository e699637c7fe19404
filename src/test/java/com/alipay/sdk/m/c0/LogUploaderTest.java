package com.alipay.sdk.m.c0;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.m.g0.a_2;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theNewestLogIsCollectedAndTheCollectedLogsArePruned() throws Exception {
        File dir = folder.newFolder("alipay-logs");
        Files.write(new File(dir, "20240101.log").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "20240102.log").toPath(), "newest".getBytes(StandardCharsets.UTF_8));
        List<String> collected = new ArrayList<>();
        a_2 collector = new a_2() {
            @Override
            public boolean logCollect(String log) {
                collected.add(log);
                return true;
            }
        };

        new b_2(dir.getPath(), collector).i1IIi1i1();

        assertEquals(1, collected.size());
        assertEquals("newest", new org.json.JSONObject(collected.get(0)).getString("error"));
        assertEquals(0, dir.list().length);
    }
}
