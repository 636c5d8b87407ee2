/*
 * Shows a lyrics screen whose buttons and options-menu items lead to other screens or actions,
 * most of them gated behind an ad. onCreate loads a banner and fullscreen ads through two ad
 * helpers, then wires the on-screen buttons. onOptionsItemSelected routes each menu item, using
 * the same reward-then-fullscreen ad sequence before the destination. The AdFullscreen instance
 * built in onCreate is shared by every gated handler, so it must exist before any click or menu
 * selection can arrive. TimerDialog builds the sleep-timer dialog and doShare builds the share
 * chooser.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaria.audiovisualizer.sample.MainActivity_horror;
import com.raltaria.audiovisualizer.sample.MainActivity_love;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

public class FifteenAnimation extends BaseActivity {
	/**
	 * Used only in onCreate, to put a banner into the addview container and load its own
	 * fullscreen ad. No handler in this class shows ads through it.
	 */
	Mp3Controller_activity mAdController_panel;
	/**
	 * Every gated click and menu handler shows its ads through this instance. It is assigned in
	 * onCreate, which runs before any view or menu callback, so handlers can use it without a null
	 * check.
	 */
	public AdFullscreen adControllerPanel_test;
	ImageButton back;
	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lyricsfifteen);
		setTitle("USING PROPER TIME");
		mAdController_panel = new Mp3Controller_activity();
		// The cast needs the addview element in lyricsfifteen to be a LinearLayout. Any other view
		// type throws ClassCastException when the screen is created.
		mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
		mAdController_panel.LoadFullScreenAddClass(this);

		// The reward video and the fullscreen ad are both loaded here, ahead of time. The click
		// handlers later call showRewardVideoAds and showOnAdLoad and expect the loads to have
		// already started.
		adControllerPanel_test = new AdFullscreen(this);
		adControllerPanel_test.LoadRewardVideo(this);
		adControllerPanel_test.LoadFullScreenAdClass(this);

		// Plain back navigation with no ad step, unlike the second back button below.
		back=(ImageButton)findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		// The shake animation starts once, when the screen is created. Nothing here restarts it.
		findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(FifteenAnimation.this, R.anim.shaake_anim));
		findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other handlers, this one leads to no screen. With adNotAvailable false,
				// only a fullscreen ad is shown, and its close callback is empty. With adNotAvailable
				// true, a "Not Available" toast appears.
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

								}
							}, true);
						}else {
							Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
		findViewById(R.id.horrorg8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Every ad-gated action below has this shape. With adNotAvailable false, a fullscreen
				// ad is shown and the destination starts only from that ad's close callback. With
				// adNotAvailable true, the destination starts at once. Either branch ends at the same
				// screen, so when a destination changes, both branches must change together.
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

									Intent i=new Intent(FifteenAnimation.this, MainActivity_horror.class);
									startActivity(i);
								}
							},true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, MainActivity_horror.class);
							startActivity(i);
						}
					}
				});

			}
		});
		// Same ad-gated pattern as horrorg8, but the destination is MainActivity_love.
		findViewById(R.id.loveg8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {
									Intent i=new Intent(FifteenAnimation.this, MainActivity_love.class);
									startActivity(i);
								}
							}, true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, MainActivity_love.class);
							startActivity(i);
						}

					}
				});
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.max_main, menu);
		// The two flags only rename menu items. The menu_visual and menu_alarm cases in
		// onOptionsItemSelected open the same activities whatever title is shown. The titles are
		// fixed when the menu is built, so a later change to the flags shows only after the menu
		// is rebuilt.
		if (Max_MainActivity.getAppData().steaming) {
			menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
		} else {
			menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
		}
		if (Max_MainActivity.getAppData().downloader) {
			menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
		} else {
			menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");

		}



		return true;
	}

	/**
	 * Handled items return true. The default case goes to super.onOptionsItemSelected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {



			// The up arrow goes back at once through super.onBackPressed, with no ad step.
			case android.R.id.home:
				super.onBackPressed();
				return true;
			case R.id.action_cutter_menu:

				// The handler returns true right away, while the navigation happens later inside
				// the ad callbacks. The return value therefore never tells whether the destination
				// actually opened.
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {
									Intent i=new Intent(FifteenAnimation.this, MusicSelectActivity.class);
									startActivity(i);
								}
							}, true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, MusicSelectActivity.class);
							startActivity(i);
						}

					}
				});
				return true;
			case R.id.action_mp3_settings:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){


							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {
									NavigationUtils.navigateToSettings(FifteenAnimation.this);
								}
							}, true);

						}else {
							NavigationUtils.navigateToSettings(FifteenAnimation.this);
						}
					}
				});

				return true;
			// The dialog opens only after the ad closes or proves unavailable, so it is built
			// fresh on each selection.
			case R.id.action_sleeptimer_menu:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {
									TimerDialog();
								}
							}, true);
						}else {
							TimerDialog();
						}

					}
				});

				return true;
			// Share is the only menu item that is not gated by an ad.
			case R.id.action_share:
				doShare();
				return true;

			case R.id.action_search:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {
									NavigationUtils.navigateToSearch(FifteenAnimation.this);
								}
							}, true);
						}else {
							NavigationUtils.navigateToSearch(FifteenAnimation.this);
						}

					}
				});

				return true;
			case R.id.action_shuffle:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {
									// new Handler() binds to the looper of the thread that runs
									// the ad callback. shuffleAll then runs 80 ms later on that
									// same thread, not during the callback itself.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											Max_Mp3Player.shuffleAll(FifteenAnimation.this);
										}
									}, 80);
								}
							}, true);
						}else {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									Max_Mp3Player.shuffleAll(FifteenAnimation.this);
								}
							}, 80);
						}

					}
				});

				return true;
			// Whatever the downloader flag makes the title say, this always starts the alarm
			// package's MainActivity.
			case R.id.menu_alarm:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {
									Intent i=new Intent(FifteenAnimation.this , MainActivity.class);
									startActivity(i);
								}
							}, true);

						}else {
							Intent i=new Intent(FifteenAnimation.this , MainActivity.class);
							startActivity(i);
						}
					}
				});



				return true;
			case R.id.action_recentplayer:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {
									NavigationUtils.navigateToNowplaying(FifteenAnimation.this, false);
								}
							}, true);
						}else {
							NavigationUtils.navigateToNowplaying(FifteenAnimation.this, false);
						}
					}
				});

				return true;
			// The braces only scope the block; the return after them ends this case.
			case R.id.action_musicmore:
			{
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {
									Intent i=new Intent(FifteenAnimation.this, More_tone.class);
									startActivity(i);
								}
							}, true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, More_tone.class);
							startActivity(i);
						}
					}
				});

			}
			return true;

			// Whatever the steaming flag makes the title say, this always starts the
			// audiovisualizer sample's MainActivity.
			case R.id.menu_visual:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {
									Intent i=new Intent(FifteenAnimation.this , com.raltaria.audiovisualizer.sample.MainActivity.class);
									startActivity(i);
								}
							}, true);
						}else {
							Intent i=new Intent(FifteenAnimation.this , com.raltaria.audiovisualizer.sample.MainActivity.class);
							startActivity(i);
						}
					}
				});

				return true;
			case R.id.action_musictone:
			{
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {
									Intent i=new Intent(FifteenAnimation.this, Audio_Cutter.class);
									startActivity(i);
								}
							}, true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, Audio_Cutter.class);
							startActivity(i);
						}
					}
				});

			}
			return true;
			case R.id.action_equalizer:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {


						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {
									NavigationUtils.navigateToEqualizer(FifteenAnimation.this);
								}
							}, true);


						}else {
							NavigationUtils.navigateToEqualizer(FifteenAnimation.this);
						}

					}
				});



				return true;

			case R.id.action_about:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {

									Intent i=new Intent(FifteenAnimation.this, Music_about.class);
									startActivity(i);
								}
							},true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, Music_about.class);
							startActivity(i);
						}
					}
				});

				return true;
			case R.id.action_lyrics:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

									Intent i=new Intent(FifteenAnimation.this, Mp3_lyrics.class);
									startActivity(i);
								}
							}, true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, Mp3_lyrics.class);
							startActivity(i);
						}
					}
				});
				return true;
			case R.id.action_quiz:
				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

					@Override
					public void onAdClosed(boolean adNotAvailable) {
						if(!adNotAvailable){
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {

								@Override
								public void onAdClosed() {
									Intent i=new Intent(FifteenAnimation.this, Quiz.class);
									startActivity(i);
								}
							}, true);
						}else {
							Intent i=new Intent(FifteenAnimation.this, Quiz.class);
							startActivity(i);
						}
					}
				});

				return true;
			// Unknown ids fall through to the superclass, which decides the return value for them.
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Builds and shows a new dialog on each call. dgl, bar and display are final because the
	 * anonymous listeners below capture them.
	 */
	private void TimerDialog() {
		final Dialog dgl = new Dialog(this);
		dgl.setContentView(R.layout.timermain);
		dgl.setTitle("Sleep Timer");
		final CircularSeekBar bar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);
		bar.getProgress();
		// The maximum is set before the starting value, so the initial 30 is applied within the 0
		// to 180 range rather than any earlier range.
		bar.setMax(180);
		bar.setProgress(30);
		final TextView display = (TextView) dgl.findViewById(R.id.sleep_timer_display);
		// The label is filled from the bar once here so it matches before any drag. After that,
		// only onProgressChanged updates it.
		display.setText("" + bar.getProgress());

		// Save leaves the dialog open, so pressing it again calls setSleepTimer again with the
		// current bar value.
		dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save sets the sleep timer to the chosen minutes and shows a toast.
				Max_Mp3Player.setSleepTimer(bar.getProgress());
				Toast.makeText(getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();
			}
		});
		// cancel is the only way these buttons dismiss the dialog.
		dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dgl.cancel();
			}
		});
		bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

			@Override
			public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
				// Every progress change, whether from a drag or from code, rewrites the label. The
				// start and stop tracking callbacks below do nothing.
				display.setText("" + progress);
			}

			@Override
			public void onStopTrackingTouch(CircularSeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(CircularSeekBar seekBar) {

			}
		});
		dgl.show();
	}

	/**
	 * Sends a text/plain ACTION_SEND through a chooser, so the user picks the target app each
	 * time.
	 */
	private void doShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// The store page address is built from getPackageName(), so it follows whatever package
		// the app is installed under, with no fixed id.
		final String appName = "https://play.google.com/store/apps/details?id=" + getPackageName();
		intent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
		intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this cool Video maker app: \n" + appName);
		startActivity(Intent.createChooser(intent, "Share This.."));

	}

}
