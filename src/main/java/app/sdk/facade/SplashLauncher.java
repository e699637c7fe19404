package app.sdk.facade;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import app.config.AdConfig;
import app.device.UiHandler;

/** The launch splash: the configured splash image over the game for the configured time. */
public class SplashLauncher {
    private static final SplashLauncher instance = new SplashLauncher();

    public static SplashLauncher getInstance() {
        return instance;
    }

    public void showOverlay(Activity activity) {
        if (activity == null) {
            return;
        }
        AdConfig config = AdConfig.getInstance();
        final ImageView splash = new ImageView(activity);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try (InputStream image = activity.getAssets().open(config.getSplashImagePath())) {
            splash.setImageBitmap(BitmapFactory.decodeStream(image));
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.addContentView(splash, new FrameLayout.LayoutParams(-1, -1));
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) splash.getParent();
                if (parent != null) {
                    parent.removeView(splash);
                }
            }
        }, config.getDisplayDuration());
    }
}
