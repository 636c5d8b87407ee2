/*
 * Seventh step screen, leading to Delete_eight. onCreate builds the cancel_ad_seven view, fills
 * addview with a banner, and preloads ads on two field-held controllers before attaching three
 * click handlers that reuse them. The back arrow exits. backbutton2, which shakes, plays a reward
 * video and then possibly a full-screen ad, or shows a toast. next_remove shows the interstitial
 * when one is loaded and opens Delete_eight after it closes, or opens it directly when none is
 * ready.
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

public class Delete_seven extends BaseActivity {
    /**
     * Field so the next_remove listener can check and show the interstitial loaded in onCreate.
     */
    Mp3Controller_activity mAdController_panel;
    /**
     * Reward-video controller. It is loaded in onCreate and shown only from the backbutton2
     * listener.
     */
    public AdFullscreen adControllerPanel_test;
    ImageButton back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_ad_seven);
        setTitle( "USING PROPER TIME");
        mAdController_panel = new Mp3Controller_activity();
        // A LinearLayout with id addview must exist in cancel_ad_seven, because the cast throws
        // ClassCastException for other view types.
        mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(this);

        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);

        back = (ImageButton) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same outcome as the system back key.
                onBackPressed();
            }
        });

        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        // A false flag triggers showOnAdLoad with an empty close listener, so
                        // nothing follows the second ad. A true flag just shows the toast.
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                }
                            }, true);
                        } else {
                            Toast.makeText(getApplicationContext(),"Not Available",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        findViewById(R.id.next_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this check decides whether an ad comes before navigation. Both paths end
                // with Delete_eight starting.
                if (mAdController_panel.isLoaded()) {
                    mAdController_panel.show();
                    // A fresh interstitial is requested right after show(), so the next tap may
                    // find one ready.
                    mAdController_panel.LoadFullScreenAddClass(Delete_seven.this);
                    mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {
                            // Runs on onAdClosed, so Delete_eight appears only after the user
                            // dismisses the ad.
                            Intent i = new Intent(Delete_seven.this, Delete_eight.class);
                            startActivity(i);
                        }
                    });
                } else {
                    // Direct start used when no interstitial is loaded.
                    Intent i = new Intent(Delete_seven.this, Delete_eight.class);
                    startActivity(i);
                }
            }
        });

    }
}
