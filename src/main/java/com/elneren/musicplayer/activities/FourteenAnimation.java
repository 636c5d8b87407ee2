/*
 * Builds a screen from the lyricsfourteen layout, loads banner and fullscreen ads when it is
 * created, and sends most button taps and options-menu choices through a reward-video ad before
 * acting. Every gated handler uses the shared adControllerPanel_test in two steps. First,
 * showRewardVideoAds reports through AdCloseListener whether no ad could be shown. If an ad was
 * shown, showOnAdLoad is called and the real action runs in its close callback; otherwise the
 * action runs at once. Menu labels depend on flags in Max_MainActivity's app data, and the
 * sleep-timer choice opens a dialog whose seek bar value goes to Max_Mp3Player.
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

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

public class FourteenAnimation extends BaseActivity{

	/**
	 * Used only in onCreate, for the banner and one fullscreen load; all ad gating in the handlers
	 * goes through adControllerPanel_test instead.
	 */
	Mp3Controller_activity mAdController_panel;
	/**
	 * Assigned in onCreate before any listener that uses it is attached; every gated click and
	 * menu handler calls show methods on this one instance without a null check.
	 */
	public AdFullscreen adControllerPanel_test;
	ImageButton back;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// The layout must be set before the findViewById calls below, or those lookups find no
		// views.
		setContentView(R.layout.lyricsfourteen);
		this.setTitle("USING PROPER TIME");

		mAdController_panel = new Mp3Controller_activity();
		mAdController_panel.LoadBanner(FourteenAnimation.this,(LinearLayout)findViewById(R.id.addview));

		mAdController_panel.LoadFullScreenAddClass(FourteenAnimation.this);
		// The AdFullscreen instance requests both a reward video and a fullscreen ad at creation,
		// and the handlers below call show methods on this same object.
		adControllerPanel_test=new AdFullscreen(FourteenAnimation.this);
		adControllerPanel_test.LoadRewardVideo(FourteenAnimation.this);
		adControllerPanel_test.LoadFullScreenAdClass(FourteenAnimation.this);


		back=findViewById(R.id.backbutton);

		// The back button defers to onBackPressed, so it behaves like the system back key.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();}
		});

		// Starts the shake animation on backbutton2 as soon as the screen is built; any repetition
		// comes from the animation resource, not from this code.
		Animation animation = AnimationUtils.loadAnimation(FourteenAnimation.this, R.anim.shaake_anim);
		findViewById(R.id.backbutton2).startAnimation(animation);

		// Unlike the other gated buttons, this one has no destination: a shown ad leads to an
		// empty close callback, and an unavailable ad only shows a Not Available toast.
		findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						// A true isNotLoaded means no reward video could be shown; false continues
						// to showOnAdLoad with the true flag.
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


								}
							},true);
						} else {
							Toast.makeText(getApplicationContext(),"Not Available", Toast.LENGTH_SHORT).show();

						}
					}
				});

			}});

		// Opens the alarm MainActivity after the ad sequence, or at once when no reward video was
		// available, so the user reaches it in both branches.
		findViewById(R.id.g7_alarm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									Intent intent = new Intent(FourteenAnimation.this, MainActivity.class);
									startActivity(intent);

								}
							},true);

						} else {

							Intent intent = new Intent(FourteenAnimation.this, MainActivity.class);
							startActivity(intent);
						}

					}
				});

			}});
		// Uses the same gating as g7_alarm but leads to More_tone; the intent is written in both
		// branches, so changing the destination means editing both.
		findViewById(R.id.g7_hubs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									Intent intent = new Intent(FourteenAnimation.this, More_tone.class);
									startActivity(intent);

								}
							},true);

						} else {

							Intent intent = new Intent(FourteenAnimation.this, More_tone.class);
							startActivity(intent);
						}

					}
				});

			}});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the labels of menu_visual and menu_alarm change here; the actions they trigger are
		// fixed in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.max_main, menu);

		// The steaming flag only swaps the title; menu_visual still always opens the visualizer
		// sample activity.
		if (Max_MainActivity.getAppData().steaming){
			menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
		}
		else {
			menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
		}
		// The downloader flag likewise only relabels menu_alarm, whose handler always opens the
		// alarm MainActivity.
		if (Max_MainActivity.getAppData().downloader){
			menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
		}
		else {
			menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
		}
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	/**
	 * Each matched case returns true at once, even though its action may run later in an ad close
	 * callback; ids not matched here fall through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home arrow goes back directly, with no ad in between.
			case android.R.id.home:
				super.onBackPressed();
				return true;

			// Search follows the shared pattern: a reward video first, then either showOnAdLoad,
			// whose close callback navigates, or direct navigation when nothing could be shown.
			case R.id.action_search:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

									NavigationUtils.navigateToSearch(FourteenAnimation.this);

								}
							},true);

						} else {

							NavigationUtils.navigateToSearch(FourteenAnimation.this);
						}

					}
				});

				return true;
			case R.id.action_cutter_menu:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

									Intent intent=new Intent(FourteenAnimation.this, MusicSelectActivity.class);
									startActivity(intent);

								}
							},true);

						} else {
							Intent intent=new Intent(FourteenAnimation.this, MusicSelectActivity.class);
							startActivity(intent);
						}

					}
				});

				return true;
			case R.id.action_musicmore:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									Intent intent = new Intent(FourteenAnimation.this, More_tone.class);
									startActivity(intent);

								}
							},true);

						} else {

							Intent intent = new Intent(FourteenAnimation.this, More_tone.class);
							startActivity(intent);
						}

					}
				});

				return true;
			// The timer dialog is built only after the ad flow ends, so it appears over this
			// activity once any ad has closed.
			case R.id.action_sleeptimer_menu:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									TimerDialog();

								}
							},true);

						} else {


							TimerDialog();

						}

					}
				});

				return true;
			case R.id.action_recentplayer:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

									NavigationUtils.navigateToNowplaying(FourteenAnimation.this, false);

								}
							},true);

						} else {

							NavigationUtils.navigateToNowplaying(FourteenAnimation.this, false);
						}

					}
				});

				return true;
			case R.id.action_lyrics:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

									Intent intent=new Intent(FourteenAnimation.this, Mp3_lyrics.class);
									startActivity(intent);

								}
							},true);

						} else {


							Intent intent=new Intent(FourteenAnimation.this, Mp3_lyrics.class);
							startActivity(intent);
						}

					}
				});

				return true;
			case R.id.action_musictone:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {

									Intent intent=new Intent(FourteenAnimation.this, Audio_Cutter.class);
									startActivity(intent);
								}
							},true);

						} else {

							Intent intent=new Intent(FourteenAnimation.this, Audio_Cutter.class);
							startActivity(intent);
						}

					}
				});

				return true;
			// Shuffle is gated like the rest, and both branches delay the shuffleAll call in the
			// same way.
			case R.id.action_shuffle:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {
									// postDelayed queues shuffleAll 80 ms later on the looper of
									// the thread running this callback, so the shuffle starts only
									// after the callback has returned.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {

											Max_Mp3Player.shuffleAll(FourteenAnimation.this);
										}
									}, 80);

								}
							},true);

						} else {

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {

									Max_Mp3Player.shuffleAll(FourteenAnimation.this);
								}
							}, 80);
						}

					}
				});

				return true;
			case R.id.action_equalizer:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									NavigationUtils.navigateToEqualizer(FourteenAnimation.this);

								}
							},true);

						} else {


							NavigationUtils.navigateToEqualizer(FourteenAnimation.this);
						}

					}
				});

				return true;
			// Sharing skips the ad flow, like home, and opens the chooser directly.
			case R.id.action_share:
				doShare();
				return true;
			case R.id.menu_alarm:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									Intent intent = new Intent(FourteenAnimation.this, MainActivity.class);
									startActivity(intent);

								}
							},true);

						} else {

							Intent intent = new Intent(FourteenAnimation.this, MainActivity.class);
							startActivity(intent);
						}

					}
				});

				return true;
			case R.id.menu_visual:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									// The visualizer activity is named in full because the
									// imported MainActivity already refers to the alarm package.
									Intent intent = new Intent(FourteenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
									startActivity(intent);

								}
							},true);

						} else {

							Intent intent = new Intent(FourteenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
							startActivity(intent);
						}

					}
				});

				return true;
			case R.id.action_about:
				// call AdController

				adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(boolean isNotLoaded) {
						if (!isNotLoaded) {
							adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
								@Override
								public void onAdClosed() {


									Intent intent = new Intent(FourteenAnimation.this, Music_about.class);
									startActivity(intent);

								}
							},true);

						} else {

							Intent intent = new Intent(FourteenAnimation.this, Music_about.class);
							startActivity(intent);

						}

					}
				});

				return true;
			default:
				break;
		}
		// Reached only through the default case, for ids that none of the cases above handle.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds and shows a new sleep-timer dialog on each call; views are looked up on the dialog,
	 * not the activity, because they live in the timermain layout.
	 */
	private void TimerDialog() {
		final Dialog dgl = new Dialog(this);
		dgl.setContentView(R.layout.timermain);
		dgl.setTitle("Sleep Timer");
		final CircularSeekBar bar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);
		bar.getProgress();
		// The bar's maximum is 180 and it starts at 30; what one step means is decided by
		// Max_Mp3Player.setSleepTimer.
		bar.setMax(180);
		bar.setProgress(30);
		final TextView display=(TextView) dgl.findViewById(R.id.sleep_timer_display);
		// Shows the starting value of 30 before any touch; concatenating with an empty string
		// turns the int into text.
		display.setText(""+bar.getProgress());

		dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the bar's current value, for example 45 after a drag, and leaves the
				// dialog open; the save button does not dismiss it.
				Max_Mp3Player.setSleepTimer(bar.getProgress());
				Toast.makeText(getApplicationContext(),"Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();
			}});

		dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close button is the only control in the dialog that dismisses it.
				dgl.cancel();
			}});

		// Keeps the number label matched to the bar as it moves; the touch start and stop
		// callbacks do nothing.
		bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
			@Override
			public void onProgressChanged(CircularSeekBar seekBar, int i, boolean b) {
				display.setText(""+i);
			}

			@Override
			public void onStartTrackingTouch(CircularSeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(CircularSeekBar seekBar) {

			}
		});

		// The dialog appears only after its listeners and its starting value are in place.
		dgl.show();


	}


	/**
	 * Shares a plain-text message about this app through any app that accepts text, without
	 * showing an ad.
	 */
	private void doShare() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");  
		// getPackageName supplies the installed package's own id, so the shared text always names
		// this app's package.
		String body ="Hey check out this cool Video maker app: \nhttps://play.google.com/store/apps/details?id=" + getPackageName();  
		share.putExtra(Intent.EXTRA_SUBJECT, "New cool app");  
		share.putExtra(Intent.EXTRA_TEXT,body);  
		// createChooser makes the system list the apps that accept plain text, under the given
		// title.
		startActivity(Intent.createChooser(share, "Share This.."));  
	}  

}
