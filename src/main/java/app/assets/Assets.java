/*
 * Drives the game loop with a main-thread Handler that reposts itself while running, and owns the
 * shared managers, the batch and the list of per-frame handlers. Each frame measures the real time
 * since the one before in seconds, hands it to onUpdate and then draws. start clears any pending
 * frame before posting a new one, and stop cancels it.
 */
package app.assets;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.render.Batch;
import app.texture.Atlas;
import app.update.Updatable;
import app.view.Viewport;
import font.FontManager;
import image.ImageContext;
import input.TouchEvent;
import music.MusicManager;
import scheduling.TaskQueue;
import screen.Screen;
import sound.SoundManager;

/**
 * The engine. Its frame runs on the main looper about 60 times a second: the queued tasks, the
 * update handlers, the current screen and the camera, then the draw pass. As the touch listener of
 * the content view it turns touches into camera coordinates for the current screen.
 */
public final class Assets implements Runnable, View.OnTouchListener {
    /**
     * The delay is counted from the end of a frame's work, so frames come a little slower than
     * every 16 ms.
     */
    public static final long FRAME_MILLIS = 16L;

    public final Viewport camera;
    public final ArrayList<Updatable> actions = new ArrayList<>();
    public final TaskQueue taskQueue = new TaskQueue();
    public final ImageContext textureManager = new ImageContext();
    public final FontManager fontManager = new FontManager();
    public final SoundManager soundManager = new SoundManager();
    public final MusicManager musicManager = new MusicManager();
    public final Batch batch = new Batch();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Screen currentScreen;
    public Atlas boardTexture;
    public boolean running;
    public long lastFrame;

    public Assets(Viewport camera) {
        this.camera = camera;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public void registerAction(Updatable action) {
        actions.add(action);
    }

    public void registerTimer(Updatable action) {
        registerAction(action);
    }

    public void start() {
        handler.removeCallbacks(this);
        running = true;
        // Resetting lastFrame keeps the first frame after a pause from seeing the paused time as
        // one huge step.
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(this, FRAME_MILLIS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        // Real elapsed time, not FRAME_MILLIS: a frame 33 ms after the last one gets 0.033.
        float seconds = (now - lastFrame) / 1000.0f;
        lastFrame = now;
        onUpdate(seconds);
        onDraw();
        // Checked after the frame, so a stop called from inside an update ends the loop.
        if (running) {
            handler.postDelayed(this, FRAME_MILLIS);
        }
    }

    /** One frame's update; handlers may unregister themselves while it runs. */
    public void onUpdate(float seconds) {
        // Queued tasks run before the handlers, so this frame's update sees their changes.
        taskQueue.runAll();
        for (Updatable action : new ArrayList<>(actions)) {
            action.update(seconds);
        }
        if (currentScreen != null) {
            currentScreen.update(seconds);
        }
        camera.update(seconds);
    }

    public void onDraw() {
        if (currentScreen != null) {
            currentScreen.onDraw(batch, camera);
        }
        // The HUD is drawn after the screen, with the same batch and camera.
        if (camera.hud != null) {
            camera.hud.onDraw(batch, camera);
        }
        batch.end();
    }

    /**
     * A touch on the content view: the HUD, fixed to the camera, takes it first, then the current screen. The view keeps
     * every touch, so the moves and the up of a touch that nothing took still come.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = TouchEvent.DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = TouchEvent.UP;
        } else if (action > TouchEvent.OUTSIDE) {
            return false;
        }
        int index = motionEvent.getActionIndex();
        // Scales view pixels to camera units and flips y: with a 1080-pixel view, an 800-wide
        // camera and minX 0, x 540 maps to 400.
        float x = camera.minX + motionEvent.getX(index) * camera.getWidth() / view.getWidth();
        float y = camera.maxY - motionEvent.getY(index) * camera.getHeight() / view.getHeight();
        TouchEvent event = new TouchEvent(action, x, y, motionEvent.getPointerId(index));
        // The HUD gets coordinates relative to the camera's minX and minY corner; the screen sees
        // the touch only if there is no HUD or the HUD returns false.
        if ((camera.hud == null || !camera.hud.onSceneTouchEvent(new TouchEvent(action, x - camera.minX, y - camera.minY, event.pointerId)))
                && currentScreen != null) {
            currentScreen.onSceneTouchEvent(event);
        }
        return true;
    }
}
