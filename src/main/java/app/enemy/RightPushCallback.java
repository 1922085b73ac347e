/*
 * Listener for the return path of PhaseController's kind 6, reaching the enemy through its owner.
 * It mirrors LeftPushCallback but leaves a small negative x velocity.
 */
package app.enemy;

import app.core.GameState;
import app.event.ActionEvent;
import app.input.InputEvent;
import app.action.Action.ActionListener;

// 路径移动的回调：开始时调用 slamBgm.fadeOut()，事件时把敌人速度设为 (-0.001, 0)。
public final class RightPushCallback implements ActionListener {

    public final PhaseController owner;

    public RightPushCallback(PhaseController owner) {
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
        // Leaves the body nearly still, with a small negative x sign, the opposite of the outward
        // path's end.
        this.owner.enemy.body.setLinearVelocity(-0.001f, 0.0f);
    }
}
