/*
 * Drives the start screen, the settings screen and the options menus, checking which screen each
 * tap starts and which intents each menu item fires. Each step taps with tap and then reads the
 * started intent with follow, so every follow needs a tap before it. The sound test works because
 * the sound setting is saved through PrefsHelper and read app-wide: a switch flipped on one screen
 * changes what the main and game screens do afterwards.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Switch;
import android.widget.TextView;

import app.quiz.PrefsHelper;

import com.garbefen.kidsmultiplicationtable.R;
import com.garbefen.kidsmultiplicationtable.ScreenTest;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSettingsTest extends ScreenTest {

    /**
     * The share text and the browser fallback of the rate item must both equal this exact web
     * address.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.garbefen.kidsmultiplicationtable";

    @Test
    public void eachStartButtonOpensItsScreen() {
        // Each tap is followed at once by follow, which takes the next started intent, so the four
        // buttons are checked in the order they were tapped.
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.btn_learn);
        follow(main, TeachingTableActivity.class);
        tap(main, R.id.btn_levels);
        follow(main, SingleLearnType.class);
        tap(main, R.id.btn_two_players);
        follow(main, TwoType.class);
        tap(main, R.id.btn_settings);
        follow(main, SettingActivity.class);
    }

    @Test
    public void theSoundSwitchIsSavedAndSilencesTheTaps() {
        SettingActivity settings = open(SettingActivity.class);
        Switch sound = settings.findViewById(R.id.switch_sound);
        // Sound is on when nothing has been saved, and one click both flips the switch and writes
        // the preference.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(PrefsHelper.isSoundEnabled(app()));

        MainActivity main = open(MainActivity.class);
        tap(main, R.id.btn_learn);
        // With sound off no click player is created at all, so null means nothing was played.
        assertNull(main.clickPlayer);
        GameActivity game = open(GameActivity.class, new Intent(app(), GameActivity.class).putExtra("tableno", 2));
        game.optionText1.performClick();
        assertNull(game.soundPlayer);

        // A newly opened settings screen reads the saved value back, which shows the off state was
        // stored and not just held by the old view.
        sound = open(SettingActivity.class).findViewById(R.id.switch_sound);
        assertFalse(sound.isChecked());
        sound.performClick();
        // The same main screen, created while sound was off, plays a sound once it is turned back
        // on, so the setting is read at tap time.
        tap(main, R.id.btn_learn);
        assertTrue(main.clickPlayer.isPlaying());
    }

    @Test
    public void theMenuSharesRatesAndAsksForFeedback() {
        for (Activity screen : new Activity[]{open(TeachingTableActivity.class), open(TwoType.class)}) {
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
            // Share goes through a chooser, so the send intent is read from the chooser's
            // EXTRA_INTENT.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));

            screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate));
            assertEquals("market://details?id=com.garbefen.kidsmultiplicationtable",
                    shadowOf(screen).getNextStartedActivity().getDataString());

            // With no store app installed, only a browser handles the page.
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)), browser());
            // With checkActivities on, starting an intent that nothing resolves throws, so the
            // market URI is refused and the rate item must fall back to the web link that the
            // registered browser resolves.
            shadowOf(app()).checkActivities(true);
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate));
            assertEquals(LINK, shadowOf(screen).getNextStartedActivity().getDataString());
            // Turned off again so the feedback intent and the next loop turn are not refused.
            shadowOf(app()).checkActivities(false);

            screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_feedback));
            Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("mailto:", email.getDataString());
        }
    }

    /**
     * Builds the one handler that the package manager is given for the web link in the rate
     * fallback check.
     */
    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        return info;
    }
}
