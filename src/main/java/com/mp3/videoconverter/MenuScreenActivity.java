/*
 * Main menu screen. On creation it starts PermissionDialogActivity for a result, shows a license
 * dialog until the user first accepts it, and wires every menu button. Most buttons show an
 * inherited interstitial ad when one is loaded and open their target activity only after the ad
 * closes; otherwise they open the target at once. The rate and share buttons leave the app through
 * an Intent, and onActivityResult turns a picked content Uri into a file path for
 * VideoConverterActivity.
 */
package com.mp3.videoconverter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltaria.audiovisualizer.sample.MainActivity_love;
import com.glide.slider.library.SliderLayout;
import com.google.android.gms.ads.AdListener;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;
import com.elneren.musicplayer.activities.Quiz;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.milelia.audiorecorder.activities.MainActivity;

import set.video.trimmer.util.PMSharedPrefUtil;

public class MenuScreenActivity extends BaseActivity {

	public Context con;

	/**
	 * The binder assigns this field directly, so it must not be private. It is null until
	 * ButterKnife.bind runs in onCreate.
	 */
	@Bind(R.id.slider)
	SliderLayout mDemoSlider;

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		init(R.layout.convert_base);
		con = this;
		// Must run after the layout is in place, because findRequiredView throws if R.id.slider
		// cannot be found.
		ButterKnife.bind(this);
		actionBar.hide();
        // parray is the full set to request. marray is the subset whose denial makes the
        // permission screen return RESULT_CANCELED; INTERNET appears only in the full set.
        String[] parray = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,


        };
        String[] marray = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
        };
        // Started under TAG_REQUEST_CODE, but onActivityResult here acts only on request code
        // 1000. The permission outcome therefore does not change what this screen does next.
        startActivityForResult(new Intent(getApplicationContext(), PermissionDialogActivity.class).
                        putExtra(PermissionDialogActivity.TAG_PERMISSION, parray)
                        .putExtra(PermissionDialogActivity.TAG_MAJOR_PERMISSION, marray),
                PermissionDialogActivity.TAG_REQUEST_CODE

        );


        // The "first" flag defaults to true, so the license dialog appears on every launch until
        // OK has been pressed once.
        if (PMSharedPrefUtil.getBooleanSetting(getApplicationContext(),
                "first", true)) {
            LicenseDialog();
        }
        // When an interstitial is ready, it is shown and VideoActivity opens only in onAdClosed;
        // otherwise VideoActivity opens immediately. Each click sets a new AdListener that
        // replaces the previous one, so the screen opened after an ad matches the button pressed
        // last.
        findViewById(R.id.button_list).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                                if (interstitial.isLoaded()) {
                                    interstitial.show();
                                    interstitial
                                            .setAdListener(new AdListener()

                                            {
                                                @Override
                                                public void onAdClosed() {
                                                    // createRebmovFullScreen is inherited and runs
                                                    // before the next activity starts.
                                                    createRebmovFullScreen();
                                                    Intent intent11 = new Intent(
                                                            MenuScreenActivity.this,
                                                            VideoActivity.class);
                                                    startActivity(intent11);

                                                }

                                            });
                                } else {

                                    Intent intent = new Intent(MenuScreenActivity.this, VideoActivity.class);
                                    startActivity(intent);
                                }


                        }

                });

        // Same ad-then-navigate pattern as above, with VideoList as the target.
        findViewById(R.id.button_list_con).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                            interstitial
                                    .setAdListener(new AdListener()

                                    {
                                        @Override
                                        public void onAdClosed() {
                                            createRebmovFullScreen();
                                            Intent intent11 = new Intent(
                                                    MenuScreenActivity.this,
                                                    VideoList.class);
                                            startActivity(intent11);

                                        }

                                    });
                        } else {

                            Intent intent = new Intent(MenuScreenActivity.this, VideoList.class);
                            startActivity(intent);
                        }


                    }

                });


        findViewById(R.id.button_rate).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A market: URI needs an app that handles it. Without one, the user is
                        // told so.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MenuScreenActivity.this, "No app store found", Toast.LENGTH_SHORT).show();
                        }

                    }

                });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                doShare();
            }

        });
        // The button with the feedback id opens MusicSelectActivity, after the ad when one is
        // loaded.
        findViewById(R.id.feedback).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                            interstitial
                                    .setAdListener(new AdListener()

                                    {
                                        @Override
                                        public void onAdClosed() {
                                            createRebmovFullScreen();
                                            Intent intent11 = new Intent(
                                                    MenuScreenActivity.this,
                                                    MusicSelectActivity.class);
                                            startActivity(intent11);

                                        }

                                    });
                        } else {

                            Intent intent = new Intent(MenuScreenActivity.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }


                    }

                });

        // Same ad gate as the other buttons, opening Quiz.
        findViewById(R.id.max_musicquiz).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                            interstitial
                                    .setAdListener(new AdListener()

                                    {
                                        @Override
                                        public void onAdClosed() {
                                            createRebmovFullScreen();
                                            Intent intent11 = new Intent(
                                                    MenuScreenActivity.this,
                                                    Quiz.class);
                                            startActivity(intent11);

                                        }

                                    });
                        } else {

                            Intent intent = new Intent(MenuScreenActivity.this, Quiz.class);
                            startActivity(intent);
                        }

                    }

                });



        // MainActivity here is the audio recorder class from the import. The alarm screen further
        // down uses a different MainActivity, written with its full package name.
        findViewById(R.id.max_audiorecorder).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                            interstitial
                                    .setAdListener(new AdListener()

                                    {
                                        @Override
                                        public void onAdClosed() {
                                            createRebmovFullScreen();
                                            Intent intent11 = new Intent(
                                                    MenuScreenActivity.this,
                                                    MainActivity.class);
                                            startActivity(intent11);

                                        }

                                    });
                        } else {

                            Intent intent = new Intent(MenuScreenActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                    }

                });

        // Same ad gate as the other buttons, opening MainActivity_love.
        findViewById(R.id.max_romanticmusic).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                            interstitial
                                    .setAdListener(new AdListener()

                                    {
                                        @Override
                                        public void onAdClosed() {
                                            createRebmovFullScreen();
                                            Intent intent11 = new Intent(
                                                    MenuScreenActivity.this,
                                                    MainActivity_love.class);
                                            startActivity(intent11);

                                        }

                                    });
                        } else {

                            Intent intent = new Intent(MenuScreenActivity.this, MainActivity_love.class);
                            startActivity(intent);
                        }

                    }

                });

        // The class is written with its full package name because the simple name MainActivity is
        // already taken by the recorder import.
        findViewById(R.id.nav_alarm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {



                        if (interstitial.isLoaded()) {
                            interstitial.show();
                            interstitial
                                    .setAdListener(new AdListener()

                                    {
                                        @Override
                                        public void onAdClosed() {
                                            createRebmovFullScreen();
                                            Intent intent11 = new Intent(
                                                    MenuScreenActivity.this,
                                                    com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                                            startActivity(intent11);

                                        }

                                    });
                        } else {

                            Intent intent = new Intent(MenuScreenActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                            startActivity(intent);
                        }

                    }

                });

        // Same ad gate as the other buttons, opening Audio_Cutter.
        findViewById(R.id.max_audiopicker).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                            interstitial
                                    .setAdListener(new AdListener()

                                    {
                                        @Override
                                        public void onAdClosed() {
                                            createRebmovFullScreen();
                                            Intent intent11 = new Intent(
                                                    MenuScreenActivity.this,
                                                    Audio_Cutter.class);
                                            startActivity(intent11);

                                        }

                                    });
                        } else {

                            Intent intent = new Intent(MenuScreenActivity.this, Audio_Cutter.class);
                            startActivity(intent);
                        }


                    }

                });

        // This id comes from com.chibde.R, not from the app's R. The button reopens the license
        // dialog and shows no ad.
        findViewById(com.chibde.R.id.info).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        LicenseDialog();

                    }

                });

    }

	/**
	 * Sends plain text through ACTION_SEND. The message includes a store link built from
	 * getPackageName(), so the link always matches the running package. createChooser makes the
	 * system show its app picker rather than going straight to a default target.
	 */
	private void doShare() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");

		String smessage = "Hey check out this cool Video maker app: " + "\n"
				+ "https://play.google.com/store/apps/details?id="
				+ getPackageName();
		i.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
		i.putExtra(Intent.EXTRA_TEXT, smessage);
		startActivity(Intent.createChooser(i, "Share This.."));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results with request code 1000 are handled. Such a result is expected to
		// carry a content Uri in data.
		if (resultCode == RESULT_OK) {
			
			// An empty path means the DATA column could not be read. The user sees a short toast
			// and is sent to VideoActivity. Otherwise the path goes to
			// VideoConverterActivity as "vfname".
			if (requestCode == 1000) {
				String sfilename = getRealPathFromURI(data.getData());
				if (sfilename.length() == 0) {
					Toast.makeText(MenuScreenActivity.this, "Error in path", Toast.LENGTH_SHORT)
							.show();
					startActivity(new Intent(MenuScreenActivity.this,
							VideoActivity.class));
				} else {
					Intent intent = new Intent(MenuScreenActivity.this,
							VideoConverterActivity.class);
					intent.putExtra("vfname", sfilename);
					startActivity(intent);
				}
			}
			
		}
	}

	/**
	 * Reads the _data column of the first row. Images.Media.DATA is the same column name used by
	 * the video and audio tables, so a video Uri works here too. getColumnIndexOrThrow raises
	 * IllegalArgumentException when the provider has no such column; that case becomes "", which
	 * onActivityResult treats as a path error.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			// The managed cursor stays open under the activity's control, which is why it is not
			// closed here.
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/**
	 * Shows the HTML in R.string.license inside a TextView. LinkMovementMethod makes the links in
	 * that text tappable. Because the dialog is not cancelable, Back and outside taps do nothing,
	 * and the user must press a button.
	 */
	public void LicenseDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuScreenActivity.this);
		builder.setTitle("User License");
		TextView message = new TextView(MenuScreenActivity.this);
		message.setTextSize(18);
		message.setPadding(15, 5, 5, 5);
		message.setTextColor(Color.BLACK);
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setText(Html.fromHtml(getString(R.string.license)));
		builder.setCancelable(false);
		builder.setView(message);
		// Cancel is offered only while "first" is still true. Pressing it finishes the menu and
		// leaves the flag unchanged, so the next launch shows the dialog again.
		if (PMSharedPrefUtil.getBooleanSetting(getApplicationContext(),
				"first", true)) {
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							MenuScreenActivity.this.finish();
						}
					});
		}
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// Clears the flag on the first OK. After that, onCreate skips the dialog,
						// and the info button shows it with only the OK button.
						if (PMSharedPrefUtil.getBooleanSetting(
								getApplicationContext(),
								"first", true)) {
							PMSharedPrefUtil.setSetting(
									getApplicationContext(),
									"first", false);
						}

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
