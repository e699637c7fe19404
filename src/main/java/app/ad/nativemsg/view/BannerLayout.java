/*
 * Builds an ad banner card whose child views are placed by absolute coordinates read from a JSON
 * configuration. initSession creates a picture frame, a background view and a call-to-action text
 * view inside a parent frame, gives them resource ids and stores an AdViewBinder built from those
 * ids in the inherited config field. isReady reads the configuration and sizes the card to the
 * bounding box of all three areas, then offsets each child inside it. It also attaches the logo
 * container to the picture frame and registers the views in the inherited childViews list.
 * attachView and applyBitmap fill the picture frame with a supplied view or bitmap, and every
 * method here except the constructor and getLabel uses views that only initSession creates, so it
 * has to run first.
 */
package app.ad.nativemsg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;

import app.device.LogUtils;
import ads.banner.AdContainer;
import ads.banner.card.BannerAdCard;
import ads.banner.FeedAdHolder.AdViewBinder;
import app.strings.CoreStrings;
import app.strings.ExtraStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerLayout extends BannerAdCard {

    /**
     * Parent of the three positioned children; it is the root handed to the AdViewBinder.
     */
    public FrameLayout frm_parent;
    public View backgroundView;
    /**
     * Media area that receives the attached view or bitmap and, from isReady, the logo container.
     */
    public FrameLayout frm_pic;
    public TextView downloadButton;
    public LinearLayout logoContainer;

    public BannerLayout(Context context, AdContainer adpView) {
        super(context, adpView);
        LogUtils.logInfo(CoreStrings.decode(new byte[]{}, 139), CoreStrings.decode(new byte[]{}, 79) + adpView);
    }

    @Override
    public boolean isReady() {
        try {
            // A configuration that is not valid JSON throws JSONException, which skips all
            // positioning; the logo attachment and child registration after the catch still run.
            String jsonStr = controller.getConfig(CoreStrings.decode(new byte[]{}, 68));
            JSONObject jsonObject = new JSONObject(jsonStr);
            LogUtils.logInfo(ExtraStrings.decode(new byte[]{}, 239), ExtraStrings.decode(new byte[]{}, 128) + jsonStr);
            JSONObject lastLayoutParams = jsonObject.optJSONObject(CoreStrings.decode(new byte[]{}, 63));
            JSONArray filterItemsJsonArray = jsonObject.optJSONArray(ExtraStrings.decode(new byte[]{}, 143));
            JSONObject downloadParams = null;
            // Positioning happens only when the array has at least one item and the picture object
            // exists; otherwise the children keep the WRAP_CONTENT defaults from initSession.
            if ( filterItemsJsonArray  != null && filterItemsJsonArray.length() > 0 && lastLayoutParams != null) {
                // The first array item describes the background area and the optional second item
                // describes the download button.
                JSONObject contentBGParams = filterItemsJsonArray.optJSONObject(0);
                if ( filterItemsJsonArray .length() > 1) {
                    downloadParams = filterItemsJsonArray.optJSONObject(1);
                    if (downloadParams != null) {
                        String download_bg = downloadParams.optString(ExtraStrings.decode(new byte[]{}, 170));
                        // A color is applied only when the string is non-empty and contains the
                        // expected marker; otherwise the transparent background from initSession
                        // stays.
                        if (!TextUtils.isEmpty(download_bg) && download_bg.contains(ExtraStrings.decode(new byte[]{}, 115))) {
                            downloadButton.setBackgroundColor(Color.parseColor(download_bg));
                        }
                    }
                }
                String bgColor = contentBGParams.optString(ExtraStrings.decode(new byte[]{}, 157));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(ExtraStrings.decode(new byte[]{}, 222))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }
                // optInt yields 0 for a missing key, so absent coordinates or sizes collapse to
                // zero.
                int bgX = contentBGParams.optInt(ExtraStrings.decode(new byte[]{}, 184));
                int bgY = contentBGParams.optInt(CoreStrings.decode(new byte[]{}, 183));
                int bgWidth = contentBGParams.optInt(CoreStrings.decode(new byte[]{}, 248));
                int bgHeigth = contentBGParams.optInt(ExtraStrings.decode(new byte[]{}, 14));
                int maxX = bgX + bgWidth;
                int maxY = bgY + bgHeigth;
                int dowWidth;
                int dowHeigth;
                int downX;
                int downY;
                int downRight;
                int downBottom;
                if (downloadParams != null) {
                    downX = downloadParams.optInt(CoreStrings.decode(new byte[]{}, 211));
                    downY = downloadParams.optInt(ExtraStrings.decode(new byte[]{}, 142));
                    dowWidth = downloadParams.optInt(CoreStrings.decode(new byte[]{}, 55));
                    dowHeigth = downloadParams.optInt(CoreStrings.decode(new byte[]{}, 205));
                    downRight = downX + dowWidth;
                    downBottom = downY + dowHeigth;
                } else {
                    // Without a second item the download area takes the background's bounds
                    downX = bgX;
                    downY = bgY;
                    dowWidth = bgWidth;
                    dowHeigth = bgHeigth;
                    downRight = maxX;
                    downBottom = maxY;
                }
                int imgX = lastLayoutParams.optInt(CoreStrings.decode(new byte[]{}, 243));
                int imgY = lastLayoutParams.optInt(CoreStrings.decode(new byte[]{}, 125));
                int imgWidth = lastLayoutParams.optInt(CoreStrings.decode(new byte[]{}, 49));
                int imgHeigth = lastLayoutParams.optInt(CoreStrings.decode(new byte[]{}, 249));
                // Bounding box of background, download area and picture
                int left = Math.min(Math.min(bgX, downX), imgX);
                int top = Math.min(Math.min(bgY, downY), imgY);
                int right = Math.max(Math.max(maxX, downRight), imgX + imgWidth);
                int bottom = Math.max(Math.max(maxY, downBottom), imgY + imgHeigth);

                int width = right - left;
                int height = bottom - top;
                // The card itself sits at the box's top-left corner in its own parent through
                // margins, so each child's margins below are offsets inside the box.
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
                rootParams.topMargin = top;
                rootParams.leftMargin = left;
                setLayoutParams(rootParams);

                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(bgWidth, bgHeigth);
                // Continuing the example, the background gets top margin 20 - 0 = 20 and left
                // margin 10 - 0 = 10.
                contentParams.topMargin = bgY - top;
                contentParams.leftMargin = bgX - left;
                backgroundView.setLayoutParams(contentParams);

                FrameLayout.LayoutParams downParams = new FrameLayout.LayoutParams(dowWidth, dowHeigth);
                downParams.topMargin = downY - top;
                downParams.leftMargin = downX - left;
                downloadButton.setLayoutParams(downParams);

                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(imgWidth, imgHeigth);
                imgParams.topMargin = imgY - top;
                imgParams.leftMargin = imgX - left;
                frm_pic.setLayoutParams(imgParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logo container wraps its content and sits in the bottom-right corner of the picture
        // frame.
        FrameLayout.LayoutParams downloadParent = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadParent.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frm_pic.addView(logoContainer, downloadParent);
        fillLayout(logoContainer);
        // Background, picture frame and download button are appended to the inherited list in this
        // order, and the logo container is not among them.
        childViews.add(backgroundView);
        childViews.add(frm_pic);
        childViews.add(downloadButton);
        // Returns true on every path, including when the configuration failed to parse or held too
        // few entries.
        return true;
    }

    @Override
    public void attachView(View view) {
        // The supplied view fills the whole picture frame, centered.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconParams.gravity = Gravity.CENTER;
        frm_pic.addView(view, iconParams);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView pictureView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio while fitting it inside the frame that
        // isReady sized.
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pictureView.setId(R.id.g4k);
        pictureView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams pictureParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pictureParams.gravity = Gravity.CENTER;
        frm_pic.addView(pictureView, pictureParams);
    }

    @Override
    public void initSession() {
        frm_pic = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        downloadButton = new TextView(getContext());
        frm_parent = new FrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());

        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Add order sets drawing order: the picture is drawn first, the background over it and the
        // download button on top, which is why both overlays start transparent.
        frm_parent.addView(frm_pic);
        frm_parent.addView(backgroundView);
        frm_parent.addView(downloadButton);
        addView(frm_parent, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        frm_pic.setId(R.id.uye);
        backgroundView.setId(R.id.osl);
        downloadButton.setId(R.id.ee4);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        downloadButton.setBackgroundColor(Color.TRANSPARENT);
        logoContainer.setId(R.id.xib);

        // The binder's ids match the ones assigned above: call to action on the download button,
        // media on the picture frame and logo on the logo container, which isReady later places
        // inside the picture frame.
        AdViewBinder adViewBinder = new AdViewBinder(frm_parent);
        adViewBinder.setCallToActionId(R.id.ee4);
        adViewBinder.setMediaId(R.id.uye);
        adViewBinder.setLogoContainerId(R.id.xib);
        config = adViewBinder;
    }

    @Override
    public String getLabel() {
        return CoreStrings.decode(new byte[]{}, 3);
    }
}
