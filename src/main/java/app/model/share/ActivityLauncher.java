/*
 * Starts app screens from a Context. openShare packs an image path and description into a
 * ShareItem and starts the share activity inside a Runnable given to UiHandler.post2. launch is a
 * shortcut that passes its pageId as that image path with no description. openDetail passes a URL
 * and two identifiers as string extras to the web view activity, but only when the context is an
 * Activity.
 */
package app.model.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.share.ShareActivity;
import com.galvibex.WebViewActivity2;

import app.core.singleton.SingletonFactory;
import app.device.LogUtils;
import app.device.UiHandler;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 打开指定的Activity页面
 *
 */

public class ActivityLauncher extends SingletonFactory {

    /**
     * Obtains this class's instance from SingletonFactory.getInstance and casts it to
     * ActivityLauncher.
     */
    public static ActivityLauncher getLauncher() {
        return (ActivityLauncher) getInstance(ActivityLauncher.class);
    }

    public void launch(Context context, String pageId) {
        openShare(context, pageId, null);
    }

    /**
     * 打开分享页
     */
    public void openShare(final Context context, final String imagePath, final String description) {
        // The Intent is built and started inside the Runnable, so the final parameters are
        // captured and used only when post2 runs it.
        UiHandler.post2(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ShareActivity.class);
                ShareItem shareItem = new ShareItem();
                shareItem.imagePath = imagePath;
                shareItem.description = description;
                // The ShareItem travels as a Parcelable extra, so the receiving activity must read
                // it under the same decoded key.
                intent.putExtra(StringDecoder.decode(new byte[]{}, 47), shareItem);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 打开详情页
     */
    public void openDetail(Context context, String url, String ruled, String objectId) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // at runtime, so any other context only logs the URL.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity2.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{},43), url);
            intent.putExtra(StringDecoder2.decode(new byte[]{},169), ruled);
            intent.putExtra(StringDecoder.decode(new byte[]{},63), objectId);
            context.startActivity(intent);
        } else {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{},235), StringDecoder.decode(new byte[]{},101) + url);
        }
    }
}
