/*
 * An activity that offers buttons for outside web pages and for two visualizer screens, several of
 * them behind ads. onCreate loads an interstitial through Mp3Controller_activity, a reward video
 * and a fullscreen ad through AdFullscreen, and a banner. It then wires each button. Link buttons
 * open a page with an ACTION_VIEW intent. The two ringtone buttons first try the reward ad and
 * then a follow-up ad, and start their screen either when that ad closes or at once if no reward
 * ad is available. getAssetJsonData is a standalone static helper that reads an asset file as
 * UTF-8 text.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raltaria.audiovisualizer.sample.MainActivity_horror;
import com.raltaria.audiovisualizer.sample.MainActivity_love;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;

import java.io.IOException;
import java.io.InputStream;

public class More_tone extends Activity {
    Mp3Controller_activity mAdController_panel;
    public AdFullscreen adControllerPanel_test;
    public Context con;

    /**
     * Reads the asset in one read call into a buffer sized by available(). Any IOException is
     * printed and gives null. A successful read is logged and returned as text.
     */
    public static String getAssetJsonData(Context context,String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        Log.e("data",json);
        return json;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_download_ringtone);
        con=this;
        // This controller only preloads its interstitial here. The banner below uses a separate
        // instance.
        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(this);
        adControllerPanel_test=new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);
        // Any failure in loading the banner is ignored, so the screen still opens without it.
        try {
            new Mp3Controller_activity().LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        }catch (Exception e){}

        findViewById(R.id.dwn_drive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from startActivity, such as having no app to handle the link, are
                // swallowed.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://drive.google.com/drive/my-drive"));
                    startActivity(i);
                }catch (Exception e){}
            }
        });
        findViewById(R.id.info).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        // When a reward ad is available, a fullscreen ad follows it with nothing done on close.
        // Otherwise the user sees a "Not Available" toast.
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {}
                            }, true);
                        } else{
                            Toast.makeText(getApplicationContext(),"Not Available",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        findViewById(R.id.dwn_dropbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dropbox.com/"));
                    startActivity(i);
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.dwn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty input marks the field with an error and starts no search.
                    EditText et= (EditText) findViewById(R.id.dwn_search);
                    String q=et.getText().toString();
                    if(q.length()==0){
                        et.setError("Incorrect");
                        return;
                    }
                    // The typed text is joined with a fixed suffix to form the query parameter,
                    // encoded so that characters such as & and # stay part of it.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q="+Uri.encode(q+" "+"hindi music discover")));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.ring_love).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the love screen. The only difference is whether a fullscreen
                // ad is shown and closed first.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i=new Intent(More_tone.this,MainActivity_love.class);
                                    startActivity(i);
                                }
                            },true);
                        } else{
                            Intent i=new Intent(More_tone.this,MainActivity_love.class);
                            startActivity(i);
                        }
                    }
                });
            }
        });
        findViewById(R.id.ring_horror).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the love button but opens the horror screen.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i=new Intent(More_tone.this,MainActivity_horror.class);
                                    startActivity(i);
                                }
                            },true);
                        } else{
                            Intent i=new Intent(More_tone.this,MainActivity_horror.class);
                            startActivity(i);
                        }
                    }
                });
            }
        });
        findViewById(R.id.dwn_ringtone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.toneshub.com/?cid=3075"));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
