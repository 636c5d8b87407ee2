/*
 * Shows a dialog listing third-party libraries with their license types, and closes the activity
 * when OK is pressed. No content view is set, so the dialog built in onCreate is all the screen
 * shows. Each setLibrary call adds one entry made of a display name, a link and a License
 * constant, and the chained builder ends with the OK button before show() is called.
 */
package com.elneren.musicplayer.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.marcoscg.licenser.Library;
import com.marcoscg.licenser.License;
import com.marcoscg.licenser.LicenserDialog;

/**
 * Extends AppCompatActivity directly and keeps no fields; all work happens in onCreate.
 */
public class Max_license extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog, so
        // OK is the way out; setCustomNoticeTitle sets the heading shown above the library
        // entries.
        LicenserDialog license = new LicenserDialog(this).setTitle("Licenses").setCancelable(false).setCustomNoticeTitle("Library Files:")
                .setLibrary(new Library("Android Support Libraries", "https://developer.android.com/topic/libraries/support-library/index.html", License.APACHE))
                .setLibrary(new Library("Library-Eqwaves", "https://github.com/Yalantis/Horizon", License.APACHE))
                .setLibrary(new Library("Library-ColorPicker", "https://github.com/xdtianyu/ColorPicker/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-Pop", "https://github.com/00ec454/pop/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-android-autofittextview", "https://github.com/grantland/android-autofittextview/blob/master/LICENSE.txt", License.APACHE))
                .setLibrary(new Library("Library-Android-Universal-Image-Loader", "https://github.com/nostra13/Android-Universal-Image-Loader/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-Material-icon-lib", "https://github.com/code-mc/material-icon-lib/blob/master/license.md", License.APACHE))
                .setLibrary(new Library("Library-Retrofit", "https://github.com/square/retrofit/blob/master/LICENSE.txt", License.APACHE))
                .setLibrary(new Library("Library-okhttp", "https://github.com/square/okhttp/tree/master/okhttp", License.APACHE))
                .setLibrary(new Library("Library-gson", "https://github.com/google/gson/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-Blurry", "https://github.com/wasabeef/Blurry/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-AppIntro", "https://github.com/apl-devs/AppIntro/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-Calligraphy", "https://github.com/chrisjenx/Calligraphy/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-Calligraphy", "https://github.com/chrisjenx/Calligraphy/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-CircleImageView", "https://github.com/hdodenhof/CircleImageView/blob/master/LICENSE.txt", License.APACHE))
                .setLibrary(new Library("Library-Cleveroad-Audiowiget", "https://github.com/Cleveroad/MusicBobber/blob/master/LICENSE", License.MIT))
                .setLibrary(new Library("Library-Cleveroad-Audiovisualization", "https://github.com/Cleveroad/WaveInApp/blob/master/LICENSE.md", License.MIT))
                .setLibrary(new Library("Library-FloatingActionButton", "https://github.com/makovkastar/FloatingActionButton/blob/master/LICENSE.MD", License.MIT))
                .setLibrary(new Library("Library-WheelView-Android", "https://github.com/lantouzi/WheelView-Android/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-android-audio-visualizer", "https://github.com/GautamChibde/android-audio-visualizer/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-SwitchButton", "https://github.com/zcweng/SwitchButton/blob/master/LICENSE", License.MIT))
                .setLibrary(new Library("Library-TextJustify-Android", "https://github.com/bluejamesbond/TextJustify-Android/blob/master/LICENSE", License.APACHE))
                .setLibrary(new Library("Library-afollestad/material-dialogs", "https://github.com/afollestad/material-dialogs/blob/master/LICENSE.txt", License.MIT))
                .setLibrary(new Library("Library-License", "https://github.com/marcoscgdev/Licenser/blob/master/LICENSE", License.MIT))
                .setPositiveButton(android.R.string.ok, (DialogInterface dialogInterface, int i) -> {
                    // Finishing the activity, not just closing the dialog, is needed because the
                    // activity has no layout of its own and would otherwise stay open as a blank
                    // screen.
                    finish();
                });
        // show() comes after the whole chain, so every library and the button are set before the
        // dialog appears.
        license.show();
    }
}
