/*
 * Lets a script or a test play the game. start() builds the activity and keeps it and its first
 * content view in static fields that every later step uses, so start() must run first. Game time
 * moves only when a step idles Robolectric's main looper, so the waits decide how far animations
 * and loaders get. Touches are given in camera units and turned into view pixels. dump() walks the
 * current screen, its child scenes and the HUD, and reports only the log lines and toasts that
 * came after the previous dump.
 */
package com.valleza;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.actor.Entity;
import app.assets.Assets;
import app.audio.AudioAssets;
import app.core.GameState;
import app.entity.AnimatedEntity;
import app.entity.Container;
import app.event.ActionEvent;
import app.game.Level;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import screen.Screen;
import text.Label;

/**
 * Runs the game under Robolectric as its host: `mvn -q test -Dtest=Play -Dplay=FILE` starts
 * GameActivity and plays FILE, one step a line: wait S, down X Y, move X Y, up X Y, tap X Y, back,
 * dump, pref FILE KEY VALUE (X Y in camera coordinates, 0,0 at the view's bottom left; a dump gives scene positions of centres, turns, and the ads shown and analytics events logged since the last dump). Tests drive the game
 * through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private static GameActivity activity;
    /**
     * The first child of the activity's content frame; it receives every touch and sets the pixel
     * size that touch() scales to.
     */
    private static View view;
    /**
     * Counts of toasts and log lines already reported, so each dump shows only newer ones; start()
     * resets both.
     */
    private static int toastsSeen;
    private static int logsSeen;

    @Test
    public void play() throws Exception {
        start();
        // The script path comes from the play system property; Paths.get throws
        // NullPointerException when it isn't set.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
            String output = step(line);
            if (output != null) {
                System.out.print(output);
            }
        }
    }

    /** Starts the game as the launcher would, with media info for its audio assets. */
    public static GameActivity start() throws Exception {
        AudioAssets.register(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        toastsSeen = ShadowToast.shownToastCount();
        logsSeen = 0;
        return activity;
    }

    /** Plays one line of a script; returns what a dump prints, else null. */
    public static String step(String line) {
        // A blank line splits to a single empty word and is skipped like a # comment. A step
        // missing its arguments throws ArrayIndexOutOfBoundsException.
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return null;
        }
        switch (words[0]) {
            case "wait":
                waitSeconds(Float.parseFloat(words[1]));
                return null;
            case "down":
                touch(MotionEvent.ACTION_DOWN, words);
                return null;
            case "move":
                touch(MotionEvent.ACTION_MOVE, words);
                return null;
            case "up":
                touch(MotionEvent.ACTION_UP, words);
                return null;
            case "tap":
                touch(MotionEvent.ACTION_DOWN, words);
                // A tap idles for one frame's length between down and up, so the press is held
                // through a frame before it is released.
                waitSeconds(Assets.FRAME_MILLIS / 1000.0f);
                touch(MotionEvent.ACTION_UP, words);
                return null;
            case "back":
                // Only the key-down is sent; no key-up follows.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                return null;
            case "dump":
                return dump();
            case "pref":
                pref(words[1], words[2], words[3]);
                return null;
            default:
                throw new IllegalArgumentException("Unknown step: " + line);
        }
    }

    /** Saves one preference: an int, a boolean or a string, as the value reads. */
    public static void pref(String file, String key, String value) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit();
        // Whole numbers with an optional minus sign are stored as int, so "1.5" goes in as a
        // string. A number past the int range matches the pattern but makes parseInt throw
        // NumberFormatException.
        if (value.matches("-?\\d+")) {
            editor.putInt(key, Integer.parseInt(value));
        } else if (value.equals("true") || value.equals("false")) {
            editor.putBoolean(key, Boolean.parseBoolean(value));
        } else {
            editor.putString(key, value);
        }
        // commit() writes synchronously, so the value is in place before the next step runs.
        editor.commit();
    }

    public static void waitSeconds(float seconds) {
        // Advances the main looper's clock by the time rounded to milliseconds and runs every task
        // that comes due; 0.5 becomes 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    private static void touch(int action, String[] words) {
        float x = Float.parseFloat(words[1]);
        float y = Float.parseFloat(words[2]);
        Assets engine = GameState.instance.engine;
        // Scales camera units to view pixels and flips y, since the camera's origin is at the
        // bottom left and the view's at the top left. With a camera 720 high on a view 1440 high,
        // y 130 becomes (720 - 130) * 2 = 1180 pixels.
        float pixelX = x * view.getWidth() / engine.camera.getWidth();
        float pixelY = (engine.camera.getHeight() - y) * view.getHeight() / engine.camera.getHeight();
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The event returns to the pool
        // once dispatched, and idle() runs whatever the touch posted.
        MotionEvent event = MotionEvent.obtain(now, now, action, pixelX, pixelY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The current screen and its child scenes, their visible entities and touch areas, dialogs and toasts. */
    public static String dump() {
        StringBuilder out = new StringBuilder();
        // Follows childScene links down from the current screen, so a scene opened on top, such as
        // the store, is listed after its parent.
        for (Screen screen = (Screen) GameState.instance.engine.currentScreen; screen != null; screen = screen.childScene) {
            out.append(screen == GameState.instance.engine.currentScreen ? "screen " : "child scene ").append(name(screen));
            out.append(screen instanceof Level ? " " + ((Level) screen).levelIndex + "\n" : "\n");
            for (ActionEvent child : screen.children) {
                entity(out, child, "  ", true);
            }
            for (ActionEvent area : screen.touchAreas) {
                out.append("  touch area ");
                describe(out, area);
                out.append('\n');
            }
        }
        // The camera position, and the score, coins, player form and music of a level (form -1
        // with no player), are reported only when the camera has a HUD.
        Screen hud = GameState.instance.engine.camera.hud;
        if (hud != null) {
            out.append(String.format(Locale.ROOT, "camera at %.0f,%.0f\n", GameState.instance.engine.camera.minX, GameState.instance.engine.camera.minY));
            if (GameState.instance.engine.currentScreen instanceof Level) {
                Level level = (Level) GameState.instance.engine.currentScreen;
                out.append(String.format(Locale.ROOT, "level score %d coins %d form %d music %s\n", level.score, level.coins,
                        level.player == null ? -1 : level.player.form, track(level.currentBgm)));
            }
            out.append("hud, fixed to the camera\n");
            for (ActionEvent child : hud.children) {
                entity(out, child, "  ", false);
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the newest alert dialog is checked, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            out.append("dialog \"").append(shadow.getTitle()).append("\": ").append(shadow.getMessage()).append('\n');
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Math.min keeps subList in range if the log list has shrunk since the last dump. Of the
        // new lines, only the ad and analytics tags are printed.
        for (ShadowLog.LogItem item : logs.subList(Math.min(logsSeen, logs.size()), logs.size())) {
            if (item.tag.equals("InterstitialAd") || item.tag.equals("FirebaseAnalytics")) {
                out.append("log ").append(item.tag).append(": ").append(item.msg).append('\n');
            }
        }
        logsSeen = logs.size();
        // However many toasts appeared since the last dump, only the newest one's text is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The GameState name of a music track, or none. */
    private static String track(Object music) {
        // Matches by identity against the value of each public field of GameState; a null track
        // always gives none.
        for (Field field : GameState.class.getFields()) {
            try {
                if (music != null && field.get(GameState.instance) == music) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return "none";
    }

    /** Entities that are hidden, or lie outside the camera's view, are left out; their children are not. */
    private static void entity(StringBuilder out, ActionEvent entity, String indent, boolean inView) {
        // A hidden container returns before its children are visited, so its whole subtree is left
        // out. An off-camera container only skips itself.
        if (entity instanceof Container && !((Container) entity).visible) {
            return;
        }
        // An entity is printed when it isn't a container, has zero width, belongs to the HUD
        // (inView false), or is visible in the camera.
        if (!(entity instanceof Container) || ((Container) entity).width == 0 || !inView || ((Container) entity).isVisibleIn(GameState.instance.engine.camera)) {
            out.append(indent);
            describe(out, entity);
            out.append('\n');
        }
        if (entity instanceof Container) {
            for (ActionEvent child : ((Container) entity).children) {
                entity(out, child, indent + "  ", inView);
            }
        }
    }

    private static void describe(StringBuilder out, ActionEvent entity) {
        out.append(name(entity));
        if (entity instanceof Container) {
            Container c = (Container) entity;
            // The centre is converted to scene coordinates, so nested entities report where they
            // sit in the scene rather than within their parent.
            float[] centre = c.localToScene(c.width / 2, c.height / 2);
            out.append(String.format(Locale.ROOT, " at %.0f,%.0f size %.0fx%.0f alpha %.2f", centre[0], centre[1], c.width, c.height, c.getAlpha()));
            if (c.rotation != 0.0f) {
                out.append(String.format(Locale.ROOT, " turned %.0f", c.rotation));
            }
            if (entity instanceof AnimatedEntity) {
                out.append(" tile ").append(((AnimatedEntity) entity).frame);
            }
            if (entity instanceof Label) {
                // Newlines are escaped so each entity stays on one line of the dump.
                out.append(" text \"").append(((Label) entity).text.replace("\n", "\\n")).append('"');
            }
        } else if (entity instanceof Entity) {
            Entity item = (Entity) entity;
            // Items that are not containers report their own x and y, with no conversion to scene
            // coordinates.
            out.append(String.format(Locale.ROOT, " item %d at %.0f,%.0f size %.0fx%.0f", item.getLayer(), item.getX(), item.getY(), item.getWidth(), item.getHeight()));
        }
    }

    private static String name(Object object) {
        Class<?> type = object.getClass();
        // Anonymous classes have an empty simple name, so the loop climbs to the first named
        // superclass.
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        return type.getSimpleName();
    }
}
