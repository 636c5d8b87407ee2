package com.gartanex;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.musicplayer.R;

/**
 * The travel module's screen: it shows its title, and first runs its permission step through PermissionDialogActivity,
 * as the app's other modules do. When a major permission stays denied the screen closes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_main);

        if (savedInstanceState == null) {
            // As on the app's start, every permission asked is also major.
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            startActivityForResult(new Intent(getApplicationContext(), PermissionDialogActivity.class)
                            .putExtra(PermissionDialogActivity.TAG_PERMISSION, permissions)
                            .putExtra(PermissionDialogActivity.TAG_MAJOR_PERMISSION, permissions),
                    PermissionDialogActivity.TAG_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionDialogActivity.TAG_REQUEST_CODE && resultCode != RESULT_OK) {
            finish();
        }
    }
}
