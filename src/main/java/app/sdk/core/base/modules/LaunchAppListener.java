package app.sdk.core.base.modules;

/** The survey module: its version and window config from the server, its state, and the launch-app list. */
public interface LaunchAppListener {
    void init();

    void fetchVerForNet();

    void loadWinConfig();

    int getState();

    void onLaunchAppList(String params);
}
