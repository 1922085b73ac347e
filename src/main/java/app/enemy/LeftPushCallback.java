/*
 * Listener for the outward path of PhaseController's kind 6, reaching the enemy through its owner.
 * It mirrors RightPushCallback, which leaves -0.001 instead of 0.001.
 */
package app.enemy;

import app.core.GameState;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.action.Action.ActionListener;

// 路径移动的回调：开始时调用 slamBgm.fadeOut()，事件时把敌人速度设为 (0.001, 0)。
public final class LeftPushCallback implements ActionListener {

    public final PhaseController owner;

    public LeftPushCallback(PhaseController owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object payload) {
        ActionEvent ae = (ActionEvent) payload;
        if (GameState.instance.slamBgm != null) {
            GameState.instance.slamBgm.fadeOut();
        }
    }

    @Override
    public void onEnd(InputEvent payload, Object data) {
        ActionEvent ae = (ActionEvent) data;
        // Leaves the body nearly still, with a small positive x sign.
        this.owner.enemy.body.setLinearVelocity(0.001f, 0.0f);
    }
}
