// Stand-in for com.kevalpatel.ringtonepicker.RingtonePickerDialog: a dialog of RingtoneManager sounds and MediaStore music.
package com.kevalpatel.ringtonepicker;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Single-choice list of the device's sounds, and of its music when asked. The positive button
 * hands the chosen sound to the listener.
 */
public class RingtonePickerDialog {

    /**
     * Collects the options and shows the dialog. Types are RingtoneManager's: 1 ringtone,
     * 2 notification, 4 alarm; and TYPE_MUSIC.
     */
    public static class Builder {

        /**
         * The music of the device's storage, as MediaStore lists it: the bit after RingtoneManager's types.
         */
        public static final int TYPE_MUSIC = 8;

        private final Context mContext;
        private String mTitle;
        private String mPositiveButtonText = "OK";
        private String mCancelButtonText;
        private boolean mPlaySample;
        private int mTypes;
        private boolean mMusic;
        private Uri mCurrentUri;
        private RingtonePickerListener mListener;
        private MediaPlayer mSample;

        /**
         * The dialog is shown straight from the context; the fragment manager is not needed for it.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
        }

        /** No title is shown when null. */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder addRingtoneType(int type) {
            if (type == TYPE_MUSIC)
                mMusic = true;
            else
                mTypes |= type;
            return this;
        }

        /** "OK" unless set. */
        public Builder setPositiveButtonText(String text) {
            mPositiveButtonText = text;
            return this;
        }

        /** No cancel button is shown when null. */
        public Builder setCancelButtonText(String text) {
            mCancelButtonText = text;
            return this;
        }

        public Builder setPlaySampleWhileSelection(boolean play) {
            mPlaySample = play;
            return this;
        }

        public Builder setListener(RingtonePickerListener listener) {
            mListener = listener;
            return this;
        }

        /** The sound to mark as chosen when the list opens; null for none. */
        public Builder setCurrentRingtoneUri(Uri uri) {
            mCurrentUri = uri;
            return this;
        }

        /**
         * Lists the sounds of the added types (none when no type was added). Tapping one selects
         * it, and plays it if asked; the positive button passes the selection to the listener.
         */
        public void show() {
            RingtoneManager manager = new RingtoneManager(mContext);
            final ArrayList<String> names = new ArrayList<>();
            final ArrayList<Uri> uris = new ArrayList<>();
            if (mTypes != 0) {
                manager.setType(mTypes);
                Cursor cursor = manager.getCursor();
                for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
                    Uri uri = manager.getRingtoneUri(i);
                    names.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                    uris.add(uri);
                }
                if (cursor != null)
                    cursor.close();
            }
            if (mMusic) {
                Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE},
                        MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
                while (cursor != null && cursor.moveToNext()) {
                    names.add(cursor.getString(1));
                    uris.add(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
                if (cursor != null)
                    cursor.close();
            }
            final int[] selected = {uris.indexOf(mCurrentUri)};

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setSingleChoiceItems(names.toArray(new String[0]), selected[0],
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selected[0] = which;
                                    if (mPlaySample)
                                        playSample(uris.get(which));
                                }
                            })
                    .setPositiveButton(mPositiveButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null && selected[0] >= 0)
                                mListener.OnRingtoneSelected(names.get(selected[0]), uris.get(selected[0]));
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            stopSample();
                        }
                    });
            if (mCancelButtonText != null)
                builder.setNegativeButton(mCancelButtonText, null);
            builder.show();
        }

        /**
         * Plays the sound in place of the sample before it. A sound that cannot be opened stays
         * selectable; it just does not play.
         */
        private void playSample(Uri uri) {
            stopSample();
            mSample = new MediaPlayer();
            try {
                mSample.setDataSource(mContext, uri);
                mSample.prepare();
                mSample.start();
            } catch (Exception e) {
                stopSample();
            }
        }

        private void stopSample() {
            if (mSample != null) {
                mSample.release();
                mSample = null;
            }
        }
    }
}
