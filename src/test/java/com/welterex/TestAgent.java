package com.welterex;

import android.app.Activity;
import android.content.Intent;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import com.platform.adapter.PlatformAdapter;
import java.util.HashMap;
import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** A social agent as the (hidden) agent list would name one; tests override the calls they answer. */
public class TestAgent extends PlatformAdapter {
    private final int platform;

    public TestAgent(int platform) {
        this.platform = platform;
    }

    /** Adds the agent to AgentManager's agents, as its loader does. */
    public TestAgent register() {
        List<PlatformAdapter> agents = ReflectionHelpers.getField(AgentManager.getInstance(), "agents");
        agents.add(this);
        return this;
    }

    public void unregister() {
        List<PlatformAdapter> agents = ReflectionHelpers.getField(AgentManager.getInstance(), "agents");
        agents.remove(this);
    }

    public void initialize(ResponseCallback c) {}
    public int getPlatformId() { return platform; }
    public void setCallback(ResponseCallback c) {}
    public boolean isLoggedIn() { return true; }
    public void loginWithParams(HashMap<String, String> p, ResponseCallback c) {}
    public void requestAction(int a, String[] args, String kv, String id, ResponseCallback c) {}
    public boolean isSupportPay() { return false; }
    public ApiResponse getSdkInfo() { return null; }
    public ApiResponse getGameInfo() { return null; }
    public void release() {}
    public void chargeOrder(ResponseCallback c, int orderId) {}
    public void onActivityResult(Activity a, int req, int res, Intent data) {}
    public boolean isActive() { return true; }
}
