package app.sdk.facade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.core2.AdManager2;

/**
 * The game activity's lifecycle: it moves a Lifecycle through the activity's states, so that its observers (the
 * facade's @OnLifecycleEvent handlers) run, and hands new intents and activity results to the SDK bootstrap. Pause
 * and resume reach the bootstrap through its ActivityLifecycleCallbacks already.
 */
public class LifecycleDelegate {
    private final LifecycleRegistry lifecycle;

    public LifecycleDelegate(LifecycleOwner owner) {
        lifecycle = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /** The back key: the game keeps running, and a Lifecycle has no restart event of its own. */
    public void onBackPressed() {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        AdManager2.handleNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdManager2.handleActivityResult(activity, requestCode, resultCode, data);
    }

    /** Window focus changes: nothing in this app's SDK waits for them. */
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
