/*
 * Shows a screen whose actions mostly run only after ads. First a reward video plays; then, when
 * adNotAvailable is false, a full-screen ad plays before the action runs. onCreate builds two ad
 * helpers, starts loading banner, full-screen and reward-video ads, and wires the screen's
 * buttons. Every click handler later uses adControllerPanel_test, so that object must exist before
 * any listener can fire. onCreateOptionsMenu titles two menu entries from shared app data flags.
 * onOptionsItemSelected sends each menu id to a screen, to the dialog built by TimerDialog, or to
 * the share chooser built by doShare.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class ElevenAnimation extends BaseActivity {
    /**
     * Shows the reward videos and the full-screen ads that gate the actions. It is assigned once
     * in onCreate and then read by every ad-gated click and menu handler. Any path that runs a
     * handler before onCreate assigns it would dereference null.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Owns the banner and a separate full-screen ad load for this screen. After onCreate it is not
     * read again in this class.
     */
    Mp3Controller_activity adController;
	ImageButton back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must come before any findViewById below, or those lookups return null and
		// the listener calls throw.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lyricseleven);
		setTitle("USING PROPER TIME");

        // The banner is placed into the addview LinearLayout of the layout set just above, so that
        // view id must exist in lyricseleven.
        adController = new Mp3Controller_activity();
        adController.LoadBanner(ElevenAnimation.this,(LinearLayout) findViewById(R.id.addview));
        adController.LoadFullScreenAddClass(ElevenAnimation.this);

        adControllerPanel_test = new AdFullscreen(ElevenAnimation.this);

        // Both ad loads start here at creation, ahead of any click, so the show calls in the
        // handlers run against ads that have already been requested.
        adControllerPanel_test.LoadRewardVideo(ElevenAnimation.this);
        adControllerPanel_test.LoadFullScreenAdClass(ElevenAnimation.this);
		back = (ImageButton)findViewById(R.id.backbutton);
		// This plain back button opens no ad and goes straight to the activity's normal back
		// handling.
		back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

		// The shake animation starts once here. It draws attention to backbutton2, which is wired
		// just below.
		findViewById(R.id.backbutton2).startAnimation(
				AnimationUtils.loadAnimation(ElevenAnimation.this, R.anim.shaake_anim));
		findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Unlike the ad-gated actions below, this button runs no navigation. It only plays
                // the reward video and then the full-screen ad.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                }
                            }, true);
                        } else {
                            // When adNotAvailable is true, this button shows a short "Not
                            // Available" toast. The other gated handlers run their action in this
                            // case instead.
                            Toast.makeText(getApplicationContext(), "Not Available",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
			}
		});
		// All ad-gated actions below follow one pattern. After the reward video closes, a false
		// adNotAvailable shows a full-screen ad and runs the action in its close callback; a true
		// adNotAvailable runs the action at once. Any change to the action must be made in both
		// branches.
		findViewById(R.id.qui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(getApplicationContext(), Quiz.class);
                                    startActivity(i);
                                }
                            }, true);
                        } else {
                            Intent i = new Intent(getApplicationContext(), Quiz.class);
                            startActivity(i);
                        }
                    }
                });

			}
		});
		// Opens the alarm screen, the MainActivity imported from the maxalarms.ui package, through
		// the same ad pattern as the quiz button above.
		findViewById(R.id.al).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(getApplicationContext(),MainActivity.class);
                                    startActivity(i);
                                }
                            }, true);
                        } else {
                            Intent i = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(i);
                        }
                    }
                });

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated from max_main first. Both findItem calls below need the menu_visual
		// and menu_alarm items to exist in that resource, or they return null and setTitle throws.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.max_main, menu);
		/*get Streaming and Downloading information */
		if (Max_MainActivity.getAppData().steaming) {
			menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
		} else {
			menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
		}
		// The downloader flag picks the menu_alarm title the same way. Its handler below always
		// opens the alarm MainActivity.
		if (Max_MainActivity.getAppData().downloader) {
			menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
		} else {
			menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
		}
		// Returning true makes the framework show the inflated menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every gated case returns true at once, right after the ad call starts. The action itself
		// runs later from an ad close callback, so the return value never waits on the ads.
		switch (item.getItemId()) {
		case R.id.action_shuffle:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                // The shuffle is posted to run 80 ms later through a Handler
                                // created on the thread running this callback, instead of being
                                // called directly. The no-arg Handler needs a Looper on that
                                // thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Max_Mp3Player.shuffleAll(ElevenAnimation.this);
                                    }
                                }, 80);
                            }
                        }, true);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Max_Mp3Player.shuffleAll(ElevenAnimation.this);
                            }
                        }, 80);
                    }
                }
            });
			return true;
		// The false argument goes through to navigateToNowplaying unchanged; this class gives it
		// no other meaning.
		case R.id.action_recentplayer:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                NavigationUtils.navigateToNowplaying(ElevenAnimation.this, false);
                            }
                        }, true);
                    } else {
                        NavigationUtils.navigateToNowplaying(ElevenAnimation.this, false);
                    }
                }
            });

			return true;
		case R.id.action_search:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                NavigationUtils.navigateToSearch(ElevenAnimation.this);
                            }
                        }, true);
                    } else {
                        NavigationUtils.navigateToSearch(ElevenAnimation.this);
                    }
                }
            });

			return true;
		// Sharing is the only listed action, apart from home, that skips the ads and runs right
		// away.
		case R.id.action_share:
			doShare();
			return true;
		case R.id.action_musicmore:

            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(),
                                        More_tone.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(),
                                More_tone.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		// Opens the Audio_Cutter screen, while action_cutter_menu below opens MusicSelectActivity
		// from the ringtone_cutter package. These are two different entry points.
		case R.id.action_musictone:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(),
                                        Audio_Cutter.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(),
                                Audio_Cutter.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		case R.id.action_cutter_menu:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(),MusicSelectActivity.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(),MusicSelectActivity.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		case R.id.menu_alarm:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		case R.id.action_equalizer:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                NavigationUtils.navigateToEqualizer(ElevenAnimation.this);
                            }
                        }, true);
                    } else {
                        NavigationUtils.navigateToEqualizer(ElevenAnimation.this);
                    }
                }
            });

			return true;
		// Opens the same Quiz screen as the qui button in onCreate, through the same ad pattern.
		case R.id.action_quiz:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(),Quiz.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(),Quiz.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		case R.id.action_lyrics:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(), Mp3_lyrics.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(), Mp3_lyrics.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		case R.id.action_about:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(),Music_about.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(),Music_about.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		// The target is the visualizer sample's MainActivity, a different class from the alarm
		// MainActivity.
		case R.id.menu_visual:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i = new Intent(getApplicationContext(),
                                        com.raltaria.audiovisualizer.sample.MainActivity.class);
                                startActivity(i);
                            }
                        }, true);
                    } else {
                        Intent i = new Intent(getApplicationContext(),
                                com.raltaria.audiovisualizer.sample.MainActivity.class);
                        startActivity(i);
                    }
                }
            });

			return true;
		// After the ads, this case builds and shows the sleep-timer dialog in place rather than
		// starting another activity.
		case R.id.action_sleeptimer_menu:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                TimerDialog();
                            }
                        }, true);
                    } else {
                        TimerDialog();
                    }
                }
            });

			return true;
		case R.id.action_mp3_settings:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                NavigationUtils.navigateToSettings(ElevenAnimation.this);
                            }
                        }, true);
                    } else {
                        NavigationUtils.navigateToSettings(ElevenAnimation.this);
                    }
                }
            });

			return true;
		// The toolbar home button goes straight to the base back handling with no ad.
		case android.R.id.home:
			super.onBackPressed();
			return true;
		}
		// Ids not matched above reach the default handling.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a fresh Dialog on each call, so every menu selection makes a new dialog with the seek
	 * bar reset to 30. Nothing is kept in fields between calls.
	 */
	private void TimerDialog() {
		final Dialog d = new Dialog(ElevenAnimation.this);
		d.setContentView(R.layout.timermain);
		d.setTitle("Sleep Timer");
		// Both view lookups go through the dialog, not the activity, because these ids live in the
		// timermain layout set on the dialog just above.
		final CircularSeekBar seekbar = (CircularSeekBar) d
				.findViewById(R.id.sleep_progress_circular);
		seekbar.getProgress();
		// The seek bar range is set to 0 to 180 first, and the starting value to 30. Setting max
		// before progress keeps 30 inside the range.
		seekbar.setMax(180);
		seekbar.setProgress(30);
		// The display is filled in by hand here because the change listener is only attached
		// further down. The setProgress(30) above happened before any listener existed, so it
		// updated nothing; without this line the label would start empty.
		final TextView display = (TextView) d.findViewById(R.id.sleep_timer_display);
		display.setText("" + seekbar.getProgress());

		d.findViewById(R.id.btn_sleep_save).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Saving sets the sleep timer to the chosen minutes and shows a toast; the
						// dialog stays open.
						Max_Mp3Player.setSleepTimer(seekbar.getProgress());
						Toast.makeText(getApplicationContext(),
								"Congratulations!!!Successfuly Set Your Timer",
								Toast.LENGTH_SHORT).show();
					}
				});
		d.findViewById(R.id.btn_sleep_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// cancel closes the dialog without saving. Only the save button calls
						// setSleepTimer.
						d.cancel();
					}
				});
		// The listener updates the label for any progress change, because fromUser is ignored.
		// Later changes made in code would also refresh it.
		seekbar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(CircularSeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(CircularSeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(CircularSeekBar seekBar, int progress,
					boolean fromUser) {
				// The label shows the raw progress number with no unit. Dragging to 45, for
				// example, shows "45", and pressing save then passes 45 to setSleepTimer.
				display.setText("" + progress);
			}
		});
		// show is called last, once the content, listeners and starting label are all set.
		d.show();
	}

	/**
	 * Builds a plain-text ACTION_SEND intent and sends it through a chooser. The app itself reads
	 * nothing back from the share.
	 */
	private void doShare() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("text/plain");
		// The body ends with the value of getPackageName(), so the shared store link always
		// follows the package this app is installed under.
		String shareBody = "Hey check out this cool Video maker app: "
				+ "\n"
				+ "https://play.google.com/store/apps/details?id="
				+ getPackageName();
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// createChooser makes the system list the targets on every share, rather than using a
		// default app. If no app handles text/plain, the chooser opens with no targets.
		startActivity(Intent.createChooser(shareIntent, "Share This.."));
	}
}
