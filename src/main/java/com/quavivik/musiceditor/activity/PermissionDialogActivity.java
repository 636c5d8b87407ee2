/*
 * Checks the runtime permissions passed in the "permission_needed" extra, requests only those not
 * yet granted, and finishes with RESULT_OK, or with RESULT_CANCELED when a permission listed in
 * "permission_major" is still denied after the request. Below API 23 there are no runtime
 * permissions, so it finishes with RESULT_OK at once.
 */
package com.quavivik.musiceditor.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission Activity for ask permission update from User
 *
 */
public class PermissionDialogActivity extends Activity{
    /**
     * Extra keys: the first holds every permission to request, the second the subset that must be
     * granted.
     */
    public static final String TAG_PERMISSION = "permission_needed";
    public static final String TAG_MAJOR_PERMISSION = "permission_major";
    public static final int TAG_REQUEST_CODE = 1122;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissionDialog();
    }

    /**
     * Request code matched in onRequestPermissionsResult; other codes go to the default handling.
     */
    private  final int REQUEST_CODE_ASK_PERMISSIONS=123;
    String[] mPermissions = new String[0];
    String[] mMajorPermissions = new String[0];
    private void requestPermissionDialog() {

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M){
            startWithPermissions();
        }else {
            mPermissions = getIntent().getStringArrayExtra(TAG_PERMISSION);
            mMajorPermissions =  getIntent().getStringArrayExtra(TAG_MAJOR_PERMISSION);

            List<String> nPermission = new ArrayList<>();

            // Already granted permissions are skipped; if none remain, the activity finishes with
            // RESULT_OK without showing a dialog.
            for (String aPermission : mPermissions) {
                final int permissionCheck = checkSelfPermission(aPermission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    nPermission.add(aPermission);
                }
            }

            if (nPermission.size() > 0){
                requestPermissions(nPermission.toArray(new String[nPermission.size()]),
                        REQUEST_CODE_ASK_PERMISSIONS);
            }else{
                startWithPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only a denied permission from the major list cancels: if camera and storage are
                // requested and only storage is major, a denied camera with granted storage still
                // returns RESULT_OK.
                for (int rPermission : grantResults) {
                    if (rPermission == PackageManager.PERMISSION_DENIED) {
                        for (String aMajorPermission : mMajorPermissions) {
                            // checkSelfPermission exists only from API 23, hence the version
                            // check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                    checkSelfPermission(aMajorPermission) == PackageManager.PERMISSION_DENIED) {
                                setResult(RESULT_CANCELED);
                                finish();
                                return;
                            }
                        }
                    }
                }
                startWithPermissions();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void startWithPermissions(){
        setResult(RESULT_OK);
        finish();
    }

}
