/*
 * One screen in the ad-removal flow. It uses the same setup as Delete_ten: a banner in addview, a
 * preloaded interstitial and a reward-video helper, all started in onCreate. The back button
 * returns, and the shaking backbutton2 plays a reward video with a toast fallback. next_remove
 * always leads on to Delete_fourth. When an interstitial is loaded, the move waits until that ad
 * closes; otherwise it happens at once.
 */
package com.elneren.musicplayer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;

public class Delete_third extends BaseActivity {
    Mp3Controller_activity mAdController_panel;
    public AdFullscreen adControllerPanel_test;
    ImageButton back;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cancel_ad_third);
        setTitle("USING PROPER TIME");
        this.mAdController_panel = new Mp3Controller_activity();
        // The banner needs an addview LinearLayout in cancel_ad_third.
        this.mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        this.mAdController_panel.LoadFullScreenAddClass(this);
        this.adControllerPanel_test = new AdFullscreen(this);
        this.adControllerPanel_test.LoadRewardVideo(this);
        this.adControllerPanel_test.LoadFullScreenAdClass(this);
        this.back = (ImageButton) findViewById(R.id.backbutton);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Delete_third.this.onBackPressed();
            }
        });
        // backbutton2 runs the reward-video path and does not navigate. Its Not Available toast
        // appears only when the callback reports that no video could be shown.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Delete_third.this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            Delete_third.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                }
                            }, true);
                        } else {
                            Toast.makeText(Delete_third.this.getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        findViewById(R.id.next_remove).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both branches open Delete_fourth. A loaded interstitial only delays the move
                // until its close callback runs.
                if (Delete_third.this.mAdController_panel.isLoaded()) {
                    Delete_third.this.mAdController_panel.show();
                    // Requested again right after show, so the next screen visit or tap can find a
                    // fresh ad.
                    Delete_third.this.mAdController_panel.LoadFullScreenAddClass(Delete_third.this);
                    Delete_third.this.mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        public void onAdClosed() {
                            Intent intent = new Intent(Delete_third.this, Delete_fourth.class);
                            Delete_third.this.startActivity(intent);
                        }
                    });
                    // Without this return, the lines below would start Delete_fourth at once while
                    // the ad is still showing, and again when it closes.
                    return;
                }
                // Fallback for when no interstitial is ready, so the user still moves on, just
                // without an ad.
                Intent intent = new Intent(Delete_third.this, Delete_fourth.class);
                Delete_third.this.startActivity(intent);
            }
        });
    }
}
