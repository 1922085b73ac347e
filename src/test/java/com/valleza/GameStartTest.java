/*
 * Starts the game and checks what the first seconds show: the splash, the main menu with its
 * music, the first-run consent dialog and the options knob. Each test calls Play.start and waits
 * long enough for the expected screen, then reads the engine's current screen and its child scene.
 * The dialog test starts the game twice to see that the dialog shows only on the first run. The
 * options test drags the music knob and checks where the volume is saved.
 */
package com.valleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;
import app.actor.Entity;
import app.core.GameState;
import app.game.GameScene;
import app.game.LevelScene;
import app.ui.GroupScene;
import game.ui.OptionsScreen;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, resources, main menu, consent dialog and options. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void theStartShowsTheSplashThenTheMainMenuWithItsThreeItems() throws Exception {
        Play.start();
        Play.waitSeconds(0.5f);
        // Half a second in, the current screen is the splash, whose board is 1200 wide.
        GameScene splash = (GameScene) GameState.instance.engine.currentScreen;
        assertEquals(1200, splash.board.width, 0);

        Play.waitSeconds(1);
        LevelScene menu = (LevelScene) GameState.instance.engine.currentScreen;
        GroupScene items = (GroupScene) menu.childScene;
        // The menu's entities sit on layers 0, 3 and 2, and all three are touch areas.
        assertEquals(List.of(0, 3, 2), items.entities.stream().map(Entity::getLayer).toList());
        assertEquals(3, items.touchAreas.size());
        assertTrue(GameState.instance.music.player.isPlaying());
    }

    @Test
    public void theConsentDialogShowsOnTheFirstRunOnlyWithItsLinkClickable() throws Exception {
        Play.start();
        Play.waitSeconds(2);
        // Two seconds in, the consent dialog is showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The message carries one URLSpan and a LinkMovementMethod, so its link responds to taps.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);

        // The neutral button closes it. A second start shows no new dialog, so the count of shown
        // dialogs stays at one.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Play.waitSeconds(0.1f);
        assertFalse(dialog.isShowing());
        Play.start();
        Play.waitSeconds(2);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void draggingAKnobSetsAndSavesItsVolumeAndBackReturnsToTheMenu() throws Exception {
        Play.start();
        Play.waitSeconds(2);
        Play.step("tap 320 130");
        LevelScene menu = (LevelScene) GameState.instance.engine.currentScreen;
        OptionsScreen options = (OptionsScreen) menu.childScene;
        // The knob's centre is converted to scene coordinates so the drag starts on it. The drag
        // then moves 100 pixels in ten steps.
        float knob = options.sound_music.localToScene(options.sound_music.width / 2, 0)[0];
        Play.step("down " + knob + " 387");
        for (int step = 1; step <= 10; step++) {
            Play.step("move " + (knob + 10 * step) + " 387");
        }
        Play.step("up " + (knob + 100) + " 387");

        // Volume is the knob's distance from sliderMinX over 400, so 0.425 means 170 pixels. The
        // same value must be saved under sound_music and set as the music manager's masterVolume.
        float volume = (options.sound_music.x - options.sliderMinX) / 400;
        assertEquals(0.425f, volume, 0.001f);
        assertEquals(volume, GameState.instance.activity.getSharedPreferences("sound", 0).getFloat("sound_music", -1), 0);
        assertEquals(volume, GameState.instance.engine.getMusicManager().masterVolume, 0);

        // Tapping here leaves the options and brings back the menu's GroupScene.
        Play.step("tap 600 142");
        Play.waitSeconds(0.1f);
        assertTrue(menu.childScene instanceof GroupScene);
    }
}
