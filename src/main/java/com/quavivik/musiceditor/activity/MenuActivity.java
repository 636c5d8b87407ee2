/*
 * Serves as the app's start menu: on creation it asks PermissionDialogActivity for storage,
 * phone-state and network permissions, wires each tile to another tool activity, creates the
 * configured output folder and shows the license dialog until it is accepted. The permission
 * result comes back through onActivityResult, which closes the menu unless it is RESULT_OK. Most
 * tiles go through the inherited interstitial: when it is loaded it is shown, and the target
 * starts only from its close callback; otherwise the target starts at once. The title fade-in
 * hands off to MenuAnimationListener, which calls back into startSecondAnim. Back presses open an
 * exit dialog whose buttons depend on the stored rate_done flag.
 */
package com.quavivik.musiceditor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaria.audiovisualizer.sample.MainActivity_love;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;
import com.elneren.musicplayer.activities.Quiz;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.milelia.audiorecorder.activities.MainActivity;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.video.trimmer.util.PMSharedPrefUtil;

public class MenuActivity extends BaseActivity {

    private final static int PLUS_ONE_REQUEST_CODE = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK for the permission request is treated as denied
        // permissions, so the menu closes itself instead of running without them.
        if (requestCode == PermissionDialogActivity.TAG_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Permissions Denied", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    // Logs the SHA hash of each signing certificate of this package
    private void getSHA() {
        // A missing package name or digest algorithm is swallowed by the empty catches, so nothing
        // is logged in that case.
        try {
            // GET_SIGNATURES fills packageInfo.signatures, and one digest is logged per
            // certificate; Base64.DEFAULT wraps the output and ends it with a newline.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.w("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.menuconvert_circle);
        // parray is the set requested. marray is the subset that must be granted, or
        // PermissionDialogActivity returns RESULT_CANCELED and onActivityResult closes the menu.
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
        // The result arrives in onActivityResult under TAG_REQUEST_CODE, but onCreate does not
        // wait for it, so the listeners and dialogs below are set up while the permission screen
        // is still open.
        startActivityForResult(new Intent(getApplicationContext(), PermissionDialogActivity.class)
                        .putExtra(PermissionDialogActivity.TAG_PERMISSION, parray)
                        .putExtra(PermissionDialogActivity.TAG_MAJOR_PERMISSION, marray),
                PermissionDialogActivity.TAG_REQUEST_CODE);

        // Shares a Play Store link built from this app's package name as plain text through the
        // system chooser, so no target app is fixed.
        findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing It");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Share URL"));

            }
        });

        // The feedback tile opens MusicSelectActivity.
        findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When the interstitial is loaded, it is shown and the target starts only inside
                // onAdClosed, after createRebmovFullScreen; when it is not loaded, the target
                // starts immediately. The other ad-gated tiles below repeat this shape with
                // different targets.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            Intent intent = new Intent(MenuActivity.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(MenuActivity.this, MusicSelectActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Opens Quiz behind the same ad gate.
        findViewById(R.id.max_musicquiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            Intent intent = new Intent(MenuActivity.this, Quiz.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(MenuActivity.this, Quiz.class);
                    startActivity(intent);
                }

            }
        });

        // Opens the imported audio recorder MainActivity behind the same ad gate.
        findViewById(R.id.max_audiorecorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(MenuActivity.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Opens MainActivity_love behind the same ad gate.
        findViewById(R.id.max_romanticmusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            Intent intent = new Intent(MenuActivity.this, MainActivity_love.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(MenuActivity.this, MainActivity_love.class);
                    startActivity(intent);
                }

            }
        });

        // The alarm screen's MainActivity is written fully qualified because the imported name
        // MainActivity already refers to the audio recorder's class.
        findViewById(R.id.nav_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            Intent intent = new Intent(MenuActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(MenuActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Opens Audio_Cutter behind the same ad gate.
        findViewById(R.id.max_audiopicker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            Intent intent = new Intent(MenuActivity.this, Audio_Cutter.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(MenuActivity.this, Audio_Cutter.class);
                    startActivity(intent);
                }

            }
        });

        // This id comes from com.chibde.R rather than the app's own R; the tile reopens the
        // license dialog on demand.
        findViewById(com.chibde.R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LicenseDialog();
            }
        });

        // The back arrow is hidden and detached here; leaving the menu goes through onBackPressed
        // and its exit dialog instead.
        findViewById(R.id.imageView_back).setVisibility(View.INVISIBLE);
        findViewById(R.id.imageView_back).setOnClickListener(null);

        // The folder comes from the "folder" setting, falling back to
        // PMSharedPrefUtil.DEFAULT_PATH, and mkdirs creates any missing parents; it returns false
        // without throwing when the folder already exists or cannot be made, and that result is
        // not checked.
        File dir = new File(PMSharedPrefUtil.getSetting(this, "folder", PMSharedPrefUtil.DEFAULT_PATH));
        dir.mkdirs();

        View v = findViewById(R.id.imageView_menu_top);

        // The license dialog appears on every launch until its OK button stores license=true; its
        // Cancel button finishes the menu.
        if (!PMSharedPrefUtil.getBooleanSetting(getApplicationContext(), "license", false)) {
            LicenseDialog();
        }

        // Reveals the menu body directly and fades the top image in; at the fade's end
        // MenuAnimationListener slides in the two main buttons.
        onTitleViewClick(v);

        // Opens VideoActivity with vCutter=true behind the same ad gate.
        findViewById(R.id.cbutton_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            startActivity(new Intent(getApplicationContext(), VideoActivity.class).putExtra("vCutter", true));
                        }
                    });
                } else {
                    startActivity(new Intent(getApplicationContext(), VideoActivity.class).putExtra("vCutter", true));
                }
            }
        });

        // Opens AudioListActivity with auCutter=true behind the same ad gate.
        findViewById(R.id.cbutton_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            startActivity(new Intent(getApplicationContext(), AudioListActivity.class).putExtra("auCutter", true));
                        }
                    });
                } else {
                    startActivity(new Intent(getApplicationContext(), AudioListActivity.class).putExtra("auCutter", true));
                }
            }
        });

        // Settings open directly, with no ad gate.
        findViewById(R.id.imageView_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            }
        });

        findViewById(R.id.pvc_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.quavivik.photomoviecreate")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        findViewById(R.id.mp3_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "musicplayer.audio.mp3player")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The body is found by id and shown at once; only the passed view gets the fade, and its end
     * triggers MenuAnimationListener.
     */
    private void onTitleViewClick(View view) {
        findViewById(R.id.manu_body).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        animation.setAnimationListener(new MenuAnimationListener(this));
        view.startAnimation(animation);
    }

    /**
     * Called from MenuAnimationListener when the title fade ends. setAnimation attaches each slide
     * without starting it immediately, so it runs when the button is next drawn, and
     * setDuration(500) replaces whatever duration the anim resource declares.
     */
    final void startSecondAnim() {

        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideIn.setDuration(500);
        findViewById(R.id.cbutton_2).setAnimation(slideIn);

        // A second load gives cbutton_3 its own Animation object, so the two buttons do not share
        // timing state.
        slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideIn.setDuration(500);
        final View v = findViewById(R.id.cbutton_3);
        v.setAnimation(slideIn);
    }


    @Override
    public void onBackPressed() {
        // Back never finishes the activity by itself; only the exit-type buttons in the dialog
        // call finish.
        onAppCloser();
    }

    public void onAppCloser() {
        // rate_done defaults to false, so the rating prompt appears on each back press until LIKE
        // IT stores true.
        boolean rateDone = PMSharedPrefUtil.getBooleanSetting(getApplicationContext(), "rate_done", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Want to Exit");

        if (rateDone == false)
            builder.setMessage("If you like this app, please Rate us..");
        else
            builder.setMessage("Want to exit..");

        // Before rating, there are three buttons: Later exits, the neutral Cancel only dismisses,
        // and LIKE IT opens the store page and exits.
        if (rateDone == false) {
            builder.setPositiveButton("Later", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }

            });

            builder.setNeutralButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton("LIKE IT", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    String str = "market://details?id=" + getPackageName();
                    Intent rateIntent = new Intent(
                            android.content.Intent.ACTION_VIEW, Uri.parse(str));

                    try {
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Stored after the catch, so rate_done becomes true even when no store app
                    // handled the intent.
                    PMSharedPrefUtil.setSetting(getApplicationContext(), "rate_done", true);
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            // After rating, the positive button is Cancel, which only dismisses, and the negative
            // button is Exit, which finishes.
            builder.setPositiveButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton("Exit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();

                        }
                    });
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The license text is HTML from R.string.license, and LinkMovementMethod makes its links
     * tappable. With setCancelable(false), back and outside taps do not close the dialog, so the
     * user must press OK (stores license=true) or Cancel (finishes the menu).
     */
    public void LicenseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("User License");

        TextView text = new TextView(this);
        text.setTextSize(18);
        text.setPadding(5, 5, 5, 5);
        text.setTextColor(Color.BLACK);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(Html.fromHtml(getString(R.string.license)));

        builder.setCancelable(false);
        builder.setView(text);
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });


        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Stored only on OK, so the check in onCreate skips the dialog on later
                        // launches.
                        PMSharedPrefUtil.setSetting(MenuActivity.this, "license", true);
                    }
                });

        // create an alert dialog
        AlertDialog alert = builder.create();
        alert.show();
    }
}
