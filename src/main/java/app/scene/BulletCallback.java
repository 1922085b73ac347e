/*
 * Animation listener for Bullet.fire. onStart clears active and doubles the scale. onComplete
 * restores scale 1, frame 0, busy false and solid false, then sets active again. onFrame and
 * onRepeat do nothing.
 */
package app.scene;

import app.entity.Entity;

public final class BulletCallback implements Entity.Listener {
    public final Bullet owner;

    public BulletCallback(final Bullet owner) {
            this.owner = owner;
        }

    @Override
    public final void onFrame(final int frame) {
        }

    @Override
    public final void onRepeat() {
        }

    @Override
    public final void onComplete() {
            final Bullet owner = this.owner;

            owner.busy = false;
            owner.frame = 0;
            owner.solid = false;
            owner.setScale(1f, 1f);
            owner.active = true;
        }

    @Override
    public final void onStart() {
            final Bullet owner = this.owner;

            owner.active = false;
            owner.setScale(2f, 2f);
        }
}
