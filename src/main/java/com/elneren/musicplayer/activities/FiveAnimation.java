/*
 * Screen that shows a banner and full-screen ads, offers shortcuts to other parts of the player,
 * and hosts two sleep-timer dialogs. Most buttons and menu actions pass through the same gate. A
 * reward video is requested, and when its close callback reports that an ad was available, a
 * second full-screen ad is shown and the real action runs when that one closes; otherwise the
 * action runs at once. The wheel dialog's timer state (enabled flag, set time, chosen minutes) is
 * held in instance fields, which showSleepDialog reads to pick which view to show. All ads are
 * requested in onCreate, before any handler that shows them is registered.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaria.audiovisualizer.sample.MainActivity;
import com.calrirex.AdClickListener.CustomAdListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.lantouzi.wheelview.WheelView;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the ad helpers, the activity keeps the wheel dialog's timer state, all per instance
 * except themeColor.
 */
public class FiveAnimation extends BaseActivity {
	/**
	 * Shared by every instance and parsed once when the class loads; showSleepDialog paints the
	 * Set and Remove buttons with it, while Cancel is set to white.
	 */
	public static int themeColor = Color.parseColor("#B24242");
	ImageButton back;
	/**
	 * Drives the banner placed in R.id.addview and its own full-screen ad; only onCreate uses it.
	 */
	Mp3Controller_activity mAdController_panel;
	/**
	 * Ad helper behind every gated action in this screen; its reward video and full-screen ad are
	 * requested in onCreate.
	 */
	public AdFullscreen adControllerPanel_test;
	/**
	 * Refilled with the wheel's labels each time showSleepDialog opens, so it is cleared first to
	 * avoid repeating entries on a second opening.
	 */
	List<String> minuteList = new ArrayList<>();
	/**
	 * When true, showSleepDialog shows the time left and the Remove button instead of the wheel
	 * and its buttons.
	 */
	boolean isSleepTimerEnabled = false;
	boolean isSleepTimerTimeout = false;
	/**
	 * Wall-clock milliseconds at which the wheel timer was set; Remove resets it to 0.
	 */
	long timerSetTime = 0;
	/**
	 * Minutes picked on the wheel; with timerSetTime it gives the minutes still left.
	 */
	int timerTimeOutDuration = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyricsfive);
		setTitle("USING PROPER TIME");
		mAdController_panel = new Mp3Controller_activity();
		// The banner goes into this container; the cast requires R.id.addview to be a LinearLayout
		// in lyricsfive.
		mAdController_panel.LoadBanner(this,
				(LinearLayout) findViewById(R.id.addview));
		mAdController_panel.LoadFullScreenAddClass(this);

		// The reward video and full-screen ad are requested here, before any click handler below
		// can ask to show them.
		adControllerPanel_test = new AdFullscreen(FiveAnimation.this);

		adControllerPanel_test.LoadRewardVideo(FiveAnimation.this);

		adControllerPanel_test.LoadFullScreenAdClass(FiveAnimation.this);

		back = (ImageButton) findViewById(R.id.backbutton);
		// The on-screen back button behaves like the system back key.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
		/**
		 * Animate
		 */
		Animation animShake = AnimationUtils.loadAnimation(this,
				R.anim.shaake_anim);
		// The shake animation is started once per creation of the screen; the same view also gets
		// the gated click below.
		findViewById(R.id.backbutton2).startAnimation(animShake);

		findViewById(R.id.backbutton2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Gate pattern used throughout: the reward-video close callback receives
						// adNotAvailable. If it is false, showOnAdLoad shows another ad and the
						// action lives in that listener's onAdClosed; if true, the else branch
						// runs instead. Here the after-ad action is empty, and when no ad was
						// available the user only gets a toast.
						adControllerPanel_test
								.showRewardVideoAds(new AdCloseListener() {
									@Override
									public void onAdClosed(
											boolean adNotAvailable) {
										if (!adNotAvailable) {
											adControllerPanel_test
													.showOnAdLoad(
															new CustomAdListener() {
																@Override
																public void onAdClosed() {

																}
															}, true);
										} else {
											Toast.makeText(
													getApplicationContext(),
													"Not Available", Toast.LENGTH_SHORT).show();
										}

									}
								});

					}
				});

		findViewById(R.id.visual_nav).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The visualizer screen opens in both branches: after the second ad
						// closes, or at once when no ad was available.
						adControllerPanel_test
								.showRewardVideoAds(new AdCloseListener() {
									@Override
									public void onAdClosed(
											boolean adNotAvailable) {
										if (!adNotAvailable) {
											adControllerPanel_test
													.showOnAdLoad(
															new CustomAdListener() {
																@Override
																public void onAdClosed() {
																	startActivity(new Intent(
																			FiveAnimation.this,
																			MainActivity.class));

																}
															}, true);
										} else {
											startActivity(new Intent(
													FiveAnimation.this,
													MainActivity.class));
										}

									}
								});

					}
				});

		findViewById(R.id.sleep_nav).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The wheel sleep-timer dialog opens whether or not an ad was shown first.
						adControllerPanel_test
								.showRewardVideoAds(new AdCloseListener() {
									@Override
									public void onAdClosed(
											boolean adNotAvailable) {
										if (!adNotAvailable) {
											adControllerPanel_test
													.showOnAdLoad(
															new CustomAdListener() {
																@Override
																public void onAdClosed() {
																	showSleepDialog();

																}
															}, true);
										} else {
											showSleepDialog();
										}

									}
								});

					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu is inflated first so that updateMenuItems can find and retitle its items.
		getMenuInflater().inflate(R.menu.max_main, menu);
		updateMenuItems(menu);
		return true;
	}

	private void updateMenuItems(Menu menu) {

		// Only titles change with the app-data flags: steaming picks the title of menu_visual and
		// downloader the title of menu_alarm. The item ids, and so the cases in
		// onOptionsItemSelected that handle them, stay the same.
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

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled id returns true to consume the selection, and ids not listed fall through
		// to super. Every case except home and share uses the ad gate from onCreate, with the same
		// action in both branches, so a change to one branch must be copied to the other.
		switch (item.getItemId()) {
		case android.R.id.home:
			// The toolbar home arrow acts as a back press.
			super.onBackPressed();
			return true;
		case R.id.action_about:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														Intent in = new Intent(
																FiveAnimation.this,
																Music_about.class);
														startActivity(in);
													}
												}, true);
							} else {
								Intent in = new Intent(
										FiveAnimation.this,
										Music_about.class);
								startActivity(in);
							}

						}
					});
			return true;
		case R.id.action_cutter_menu:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {

														Intent in = new Intent(
																FiveAnimation.this,
																MusicSelectActivity.class);
														startActivity(in);
													}
												}, true);
							} else {

								Intent in = new Intent(
										FiveAnimation.this,
										MusicSelectActivity.class);
								startActivity(in);

							}

						}
					});
			return true;
		case R.id.action_equalizer:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														NavigationUtils
																.navigateToEqualizer(FiveAnimation.this);
													}
												}, true);
							} else {
								NavigationUtils
										.navigateToEqualizer(FiveAnimation.this);

							}

						}
					});
			return true;
		case R.id.action_lyrics:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {

														Intent in = new Intent(
																FiveAnimation.this,
																Mp3_lyrics.class);
														startActivity(in);
													}
												}, true);
							} else {

								Intent in = new Intent(
										FiveAnimation.this,
										Mp3_lyrics.class);
								startActivity(in);

							}

						}
					});
			return true;

		case R.id.action_mp3_settings:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														NavigationUtils
																.navigateToSettings(FiveAnimation.this);
													}
												}, true);
							} else {
								NavigationUtils
										.navigateToSettings(FiveAnimation.this);
							}

						}
					});
			return true;
		case R.id.action_musicmore:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {

														Intent in = new Intent(
																FiveAnimation.this,
																More_tone.class);
														startActivity(in);
													}
												}, true);
							} else {

								Intent in = new Intent(
										FiveAnimation.this,
										More_tone.class);
								startActivity(in);

							}

						}
					});
			return true;
		case R.id.action_musictone:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														Intent in = new Intent(
																FiveAnimation.this,
																Audio_Cutter.class);
														startActivity(in);
													}
												}, true);
							} else {
								Intent in = new Intent(
										FiveAnimation.this,
										Audio_Cutter.class);
								startActivity(in);
							}

						}
					});
			return true;
		case R.id.action_quiz:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														Intent in = new Intent(
																FiveAnimation.this,
																Quiz.class);
														startActivity(in);
													}
												}, true);
							} else {
								Intent in = new Intent(
										FiveAnimation.this,
										Quiz.class);
								startActivity(in);
							}

						}
					});
			return true;
		case R.id.action_recentplayer:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														NavigationUtils.navigateToNowplaying(
																FiveAnimation.this, false);
													}
												}, true);
							} else {
								NavigationUtils.navigateToNowplaying(
										FiveAnimation.this, false);
							}

						}
					});
			return true;

		case R.id.action_search:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														NavigationUtils
																.navigateToSearch(FiveAnimation.this);
													}
												}, true);
							} else {
								NavigationUtils
										.navigateToSearch(FiveAnimation.this);
							}

						}
					});
			return true;
		case R.id.action_share:
			doShare();
			return true;
		case R.id.action_shuffle:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														// The shuffle is posted to run 80 ms after the ad
														// closes, through a Handler bound to the looper of
														// the thread running this callback; the no-ad branch
														// applies the same 80 ms delay.
														new Handler()
																.postDelayed(
																		new Runnable() {
																			public void run() {
																				Max_Mp3Player
																						.shuffleAll(FiveAnimation.this);
																			}
																		}, 80);

													}
												}, true);
							} else {
								new Handler().postDelayed(new Runnable() {
									public void run() {
										Max_Mp3Player
												.shuffleAll(FiveAnimation.this);
									}
								}, 80);
							}

						}
					});
			return true;
		/** Allow user to set a sleep timer */
		case R.id.action_sleeptimer_menu:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														// This menu entry opens the circular TimerDialog,
														// while sleep_nav opens the wheel in
														// showSleepDialog; both end in
														// Max_Mp3Player.setSleepTimer.
														TimerDialog();
													}
												}, true);
							} else {
								TimerDialog();
							}

						}
					});
			return true;
		case R.id.menu_alarm:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														// The fully qualified name is needed because the
														// imported MainActivity is the visualizer sample,
														// not the alarm screen.
														Intent in = new Intent(
																FiveAnimation.this,
																com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
														startActivity(in);

													}
												}, true);
							} else {
								Intent in = new Intent(
										FiveAnimation.this,
										com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
								startActivity(in);
							}

						}
					});
			return true;

		case R.id.menu_visual:
			adControllerPanel_test
					.showRewardVideoAds(new AdCloseListener() {
						@Override
						public void onAdClosed(
								boolean adNotAvailable) {
							if (!adNotAvailable) {
								adControllerPanel_test
										.showOnAdLoad(
												new CustomAdListener() {
													@Override
													public void onAdClosed() {
														Intent in = new Intent(
																FiveAnimation.this,
																MainActivity.class);
														startActivity(in);

													}
												}, true);
							} else {
								Intent in = new Intent(
										FiveAnimation.this,
										MainActivity.class);
								startActivity(in);
							}

						}
					});

			return true;

		default:
			break;
		}
		// Ids not handled above, such as those of a base-class menu, go to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sleep timer dialog with a minute wheel of 1, then 10 to 100 in steps of 5. It sets, shows or
	 * removes the sleep timer, whose state it keeps in the fields of this activity.
	 */
	public void showSleepDialog() {

		// A bare Dialog with its title bar removed, so the layout's own title text is what the
		// user sees.
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sleep_timer_dialog);

		minuteList.clear();
		minuteList.add("1");
		minuteList.add("10");
		minuteList.add("15");
		minuteList.add("20");
		minuteList.add("25");
		minuteList.add("30");
		minuteList.add("35");
		minuteList.add("40");
		minuteList.add("45");
		minuteList.add("50");
		minuteList.add("55");
		minuteList.add("60");
		minuteList.add("65");
		minuteList.add("70");
		minuteList.add("75");
		minuteList.add("80");
		minuteList.add("85");
		minuteList.add("90");
		minuteList.add("95");
		minuteList.add("100");
		// The wheel shows minuteList in order: index 0 is "1", index 1 is "10", and so on up to
		// index 19, which is "100".
		final WheelView wheelPicker = (WheelView) dialog
				.findViewById(R.id.wheelPicker);
		wheelPicker.setItems(minuteList);

		TextView sleepDialogTitleText = (TextView) dialog
				.findViewById(R.id.sleep_dialog_title_text);

		// The custom typeface is optional; when Splash_Mp3.tf4 is null, the title keeps the
		// layout's font.
		if (Splash_Mp3.tf4 != null) {
			sleepDialogTitleText.setTypeface(Splash_Mp3.tf4);
		}

		Button setButton = (Button) dialog.findViewById(R.id.set_button);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
		Button removeButton = (Button) dialog
				.findViewById(R.id.remove_timer_button);

		LinearLayout buttonWrapper = (LinearLayout) dialog
				.findViewById(R.id.button_wrapper);
		final TextView timerSetText = (TextView) dialog
				.findViewById(R.id.timer_set_text);

		setButton.setBackgroundColor(themeColor);
		removeButton.setBackgroundColor(themeColor);
		cancelButton.setBackgroundColor(Color.WHITE);

		// With a timer active, the wheel and the Set/Cancel row are hidden and only the time-left
		// text and Remove are shown; otherwise the reverse.
		if (isSleepTimerEnabled) {
			wheelPicker.setVisibility(View.GONE);
			buttonWrapper.setVisibility(View.GONE);
			removeButton.setVisibility(View.VISIBLE);
			timerSetText.setVisibility(View.VISIBLE);
			// Elapsed time is cut down to whole minutes by integer division. For example, a
			// 30-minute timer set 750000 ms ago gives 750 s, then 12 min, so timeLeft is 18.
			long currentTime = System.currentTimeMillis();
			long timerDuration = currentTime - timerSetTime;
			long timerDurationInSecond = timerDuration / 1000;
			long TimerDurationInMinute = timerDurationInSecond / 60;
			int timeLeft = (int) (timerTimeOutDuration - TimerDurationInMinute);
			// From the example above: 18 gives "Timer set for 18 minutes from now."; 29.5 minutes
			// elapsed truncates to 29, leaving 1 and the singular text; 30 or more minutes elapsed
			// gives 0 or less and the end-of-song message.
			if (timeLeft > 1) {
				timerSetText.setText("Timer set for " + timeLeft
						+ " minutes from now.");
			} else if (timeLeft == 1) {
				timerSetText.setText("Timer set for 1 minute from now.");
			} else {
				timerSetText
						.setText("Music will stop after completion of current song");
			}

		} else {
			wheelPicker.setVisibility(View.VISIBLE);
			buttonWrapper.setVisibility(View.VISIBLE);
			removeButton.setVisibility(View.GONE);
			timerSetText.setVisibility(View.GONE);
		}

		// Remove skips the ad gate, puts all four timer fields back to their no-timer values, and
		// cancels the player's timer before closing.
		removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isSleepTimerEnabled = false;
				isSleepTimerTimeout = false;
				timerTimeOutDuration = 0;
				timerSetTime = 0;
				Max_Mp3Player.cancelSleepTimer();
				Toast.makeText(FiveAnimation.this, "Timer removed",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();

			}
		});

		setButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Set goes through the ad gate, so the timer starts only once the gate's callback
				// runs, not at the moment of the tap.
				adControllerPanel_test
				.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(
							boolean adNotAvailable) {
						if (!adNotAvailable) {
							adControllerPanel_test
									.showOnAdLoad(
											new CustomAdListener() {
												@Override
												public void onAdClosed() {
													isSleepTimerEnabled = true;
													// Reads the label at the wheel's selected position
													// and parses it; every label in minuteList is
													// numeric, so position 2, for instance, yields "15"
													// and a 15-minute timer. timerSetTime is taken here,
													// at the time the ad closes.
													int minute = Integer.parseInt(wheelPicker
															.getItems()
															.get(wheelPicker
																	.getSelectedPosition()));
													timerTimeOutDuration = minute;
													timerSetTime = System
															.currentTimeMillis();
													Max_Mp3Player.setSleepTimer(minute);
													Toast.makeText(
															FiveAnimation.this,
															"Timer set for "
																	+ minute
																	+ " minutes",
															Toast.LENGTH_SHORT)
															.show();
													dialog.dismiss();

												}
											}, true);
						} else {
							// Same steps as the after-ad branch above; the two copies must be kept
							// in step.
							isSleepTimerEnabled = true;
							int minute = Integer.parseInt(wheelPicker
									.getItems()
									.get(wheelPicker
											.getSelectedPosition()));
							timerTimeOutDuration = minute;
							timerSetTime = System
									.currentTimeMillis();
							Max_Mp3Player.setSleepTimer(minute);
							Toast.makeText(
									FiveAnimation.this,
									"Timer set for "
											+ minute
											+ " minutes",
									Toast.LENGTH_SHORT)
									.show();
							dialog.dismiss();

						}

					}
				});
			
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel is also gated; afterwards both flags go false and the dialog closes,
				// while timerSetTime and timerTimeOutDuration keep their values.
				adControllerPanel_test
				.showRewardVideoAds(new AdCloseListener() {
					@Override
					public void onAdClosed(
							boolean adNotAvailable) {
						if (!adNotAvailable) {
							adControllerPanel_test
									.showOnAdLoad(
											new CustomAdListener() {
												@Override
												public void onAdClosed() {
													isSleepTimerEnabled = false;
													isSleepTimerTimeout = false;
													dialog.dismiss();

												}
											}, true);
						} else {
							isSleepTimerEnabled = false;
							isSleepTimerTimeout = false;
							dialog.dismiss();

						}

					}
				});
			
			}
		});

		// All views and listeners are set up before the dialog is shown.
		dialog.show();

	}

	/**
	 * Circular sleep timer dialog; Save sets the sleep timer to the minutes it shows.
	 */
	private void TimerDialog() {

		// Unlike showSleepDialog, this dialog keeps its title bar and shows "Sleep Timer" in it.
		final Dialog d = new Dialog(this);
		d.setContentView(R.layout.timermain);

		d.setTitle("Sleep Timer");

		final CircularSeekBar seekBar = (CircularSeekBar) d
				.findViewById(R.id.sleep_progress_circular);
		seekBar.getProgress();
		// The maximum of 180 is set before the starting progress of 30, so the start value is
		// applied within that range; the display text is then seeded from the same progress.
		seekBar.setMax(180);
		seekBar.setProgress(30);
		final TextView textView = (TextView) d
				.findViewById(R.id.sleep_timer_display);
		textView.setText("" + seekBar.getProgress());

		View saveBtn = d.findViewById(R.id.btn_sleep_save);
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes the dial's progress straight to setSleepTimer, the call the wheel dialog
				// feeds with minutes, so 45 on the dial asks for a 45-minute timer. Save has no ad
				// gate, shows a toast and leaves the dialog open.
				Max_Mp3Player.setSleepTimer(seekBar.getProgress());
				Toast.makeText(getApplicationContext(),
						"Congratulations!!!Successfuly Set Your Timer",
						Toast.LENGTH_SHORT).show();

			}
		});

		View cancelBtn = d.findViewById(R.id.btn_sleep_close);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// cancel() closes the dialog.
				d.cancel();
			}
		});

		// Each progress change rewrites the display text, keeping it equal to what Save will pass;
		// the touch start and stop callbacks do nothing.
		seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(CircularSeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(CircularSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(CircularSeekBar circularSeekBar,
					int progress, boolean fromUser) {
				textView.setText("" + progress);
			}
		});

		d.show();
	}

	// share the app
	private void doShare() {
		// A plain-text ACTION_SEND intent, offered through a chooser so the user picks the app
		// that shares it.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		// The store address is built from getPackageName(), so it names whatever package this
		// build is installed as.
		String mStr = "Hey check out this cool Video maker app: "
				+ "\nhttps://play.google.com/store/apps/details?id="
				+ getPackageName();
		share.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
		share.putExtra(Intent.EXTRA_TEXT, mStr);
		startActivity(Intent.createChooser(share, "Share This.."));
	}
}
