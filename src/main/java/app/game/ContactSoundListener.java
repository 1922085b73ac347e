package app.game;

import app.audio.Sound;
import app.timer.Action;
import app.action.ActionCallback;

/**
 * Timer callback that plays the bonus sound of the owning platform's level. If that sound is
 * not loaded, nothing plays.
 */
public final class ContactSoundListener implements ActionCallback {
    public final FloatingPlatform owner;

    public ContactSoundListener(FloatingPlatform floatingPlatform) {
        this.owner = floatingPlatform;
    }

    @Override
    public final void onAction(Action action) {
        Level level = this.owner.level;
        Sound sound = level.container.soundBonus;
        if (sound != null) {
            sound.play();
        }
    }
}
