/*
 * Bundles several unrelated game callbacks in one class, chosen by a case number. As an
 * ActionCallback it handles cases 16, 17, 18 and 20, and as a rewarded-ad listener it handles case
 * 15. Each case casts owner to the type it expects, so a Callback must be built with an owner that
 * matches its number or the cast throws ClassCastException. Unknown numbers do nothing on either
 * path.
 */
package compat.inputmethod;

import android.content.SharedPreferences;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.supermonogame.superjungleadventure.R;

import app.action.ActionCallback;
import app.action.IntervalAction;
import app.core.GameState;
import app.enemy.ChargeEndStep;
import app.enemy.ChargeStep;
import app.enemy.ClearOnHit;
import app.enemy.PhaseController;
import app.game.GameScene;
import app.game.StoreScreen;
import app.timer.Action;
import game.ui.LevelCompleteScreen;

/** A callback for one owner, told apart by its case number. */
public final class Callback implements ActionCallback, OnUserEarnedRewardListener {
    /**
     * Its type depends on which: LevelCompleteScreen for 16, PhaseController for 17 and 18,
     * GameScene for 20. Case 15 does not read it.
     */
    public final Object owner;
    public final int which;

    public Callback(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onAction(Action action) {
        switch (which) {
            case 16:
                // The results count their score up once they have shown for a while.
                ((LevelCompleteScreen) owner).updating = true;
                break;
            case 17:
                // The last boss: while the player lives, a movement whose start resets the boss.
                PhaseController phase = (PhaseController) owner;
                // Once the player is dead, nothing more is scheduled on the boss.
                if (!phase.enemy.player.dead) {
                    phase.enemy.runAction(new IntervalAction(1.0f, new ClearOnHit(phase)));
                }
                break;
            case 18:
                // The leap that ends a charge of the kind 4 boss.
                new ChargeEndStep(new ChargeStep((PhaseController) owner)).onAction(action);
                break;
            case 20:
                // The splash board grows from nothing to the whole view.
                GameScene scene = (GameScene) owner;
                // The size is read from the scene's settings when the action fires, so it matches
                // the view at that moment.
                scene.board.setSize(scene.settings.getWidth(), scene.settings.getHeight());
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        switch (which) {
            case 15:
                // The rewarded video pays its coins into the balance the store sells from.
                GameState state = GameState.instance;
                // Mode 0 is MODE_PRIVATE. The balance lives under coinsCollectedGP in the
                // play_games preferences.
                SharedPreferences prefs = state.activity.getSharedPreferences("play_games", 0);
                // The saved balance defaults to 0 when absent, and the reward is added to it. For
                // example, a saved 30 plus a reward of 10 stores 40.
                int coins = prefs.getInt("coinsCollectedGP", 0) + reward.getAmount();
                // apply commits to memory at once and writes to disk in the background.
                prefs.edit().putInt("coinsCollectedGP", coins).apply();
                StoreScreen store = state.storeScreen;
                // The store may not be open. The saved balance is updated either way, and an open
                // store's count and label are set to match it.
                if (store != null) {
                    store.coins = coins;
                    store.coinsLabel.setText(state.activity.getString(R.string.coins) + " " + coins);
                }
                break;
            default:
                break;
        }
    }
}
