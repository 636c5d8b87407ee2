/*
 * Requests the runtime permissions named in the launching intent and finishes with RESULT_OK or
 * RESULT_CANCELED. Below Android M it finishes with RESULT_OK at once. Otherwise it asks only for
 * the permissions not yet granted. After the answer it cancels only when a denial occurred and
 * some permission from the major list is still denied.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialogActivity extends Activity {
    /**
     * Intent extra keys: TAG_PERMISSION carries every permission to check, TAG_MAJOR_PERMISSION
     * the subset whose denial cancels the result.
     */
    public static final String TAG_PERMISSION = "permission_needed";
    public static final String TAG_MAJOR_PERMISSION = "permission_major";
    public static final int TAG_REQUEST_CODE = 1122;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; other request codes
     * go to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    String[] mPermissions = new String[0];
    String[] mMajorPermissions = new String[0];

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

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startWithPermissions();
            return;
        }

        mPermissions = getIntent().getStringArrayExtra(TAG_PERMISSION);
        mMajorPermissions = getIntent().getStringArrayExtra(TAG_MAJOR_PERMISSION);
        // A missing major list becomes empty, so no denial can then cancel and the result is
        // RESULT_OK.
        if (mMajorPermissions == null) {
            mMajorPermissions = new String[0];
        }

        //  if permission granted skip further processing
        List<String> c = new ArrayList<>();

        // Only permissions not yet granted are collected; if all are granted already, no system
        // dialog appears and the activity finishes with RESULT_OK.
        for (String permission : mPermissions) {
            int permissionCheck = checkSelfPermission(permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                c.add(permission);
            }
        }

        // if there are remaining permission request them
        if (c.size() > 0) {
            requestPermissions(c.toArray(new String[c.size()]), REQUEST_CODE_ASK_PERMISSIONS);
        } else { //permission of all granted
            startWithPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:

                // check for all major permissions which are not accepted.
                // unless and until all of those are allowed we will not proceed next

                for (int i = 0; i < grantResults.length; i++) {

                    // Major permissions are rechecked with checkSelfPermission rather than read
                    // from grantResults. Example: requested [A, B], major [A], A granted and B
                    // denied gives RESULT_OK. An empty grantResults skips the loop and also gives
                    // RESULT_OK.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                        for (String permission : mMajorPermissions) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                                    // a major permission is missing: report cancellation and stop

                                    setResult(RESULT_CANCELED);
                                    finish();
                                    return;
                                }
                            }
                        }
                    }
                }
                startWithPermissions();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shared by both success paths: sets RESULT_OK and closes the activity.
     */
    public void startWithPermissions() {
        // at this point all major permission got accepted

        setResult(RESULT_OK);
        finish();
    }

}
