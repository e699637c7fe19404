package com.welterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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
    // The agents' class list is an asset whose folder and tag names are hidden strings, so no agent is loaded: the
    // test adds one as that list would. A request for it reaches it and its answer comes back to the caller's
    // callback; a request for a platform without an agent gets the code's no-agent answer (a null response).
    @Test
    public void loginAndUserInfoReachTheAgentAndAnswerTheCaller() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        AgentManager manager = AgentManager.getInstance();
        manager.init();
        final ApiResponse loggedIn = new ApiResponse(0, "");
        TestAgent agent = new TestAgent(1) {
            @Override
            public void login(ResponseCallback callback) {
                callback.onResponse(loggedIn);
            }
        }.register();
        final List<ApiResponse> answers = new ArrayList<>();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                answers.add(response);
            }
        };
        try {
            manager.login(1, callback);
            manager.updateUserInfo(2, callback);
            ShadowLooper.idleMainLooper();
        } finally {
            agent.unregister();
        }

        assertEquals(2, answers.size());
        assertSame(loggedIn, answers.get(0));
        assertNull(answers.get(1));
        assertFalse(manager.isSupportSocialAgent(2));
    }
}
