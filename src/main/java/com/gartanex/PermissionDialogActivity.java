/*
 * Asks the user for the runtime permissions named in its launch intent, then finishes with a
 * result for the caller. onCreate calls requestPermissionDialog, which requests only those
 * permissions not yet granted. If nothing is missing, or the platform is older than Android M, it
 * finishes at once with RESULT_OK. Otherwise onRequestPermissionsResult finishes with
 * RESULT_CANCELED only when some answer was a denial and a permission from the major list is still
 * denied.
 */
package com.gartanex;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

public class PermissionDialogActivity extends Activity {

    String[] mPermissions;
    String[] mMajorPermissions;

    public PermissionDialogActivity() {
        mPermissions = new String[0];
        mMajorPermissions = new String[0];
    }

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;


    /**
     * Intent extra keys: the first holds every permission to request, the second the subset whose
     * denial cancels the result.
     */
    public static final String TAG_PERMISSION = "permission_needed";
    public static final String TAG_MAJOR_PERMISSION = "permission_major";
    public static final int TAG_REQUEST_CODE = 1122;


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
        // Both fields are replaced by the intent extras, so the empty arrays set in the
        // constructor only apply before this point.
        mPermissions = getIntent().getStringArrayExtra(TAG_PERMISSION);
        mMajorPermissions = getIntent().getStringArrayExtra(TAG_MAJOR_PERMISSION);
        ArrayList<String> permissionList = new ArrayList<String>();
        // Collect the permissions that have not been granted yet.
        for (String permit : mPermissions) {
            if (checkSelfPermission(permit) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permit);
            }
        }
        // With CAMERA and RECORD_AUDIO requested and CAMERA already granted, only RECORD_AUDIO is
        // asked for.
        if (permissionList.size() > 0) {
            String[] permits = permissionList.toArray(new String[permissionList.size()]);
            requestPermissions(permits, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            startWithPermissions();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    // The grant state of each major permission is read again here rather than
                    // matched against grantResults, so a denied permission that is not major still
                    // leads to RESULT_OK.
                    for (String permit : mMajorPermissions) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(permit) == PackageManager.PERMISSION_DENIED) {
                                // a major permission is missing: cancel and finish activity
                                setResult(RESULT_CANCELED);
                                finish();
                                return;
                            }
                        }
                    }
                }
            }
            startWithPermissions();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reports success back to whichever activity started this one for a result.
     */
    public void startWithPermissions() {
        setResult(RESULT_OK);
        finish();
    }
}
