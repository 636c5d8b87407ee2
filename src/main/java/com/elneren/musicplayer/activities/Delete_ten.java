/*
 * Shows a screen that offers to remove ads. onCreate loads a banner into the addview container,
 * preloads an interstitial and a reward-video helper, and wires three buttons. The shaking
 * backbutton2 plays a reward video and then a further full-screen ad, or shows a toast when none
 * is available. The next_remove button shows the loaded interstitial; once it closes, a dialog
 * opens whose two buttons both end in confirmRemoveAds. That method stores the remove_ads flag
 * with a timestamp and returns to Max_MainActivity. Both ad fields are only set in onCreate, so
 * every click handler depends on it having run first.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;

public class Delete_ten extends BaseActivity {
    /**
     * Banner and interstitial helper. It is created in onCreate, and the next_remove handler reads
     * its loaded state, shows it and sets its close listener.
     */
    Mp3Controller_activity mAdController_panel;
    /**
     * Reward-video and full-screen helper. Both of its loads start in onCreate, so a tap on
     * backbutton2 finds them already requested.
     */
    public AdFullscreen adControllerPanel_test;
    ImageButton back;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cancel_ad_ten);
        setTitle("USING PROPER TIME");
        this.mAdController_panel = new Mp3Controller_activity();
        // The banner goes into the LinearLayout with id addview, so the cancel_ad_ten layout must
        // contain that view.
        this.mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        // The interstitial is requested early so that isLoaded in the next_remove handler has a
        // chance to be true by the time the user taps.
        this.mAdController_panel.LoadFullScreenAddClass(this);
        this.adControllerPanel_test = new AdFullscreen(this);
        this.adControllerPanel_test.LoadRewardVideo(this);
        this.adControllerPanel_test.LoadFullScreenAdClass(this);
        this.back = (ImageButton) findViewById(R.id.backbutton);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Delete_ten.this.onBackPressed();
            }
        });
        // backbutton2 shakes to draw the eye. Despite its id, its click starts the reward-video
        // path and does not navigate back.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Delete_ten.this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        // The flag is true when no reward video could be shown, and only then does
                        // the user see Not Available. Otherwise a second full-screen ad follows,
                        // and its empty close handler means nothing runs after it.
                        if (!adNotAvailable) {
                            Delete_ten.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                }
                            }, true);
                        } else {
                            Toast.makeText(Delete_ten.this.getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        findViewById(R.id.next_remove).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When no interstitial is loaded yet, the tap has no visible effect and the
                // success dialog does not open.
                if (Delete_ten.this.mAdController_panel.isLoaded()) {
                    Delete_ten.this.mAdController_panel.show();
                    // A new interstitial is requested right after showing, so a later tap can find
                    // one loaded again.
                    Delete_ten.this.mAdController_panel.LoadFullScreenAddClass(Delete_ten.this);
                    // The success dialog opens from this close callback, so the user only sees it
                    // after dismissing the ad. The dialog labels its two buttons Ok and Rate.
                    Delete_ten.this.mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        public void onAdClosed() {
                            Delete_ten.this.openDialog("Congratulation! Advertise removed successfully.Let's enjoy music", "Ok", "Rate", true);
                        }
                    });
                }
            }
        });
    }
    /**
     * Records the ad removal by storing remove_ads as true and max_refresh_time as the current
     * epoch milliseconds. It then starts Max_MainActivity with FLAG_ACTIVITY_CLEAR_TOP. If that
     * activity is already in the task, the screens above it are cleared instead of a new copy
     * being stacked on top.
     */
    private void confirmRemoveAds() {
        Mp3Pref.setSetting(this, "remove_ads", true);
        Mp3Pref.setSetting(this, "max_refresh_time", System.currentTimeMillis());
        Intent intent = new Intent(this, Max_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Builds a dialog from dialogue_game. mess fills dialog_info, n labels dialog_later and y
     * labels dialog_ratenow. Both buttons cancel the dialog and then call confirmRemoveAds, so
     * either choice saves the removal.
     */
    public void openDialog(final String mess, final String n, final String y, final boolean rate) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_game);
        dialog.setTitle("Max Music Player");
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel routes turned off, neither the back key nor a tap outside closes the
        // dialog. The user has to press one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.dialog_info)).setText(mess);
        ((TextView) dialog.findViewById(R.id.dialog_later)).setText(n);
        ((TextView) dialog.findViewById(R.id.dialog_ratenow)).setText(y);
        dialog.findViewById(R.id.dialog_later).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
                confirmRemoveAds();
            }
        });
        dialog.findViewById(R.id.dialog_ratenow).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme targets the store listing for this app's own package name,
                // taken at run time from getPackageName.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app opens the page; the removal is still saved below.
                }
                confirmRemoveAds();

            }
        });
    }
}
