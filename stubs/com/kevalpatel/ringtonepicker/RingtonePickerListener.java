// Stand-in for com.kevalpatel.ringtonepicker.RingtonePickerListener (android-ringtone-picker).
package com.kevalpatel.ringtonepicker;

import android.net.Uri;

/**
 * Told the sound the user picked when the picker's positive button is pressed.
 */
public interface RingtonePickerListener {

    void OnRingtoneSelected(String ringtoneName, Uri ringtoneUri);
}
