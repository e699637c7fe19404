package app.ad.nativemsg.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jh.ddlydmx.mi.R;
import com.tsgofu.juched;

import app.toast.DensityUtil;
import app.sdk.common.core.image.ImageCache;
import app.device.LogUtils;
import ad.core.AdListener;
import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;
import ads.banner.card.BannerAdCard;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class FeedAdController extends BannerAdCard {

    public ImageView closeButton;
    public juched actionView;

    public TextView contentView;
    public TextView overlayLayout;
    public ImageView buttonRow;
    public TextView ratioLayout;

    public Bitmap Prefs2;
    public LinearLayout subtitleView;
    public ViewGroup titleView;

    public int Prefs;

    public int ContextUtils;
    public int preDrawCount;

    public int topMarginPx;
    public int heightPx;
    public int topMargin;
    public int JsonParser;

    public int layoutType;


    public FeedAdController(Context context, AdContainer parent) {
        super(context, parent);
    }

    @Override
    public boolean isReady() {
        try {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 171) + session.getName());
            topMarginPx = Integer.parseInt(session.getParam(StringDecoder2.decode(new byte[]{}, 166)));
            heightPx = Integer.parseInt(session.getParam(StringDecoder.decode(new byte[]{}, 114)));
            topMargin = Integer.parseInt(session.getParam(StringDecoder.decode(new byte[]{}, 135)));

            // Shrink the ad to fit below the top margin and center it horizontally
            if (topMargin > preDrawCount) {
                session.reportEvent(StringDecoder2.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 151), "", "" );
                visible = false;
                return false;
            } else if (topMarginPx + topMargin > preDrawCount) {
                topMarginPx = preDrawCount - topMargin;
                heightPx = (ContextUtils - topMarginPx) / 2;
            }

            JsonParser = topMarginPx;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(topMarginPx, JsonParser);
            params.topMargin = topMargin;
            params.leftMargin = heightPx;

            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams ll_params2 = overlayLayout.getLayoutParams();
                int params_width2 = ll_params2.width;
                int params_height2 = ll_params2.height;

                if (layoutType == 4) {
                    params_width2 = (topMarginPx * 3 / 7);
                    params_height2 = params_width2 * 4 / 9;
                } else if (layoutType == 5) {
                    params_height2 = JsonParser / 6;
                } else if (layoutType == 6) {
                    try {
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        params1.topMargin = JsonParser / 20;
                        actionView.setLayoutParams(params1);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    params_width2 = topMarginPx * 3 / 7;
                    params_height2 = params_width2 * 4 / 9;
                }

                if (ll_params2.height > params_height2) {
                    ll_params2.height = params_height2;
                }

                ll_params2.width = params_width2;

                float overlayTextSize = DensityUtil.pxToSp(getContext(), ll_params2.height * 2 / 5);
                // Only the button text is capped at 18
                overlayLayout.setTextSize(overlayTextSize > 18 ? 18 : overlayTextSize);
                overlayLayout.setLayoutParams(ll_params2);

                contentView.setTextSize(overlayTextSize);

                TextView titleTv = titleView.findViewById(R.id.fg2);
                if (titleTv != null) {
                    titleTv.setTextSize(overlayTextSize + 5);
                }
            } else if (layoutType == 1) {
                // Full screen layout
                params.width = -1;
                params.height = -1;
                params.topMargin = 0;
                params.leftMargin = 0;
                topMarginPx = ContextUtils;
                JsonParser = preDrawCount;
                heightPx = 0;
                topMargin = 0;
                actionView.setAspectRatio(16f / 9);
            } else if (layoutType == 2) {
                // This layout keeps its sizes from the XML
            } else if (layoutType == 3) {
                params.height = JsonParser = params.width * 3 / 4;

                if (ratioLayout != null) {
                    ratioLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, topMarginPx * 40 / 720);
                }

                if (contentView != null) {
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, topMarginPx * 33 / 720);
                }

                if (overlayLayout != null) {
                    ViewGroup.LayoutParams ll_params = overlayLayout.getLayoutParams();
                    ll_params.width = topMarginPx / 2;
                    ll_params.height = topMarginPx * 110 / 598;

                    float overlayTextSize = DensityUtil.pxToSp(getContext(), topMarginPx * 110 / 598f);
                    overlayLayout.setTextSize(overlayTextSize * 4 / 10);
                    overlayLayout.setLayoutParams(ll_params);
                }

                ImageView actionIv = titleView.findViewById(R.id.ue9);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(actionIv);
            } else {
                if (ratioLayout != null) {
                    ratioLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, topMarginPx * 30 / 720);
                }

                if (contentView != null) {
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, topMarginPx * 33 / 720);
                }

                if (buttonRow != null) {
                    ViewGroup.LayoutParams btn_params = buttonRow.getLayoutParams();
                    btn_params.width = btn_params.height = topMarginPx * 18 * 3 / 720;
                    buttonRow.setLayoutParams(btn_params);
                }

                if (overlayLayout != null) {
                    ViewGroup.LayoutParams ll_params1 = overlayLayout.getLayoutParams();
                    ll_params1.width = topMarginPx / 2;
                    ll_params1.height = topMarginPx * 110 / 598;

                    float overlayTextSize = DensityUtil.pxToSp(getContext(), topMarginPx * 110 / 598f);
                    overlayLayout.setTextSize(overlayTextSize * 4 / 10);
                    overlayLayout.setLayoutParams(ll_params1);
                }

                ImageView imageView = titleView.findViewById(R.id.ue9);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
            }

            setLayoutParams(params);

            session.setParam(StringDecoder2.decode(new byte[]{}, 200), topMarginPx + "");
            session.setParam(StringDecoder.decode(new byte[]{}, 92), JsonParser + "");
            session.setParam(StringDecoder2.decode(new byte[]{}, 231), heightPx + "");
            session.setParam(StringDecoder.decode(new byte[]{}, 53), topMargin + "");
            return true;
        } catch (Exception e) {
            session.reportEvent(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 252), "", "" );
            LogUtils.logError(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 193) + session.getName() + StringDecoder2.decode(new byte[]{}, 159), e);
            return false;
        }
    }

    public final void fillBackground(juched adContainer, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView bgImageView = buildImageView(getContext(), bitmap);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adContainer.addView(bgImageView, new FrameLayout.LayoutParams(-1, -1));

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.isu);
            adContainer.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = buildImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                params.gravity = Gravity.CENTER;
                adContainer.addView(imageView, params);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.isu);
                adContainer.addView(maskView, new FrameLayout.LayoutParams(-1, -1));

                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onError(String s, final String s1) {
                        if (session == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 138));
                            return;
                        }

                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 243) + s1);
                        adContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 216)));
                    }

                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        if (session == null) {
                            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 254));
                        } else if (bitmap == null) {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 91));
                            adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
                        } else {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 109));
                            Prefs2 = bitmap;
                            imageView.setImageBitmap(Prefs2);
                        }
                    }
                });
            }else{
                adContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 128)));
            }
        }
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 229));
    }

    @Override
    public void release() {
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 13) + session.getName());
        super.release();
        if (Prefs2 != null && !Prefs2.isRecycled()) {
            Prefs2.recycle();
            Prefs2 = null;
        }
    }

    public final void chooseLayoutResource() {
        layoutType = session.getLayoutType();
        switch (layoutType) {
            case 0:
                Prefs = R.layout.dpg;
                break;
            case 1:
                Prefs = R.layout.wcp;
                break;
            case 2:
                Prefs = R.layout.v3y;
                break;
            case 3:
                Prefs = R.layout.yda;
                break;
            case 4:
                Prefs = R.layout.m28;
                break;
            case 5:
                Prefs = R.layout.tzi;
                break;
            case 6:
                Prefs = R.layout.jxc;
                break;
            default:
                layoutType = 0;
                Prefs = R.layout.dpg;
                break;
        }
    }

    @Override
    public void attachView(View customView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;

        fillBackground(actionView, controller.getBitmap());
        actionView.addView(customView, params);
        fillLayout(subtitleView);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.g4k);

        int width = bitmap.getWidth(), height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;

        // Small images are shown at their own size
        if (width < 150 || height < 150) {
            params.width = width;
            params.height = height;
        }

        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 59) + layoutType + StringDecoder.decode(new byte[]{}, 100) + actionView.getStatus());
        Prefs2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillBackground(actionView, Prefs2);

        actionView.addView(imageView, params);
        fillLayout(subtitleView);
    }

    @Override
    public void initSession() {
        this.chooseLayoutResource();

        WindowManager wm = (WindowManager) this.getContext().getSystemService(StringDecoder.decode(new byte[]{}, 20));
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        this.ContextUtils = dm.widthPixels;
        this.preDrawCount = dm.heightPixels;

        titleView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(Prefs, null);
        closeButton = titleView.findViewById(R.id.c8j);
        actionView = titleView.findViewById(R.id.uye);
        contentView = titleView.findViewById(R.id.tjd);
        overlayLayout = titleView.findViewById(R.id.ee4);
        buttonRow = titleView.findViewById(R.id.ecn);
        ratioLayout = titleView.findViewById(R.id.fg2);
        subtitleView = titleView.findViewById(R.id.xib);

        View managerView = titleView.findViewById(R.id.osl);
        FeedAdHolder.AdViewBinder authorBuilder = new FeedAdHolder.AdViewBinder(titleView);
        authorBuilder.setMediaId(R.id.uye);
        authorBuilder.setLogoContainerId(R.id.xib);

        config = authorBuilder;

        if(buttonRow != null) {
            authorBuilder.setIconId(buttonRow.getId());
        }

        actionView.setMode(1 );

        childViews.add(managerView);
        childViews.add(actionView);

        if (buttonRow != null && !TextUtils.isEmpty(controller.getIconUrl())) {
            loadImage(controller.getIconUrl(), new ImageCache.LoadCallback() {
                @Override
                public void onError(String s, String s1) { }

                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    if (session == null) {
                        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 179));
                        return;
                    }

                    cachedBitmap = bitmap;
                    buttonRow.setImageBitmap(cachedBitmap);
                }
            });
        }

        String ratioStr = !TextUtils.isEmpty(controller.getTitle()) ? controller.getTitle() : StringDecoder.decode(new byte[]{}, 143);
        String contentStr = !TextUtils.isEmpty(controller.getDescription()) ? controller.getDescription(): "";
        String overlayStr = !TextUtils.isEmpty(controller.getCallToAction()) ? controller.getCallToAction() : StringDecoder2.decode(new byte[]{}, 156);

        if (ratioLayout != null ) {
            ratioLayout.setText(ratioStr);
            authorBuilder.setTitleId(ratioLayout.getId());
        }

        if (!TextUtils.isEmpty(contentStr) || !TextUtils.isEmpty(ratioStr)) {
            // Fall back to the title when there is no description
            contentStr = !TextUtils.isEmpty(contentStr)? contentStr: ratioStr;
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(contentStr);
                authorBuilder.setDescriptionId(contentView.getId());
            }
        }

        if(overlayLayout != null) {
            childViews.add(overlayLayout);
            overlayLayout.setText(overlayStr);
            authorBuilder.setCallToActionId(R.id.ee4);
        }

        closeButton.setVisibility(View.INVISIBLE);

        bindClickListeners();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;

        addView(titleView, params);

    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, 224);
    }

    public final void bindClickListeners() {
        // Swallow clicks on the container itself
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });

        if (overlayLayout != null) {
            loadAdInto(overlayLayout);
        }

    }

    @Override
    public void dispatchCallback(final AdListener listener, final String s) {
        super.dispatchCallback(listener, s);
        int delay = getOrder(session);

        // Show the close button only after the configured delay
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

}
