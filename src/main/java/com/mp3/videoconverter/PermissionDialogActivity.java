/*
 * The caller passes two string arrays: every permission to ask for, and the major ones that must
 * end up granted. It receives RESULT_OK or RESULT_CANCELED in return. onCreate goes straight to
 * requestPermissionDialog, which either finishes at once or raises the system prompt;
 * onRequestPermissionsResult then decides the result.
 */
package com.mp3.videoconverter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the runtime permissions passed in the intent and reports the outcome as the activity result.
 */
public class PermissionDialogActivity extends Activity {


    public static final String TAG_PERMISSION = "permission_needed";
    public static final String TAG_MAJOR_PERMISSION = "permission_major";
    /**
     * Callers pass this code to startActivityForResult. The system prompt inside this screen uses
     * the separate code REQUEST_CODE_ASK_PERMISSIONS.
     */
    public static final int TAG_REQUEST_CODE = 1122;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    String[] mPermissions = {};
    String[] mMajorPermissions = {};


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissionDialog();
    }

    private void requestPermissionDialog() {

        // Before API 23, permissions are granted at install time, so the extras are never read and
        // the result is always OK.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startWithPermissions();
            return;
        }

        // Both extras must be present. A missing one yields null, and the loops below would then
        // fail.
        mPermissions = getIntent().getStringArrayExtra(TAG_PERMISSION);
        mMajorPermissions = getIntent().getStringArrayExtra(TAG_MAJOR_PERMISSION);

        List<String> permissionList = new ArrayList<>();
        for (String permission : mPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        // When everything is already granted, no prompt appears and the screen finishes with
        // RESULT_OK right away.
        if (permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            startWithPermissions();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_ASK_PERMISSIONS:
                /** On any denial, cancel if one of the major permissions is still missing */
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        for (String permission : mMajorPermissions) {
                            if(checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED){
                                setResult(RESULT_CANCELED);
                                finish();
                                return;
                            }
                        }
                    }
                }
                /** major permissions granted */
                startWithPermissions();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /** Reports success to the caller and closes this activity */
    public void startWithPermissions() {
        setResult(RESULT_OK);
        finish();
    }
}
