package com.welterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.core2.AdSdkManager;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {
    // The agents' class list is an asset whose folder and tag names are hidden strings: no agent is loaded, and
    // each request comes back to the caller's callback as the code's no-agent answer (a null response).
    @Test
    public void loginUserInfoAndShareReachAgentManagerAndAnswerTheCaller() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        AgentManager manager = AgentManager.getInstance();
        manager.init();
        final List<ApiResponse> answers = new ArrayList<>();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                answers.add(response);
            }
        };
        manager.login(1, callback);
        manager.updateUserInfo(1, callback);
        HashMap<String, String> share = new HashMap<>();
        share.put("", "1");
        manager.share(share);
        ShadowLooper.idleMainLooper();

        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
        assertFalse(manager.isSupportSocialAgent(1));
        assertNull(manager.getUserInfo(1));
    }
}
