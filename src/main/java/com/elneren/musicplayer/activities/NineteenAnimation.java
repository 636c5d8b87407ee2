/*
 * Hosts a static screen whose buttons and options menu lead to other activities, with nearly every
 * navigation put behind an ad step from an AdFullscreen instance created in onCreate. Each gated
 * action calls showRewardVideoAds with an AdCloseListener. When that listener reports disabled as
 * false, showOnAdLoad is called and the target opens from its CustomAdListener close callback;
 * when disabled is true, the target opens at once. The field adControllerPanel_test is shared by
 * onCreate's click handlers and onOptionsItemSelected, so it must be set in onCreate before any
 * click or menu item can fire. The menu also offers a share chooser and a sleep timer dialog that
 * hands its value to Max_Mp3Player.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrirex.AdClickListener.CustomAdListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.musicplayer.widgets.CircularSeekBar.OnCircularSeekBarChangeListener;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

public class NineteenAnimation extends BaseActivity
{
	ImageButton back;
    /**
     * Ad object used by every gated action in this class; it is public and is assigned only in
     * onCreate, so it is null until then.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Separate ad helper, used in this class only in onCreate to load a banner into the addview
     * container and a full-screen ad.
     */
    Mp3Controller_activity mAdController_panel;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate runs before the layout is set, so every findViewById below
        // depends on R.layout.lyricsninteen having been applied first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyricsninteen);
		setTitle("USING PROPER TIME");
        // The banner and one full-screen load go through mAdController_panel, while the handlers
        // below only ever call adControllerPanel_test, so the loads on that second object are the
        // ones the taps rely on.
        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadBanner(this,(LinearLayout)findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(this);
        
        // Reward video and full-screen loads are requested on this same instance whose
        // showRewardVideoAds and showOnAdLoad the click handlers and menu cases later call.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);
		
		back=(ImageButton)findViewById(R.id.backbutton);
	    back.setOnClickListener(new View.OnClickListener()  {	
	    public void onClick(View v)
	    {
		// Routes through onBackPressed, so this button behaves like the system back key.
		onBackPressed();  
        }
          
        });  
	    // The view with id backbutton2 starts the R.anim.shaake_anim animation once when the
	    // screen is created; whether it keeps shaking depends on that animation resource.
	    final View lint=(View)findViewById(R.id.backbutton2);
	    Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shaake_anim); 
	    lint.startAnimation(animShake);
	  
	    lint.setOnClickListener(new View.OnClickListener()  {	
	    public void onClick(View v)
	    {
	    	 // Unlike the other gated actions, this one opens nothing: when disabled is false the
	    	 // follow-up ad's close callback is empty, and when disabled is true a "Not Available"
	    	 // toast is shown instead.
	    	 adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                 @Override
                 public void onAdClosed(boolean disabled) {
                     if (!disabled) {


                         adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                             public void onAdClosed() {
                             }
                         }, true);
                     } else {
                    	 Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                     }
                 }
             });
        }
          
        });
	    
	  
	    
	    // Opens the MainActivity imported from the alarm package, not one from this package; both
	    // branches start the same intent, so the screen opens whether or not the ad step is
	    // disabled.
	    findViewById(R.id.g7_alarm).setOnClickListener(new View.OnClickListener()  {	
	    public void onClick(View v)
	    {	
	    	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                           	 Intent myintent=new Intent(NineteenAnimation.this, MainActivity.class);
               				    startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this, MainActivity.class);
     				    startActivity(myintent);
                    }
                }
            });
	    	
        }
          
        }); 
	    
	    // Same gate with More_tone as the target; the menu's action_musicmore case leads to the
	    // same screen.
	    findViewById(R.id.g7_hubs).setOnClickListener(new View.OnClickListener()  {	
		    public void onClick(View v)
		    {	
		    	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

	                @Override
	                public void onAdClosed(boolean disabled) {
	                    if (!disabled) {


	                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


	                            public void onAdClosed() {
	                           	 Intent myintent=new Intent(NineteenAnimation.this,More_tone.class);
	               				    startActivity(myintent);
	                            }
	                        }, true);
	                    } else {
	                   	 Intent myintent=new Intent(NineteenAnimation.this,More_tone.class);
	     				    startActivity(myintent);
	                    }
	                }
	            });
		    	
	        }
	          
	        }); 
    }
	
	/**
	 * Inflates R.menu.max_main and retitles two items from flags on Max_MainActivity.getAppData();
	 * returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    getMenuInflater().inflate(R.menu.max_main, menu);
	    
	    // The flags are read when the menu is created, so the titles reflect their values at that
	    // moment.
	    if (Max_MainActivity.getAppData().steaming) {
	    	menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
	    } else {
	    	menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
	    }
	    
	    // The downloader flag only changes this item's title; the menu_alarm case below opens the
	    // alarm MainActivity in either case.
	    if (Max_MainActivity.getAppData().downloader) {
	    	menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
	    } else {
	    	menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
	    }
	    return true;
	}
	
    /**
     * Each handled id returns true to mark the event consumed; only ids that reach default fall
     * through to super.onOptionsItemSelected.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
        // Calls BaseActivity's onBackPressed directly, the same handling the back button in
        // onCreate reaches, since this class does not override it.
        case android.R.id.home:
        	super.onBackPressed();
        	return true;
        case R.id.menu_visual:
        	
        	// Gate pattern for every menu case below except share: with disabled false the target
        	// starts only after the follow-up ad from showOnAdLoad closes, with true it starts
        	// straight away. Navigation happens inside the callbacks, so it may occur after this
        	// method has already returned true.
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                           	 // Target is the MainActivity of the audiovisualizer sample package,
                           	 // distinct from the imported alarm MainActivity used by menu_alarm
                           	 // and g7_alarm.
                           	 Intent myintent=new Intent(NineteenAnimation.this,com.raltaria.audiovisualizer.sample.MainActivity.class);
               				    startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this,com.raltaria.audiovisualizer.sample.MainActivity.class);
     				    startActivity(myintent);
                    }
                }
            });
        	
             // sound visualization
            return true;
            
        case R.id.menu_alarm:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                           	 Intent myintent=new Intent(NineteenAnimation.this, MainActivity.class);
               				    startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this, MainActivity.class);
     				    startActivity(myintent);
                    }
                }
            }); 
            return true;
            
        case R.id.action_quiz:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  Intent myintent=new Intent(NineteenAnimation.this,Quiz.class);
                				    startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this,Quiz.class);
     				    startActivity(myintent);
                    }
                }
            });
        	
        	return true;	
        case R.id.action_cutter_menu:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  Intent myintent=new Intent(NineteenAnimation.this,MusicSelectActivity.class);
                  		    	  startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this,MusicSelectActivity.class);
     		    	  startActivity(myintent);
                    }
                }
            });
        	
        	return true;
        	
        case R.id.action_musictone: 
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  Intent myintent=new Intent(NineteenAnimation.this,Audio_Cutter.class);
                				  startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this,Audio_Cutter.class);
    				  startActivity(myintent);
                    }
                }
            });
        	
        	return true;	
        case R.id.action_musicmore:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  Intent myintent=new Intent(NineteenAnimation.this,More_tone.class);
               				    startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this,More_tone.class);
     				    startActivity(myintent);
                    }
                }
            });
        	
        	return true;		
        case R.id.action_search://search
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  // Search, settings, now playing and equalizer go through
                            	  // NavigationUtils with this activity as context instead of
                            	  // building explicit intents here.
                            	  NavigationUtils.navigateToSearch(NineteenAnimation.this);
                            }
                        }, true);
                    } else {
                   	 NavigationUtils.navigateToSearch(NineteenAnimation.this);
                    }
                }
            });
        	
             return true;
        case R.id.action_share:
        	// Share is the only menu action not behind the ad gate; the chooser opens at once.
        	doShare();
            return true;
        case R.id.action_shuffle:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	
                            	// Shuffle is posted to a new Handler on the calling thread's
                            	// looper and runs about 80 ms after the follow-up ad's close
                            	// callback, not inside the callback itself.
                            	new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                            	Max_Mp3Player.shuffleAll(NineteenAnimation.this);
                                    }
                                }, 80);
                            }
                        }, true);
                    } else {
                   	 
                   	// Same 80 ms delayed post when the ad step is disabled, so both branches call
                   	// shuffleAll with the same timing.
                   	new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                	Max_Mp3Player.shuffleAll(NineteenAnimation.this);
                        }
                    }, 80);
                    }
                }
            });
        	
            return true;
            
        case R.id.action_about:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	 Intent myintent=new Intent(NineteenAnimation.this,Music_about.class);
                				    startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this,Music_about.class);
     				    startActivity(myintent);
                    }
                }
            });
        	
             return true;
        case R.id.action_mp3_settings:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  NavigationUtils.navigateToSettings(NineteenAnimation.this);
                            }
                        }, true);
                    } else {
                   	 NavigationUtils.navigateToSettings(NineteenAnimation.this);
                    }
                }
            });
        	
             return true;
        case R.id.action_recentplayer:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  NavigationUtils.navigateToNowplaying(NineteenAnimation.this, false);
                            }
                        }, true);
                    } else {
                   	 NavigationUtils.navigateToNowplaying(NineteenAnimation.this, false);
                    }
                }
            });
        	
        	return true;	
        case R.id.action_lyrics:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  Intent myintent=new Intent(NineteenAnimation.this,Mp3_lyrics.class);
                				    startActivity(myintent);
                            }
                        }, true);
                    } else {
                   	 Intent myintent=new Intent(NineteenAnimation.this,Mp3_lyrics.class);
     				    startActivity(myintent);
                    }
                }
            });
        	
             return true;
        case R.id.action_equalizer:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	  NavigationUtils.navigateToEqualizer(NineteenAnimation.this);
                            }
                        }, true);
                    } else {
                   	 NavigationUtils.navigateToEqualizer(NineteenAnimation.this);
                    }
                }
            });
        	
             return true;
        case R.id.action_sleeptimer_menu:
        	
        	adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                @Override
                public void onAdClosed(boolean disabled) {
                    if (!disabled) {


                        adControllerPanel_test.showOnAdLoad(new CustomAdListener() {


                            public void onAdClosed() {
                            	 // TimerDialog builds a fresh Dialog on each call, so choosing the
                            	 // item again while one is open shows a second, independent
                            	 // dialog.
                            	 TimerDialog();
                            }
                        }, true);
                    } else {
                   	TimerDialog();
                    }
                }
            });
        	
             return true;	
             // Unhandled ids end up in the superclass.
             default:
            	 break;	 	 
	}
 	return super.onOptionsItemSelected(item);
} 
    
    /**
     * Builds and shows the sleep timer dialog: a circular seek bar with max 180 preset to 30, a
     * text view that mirrors its progress, and save and close buttons.
     */
    private void TimerDialog(){
    	final Dialog dgl = new Dialog(this);
    	dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");
        
        
        final CircularSeekBar circularSeekBar = (CircularSeekBar) dgl
                .findViewById(R.id.sleep_progress_circular);
        circularSeekBar.getProgress();
        // With max 180 and progress 30 set here, the display below is initialised from getProgress
        // and so reads "30" before any drag.
        circularSeekBar.setMax(180);
        circularSeekBar.setProgress(30);

        final TextView display = (TextView) dgl.findViewById(R.id.sleep_timer_display);
        display.setText(""
                + circularSeekBar.getProgress());
        
        
        // Save passes the current progress unchanged to Max_Mp3Player.setSleepTimer and shows a
        // toast; it does not dismiss the dialog, which only the close button cancels.
        View v=dgl.findViewById(R.id.btn_sleep_save);
        v.setOnClickListener(new View.OnClickListener()  {	
  	    public void onClick(View v)
  	    {	
  	    	Max_Mp3Player.setSleepTimer(circularSeekBar.getProgress());
  	    	Toast.makeText(getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();
  	    
          }
        }); 
        // The local v is reused for the second button; the save listener is already attached, so
        // reassigning v does not affect it.
        v=dgl.findViewById(R.id.btn_sleep_close);
        v.setOnClickListener(new View.OnClickListener() {	
  	    	public void onClick(View v)  {	
  	    	dgl.cancel();
	            }
	          
	        });
        
     
        // Only onProgressChanged does work, rewriting the display on every change whether it comes
        // from the user or from code; the start and stop tracking callbacks are empty.
        circularSeekBar
        .setOnSeekBarChangeListener(new OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar,
                    int progress, boolean fromUser) {

                display.setText("" + progress);
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });
             
        // Shown only after all listeners are attached, so the first drag already updates the
        // display.
        dgl.show();
    	
    }
    
    /**
     * Shares a plain-text message through the system chooser; the text ends with getPackageName()
     * appended to a store listing address, so it names whichever package is running.
     */
    private void doShare()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBodyText = "Hey check out this cool Video maker app: \nhttps://play.google.com/store/apps/details?id="+ getPackageName();
        intent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(intent, "Share This.."));
    }
	
}
