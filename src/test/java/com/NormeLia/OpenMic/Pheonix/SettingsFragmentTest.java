/*
 * Robolectric tests that drive SettingsFragment through its hosting activity. start() builds a
 * fresh activity and takes the fragment from the content view, and the helpers look up preferences
 * by key, click them, or press a button on the latest alert dialog. Several tests call start()
 * again to check what a new fragment reads back from shared preferences.
 */
package com.NormeLia.OpenMic.Pheonix;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;

import android.preference.*;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    SettingsFragment f;

    /**
     * Each call replaces f with the fragment of a newly created activity.
     */
    void start() {
        f = (SettingsFragment) Robolectric.setupActivity(SettingsActivity.class).getFragmentManager().findFragmentById(android.R.id.content);
    }

    CheckBoxPreference box(String key) {
        return (CheckBoxPreference) f.findPreference(key);
    }

    EditTextPreference phrase() {
        return (EditTextPreference) f.findPreference("hot_phrase");
    }

    void click(String key) {
        f.findPreference(key).performClick(f.getPreferenceScreen());
    }

    void button(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling the main looper runs work the click posted before the test asserts on its result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unsupportedOptionsAreOff() {
        start();
        click("use_gettasks");
        assertEquals("Needs Tasker", f.findPreference("tasker").getSummary());
        assertEquals("No proximity sensor", box("wave").getSummary());
        assertFalse(f.findPreference("tasker").isEnabled() || box("wave").isEnabled() || box("wave").isChecked());
        f.disableAllPrefs();
        // Only the first ten entries of the screen are checked.
        for (int i = 0; i < 10; i++) assertFalse(f.getPreferenceScreen().getPreference(i).isEnabled());
        Locale.setDefault(Locale.GERMAN);
        f.enableAllPrefs();
        assertTrue(box("su").isEnabled());
        assertFalse(box("use_gettasks").isEnabled() || box("use_gettasks").isChecked());
    }

    @Test
    public void hotPhrase() {
        start();
        // Saves "Hey" and then a blank phrase; the later check for "Hey" means a whitespace-only
        // entry must not replace the stored phrase.
        for (String text : new String[] {"Hey", " "}) {
            click("hot_phrase");
            phrase().getEditText().setText(text);
            button(BUTTON_POSITIVE);
        }
        start();
        button(BUTTON_POSITIVE);
        ShadowAlertDialog.reset();
        start();
        // Once that dialog is confirmed and the shadow's record is cleared, a new start must show
        // no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Hey", phrase().getText());
        // Clearing "updated23" makes the next start show the dialog again, and declining it is
        // expected to reset the phrase to "Okay Google".
        f.getPreferenceManager().getSharedPreferences().edit().putBoolean("updated23", false).commit();
        start();
        button(BUTTON_NEGATIVE);
        assertEquals("Okay Google", phrase().getText());
    }

    @Test
    public void rootAndScreenOff() {
        start();
        click("su");
        // Declining the root prompt leaves the box unchecked; only the positive button checks it.
        button(BUTTON_NEGATIVE);
        assertFalse(box("su").isChecked());
        click("su");
        button(BUTTON_POSITIVE);
        assertTrue(box("su").isChecked());
        click("su");
        click("relock");
        click("listen_only_screen_off");
        // Checking listen_only_screen_off is expected to check listen_screen_off as well.
        assertTrue(box("listen_screen_off").isChecked());
        click("listen_screen_off");
        assertFalse(box("su").isChecked() || box("relock").isChecked() || box("listen_only_screen_off").isChecked());
    }

    @Test
    public void blacklistKeepsCheckedApps() {
        start();
        click("blacklist");
        // The blacklist click lists boxes keyed by package name; this app's box must still be
        // checked after a restart.
        click("com.NormeLia.OpenMic.Pheonix");
        start();
        click("blacklist");
        assertTrue(box("com.NormeLia.OpenMic.Pheonix").isChecked());
    }
}
