package com.selnedor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.config.AdConfig;
import app.device.LogUtils;
import app.device.PrefsStore;
import app.toast.DensityUtil;

public class NoticeActivity extends Activity {
    public String content;
    public TextView tvContent;

    /**
     * get StatusBarHeight
     * @return statusBarHeight
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 110),
                    StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 234));
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            statusBarHeight = DensityUtil.dpToPx(this,30);
        }
        return statusBarHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetVersion = getApplicationInfo().targetSdkVersion;
        int orientation = AdConfig.getInstance().getAdType();

        if (targetVersion >= Build.VERSION_CODES.P && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 112));
        } else {
            //Direction of notice
            setRequestedOrientation(orientation);
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        // Remove window padding
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0,0,0,0);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.TOP;
        wl.horizontalMargin = 0f;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.verticalMargin = 0f;
            wl.y = 0;
        }else {
            wl.y = getStatusBarHeight();
        }

        window.setAttributes(wl);

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.pb3);

        // Close on click
        View root = findViewById(R.id.toc);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        content = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 4));
        tvContent = (TextView) findViewById(R.id.lx1);

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 98));
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tvContent.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dpToPx(this,10);
            layoutParams.rightMargin = DensityUtil.dpToPx(this,10);
            layoutParams.topMargin = DensityUtil.dpToPx(this,2);
            tvContent.setLayoutParams(layoutParams);
        }

        tvContent.setText(content);
        PrefsStore.putBoolean2(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 19), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                this.finish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
