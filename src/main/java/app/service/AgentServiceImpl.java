/*
 * Forwards app lifecycle hooks to the AgentManager singleton. preload only creates the instance,
 * and initSdk calls init without passing on its Context.
 */
package app.service;

import android.app.Activity;
import android.content.Context;

import com.welterex.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.lifecycle.AppLifecycle;

@ServiceImpl
public class AgentServiceImpl implements AppLifecycle {

    @Override
    public void preload() {
        // 预先创建实例
        AgentManager.getInstance();
    }

    @Override
    public void initSdk(Context app) {
        AgentManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        // Resume, pause and create each map onto the manager's matching method, with the Activity
        // passed through.
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }
}
