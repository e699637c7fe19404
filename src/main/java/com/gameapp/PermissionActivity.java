package com.gameapp;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;

/**
 * The runtime-permission screen: asks for the permissions the app declares and doesn't hold yet; once all are
 * granted it records that and tells the waiting callback.
 */
public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] missing = missingPermissions();
        if (missing.length == 0) {
            onAllGranted();
        } else {
            requestPermissions(missing, 1);
        }
    }

    private String[] missingPermissions() {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return missing.toArray(new String[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (missingPermissions().length == 0) {
            onAllGranted();
        } else {
            finish();
        }
    }

    private void onAllGranted() {
        PermissionHelper helper = PermissionHelper.getInstance(this);
        helper.markGranted();
        PermissionCallback callback = helper.callback;
        if (callback != null) {
            callback.onGranted();
        }
        finish();
    }
}
