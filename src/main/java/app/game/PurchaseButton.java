/*
 * A store item button that treats a tap as a two-step gesture. A press marks a pending purchase
 * and opens a 0.3 second window during which the store's interactive flag is true, and a release
 * inside that window completes the purchase. A product id at this item's index sends the request
 * to a rewarded-video ad. A null id buys the item with coins: the new balance and an ownership
 * flag are saved to preferences, a toast is shown and an analytics event is logged.
 */
package app.game;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.core.GameState;
import com.valleza.GameActivity;
import com.supermonogame.superjungleadventure.R;

import app.audio.Sound;
import app.context.GameContext;
import input.TouchEvent;
import gameui.AdRunnable;
import app.texture.PageSet;
import app.timer.Action;
import app.action.ActionCallback;
import app.sprite.Button;

public final class PurchaseButton extends Button {
    /**
     * This flag is set on press and cleared by actions 3 and 4, and a release acts only while it
     * is set.
     */
    public boolean purchasePending = false;

    public final StoreScreen store;
    public final int itemIndex;
    public final SharedPreferences prefs;

    public PurchaseButton(StoreScreen menu, float left, float top, PageSet pages, GameContext g, int index, SharedPreferences preferences) {
        super(left, top, pages, g);
        this.store = menu;
        this.itemIndex = index;
        this.prefs = preferences;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent, float x, float y) {
        StoreScreen menu = this.store;
        if (touchEvent.isActionDown()) {
            this.purchasePending = true;
            // The interactive flag lives on the store, so it is shared with any other code that
            // writes it.
            menu.interactive = true;

            // After 0.3 seconds the timer clears interactive, so a release that comes later is
            // ignored.
            registerTimer(new Action(0.3f, false, new ActionCallback() {
                @Override
                public final void onAction(Action timer) {
                    menu.interactive = false;
                }
            }));
        } else if (touchEvent.isActionUp() && this.purchasePending && menu.interactive) {

            Sound sound = menu.app.clickSound;
            if (sound != null) {
                sound.play();
            }

            // productIds, itemCosts and itemKeys are parallel arrays indexed by itemIndex, and a
            // non-null id other than the rewarded-video one does nothing.
            String reward = menu.productIds[itemIndex];
            if (reward != null) {
                if (reward.equals("WATCH_VIDEO_REWARDED")) {
                    GameActivity activity = GameState.instance.activity;
                    activity.runOnUiThread(new AdRunnable(activity, 1));
                }
            } else {
                int coins = menu.coins;
                int cost = menu.itemCosts[itemIndex];
                // For example, 120 coins and a cost of 100 leave 20, which is stored under
                // coinsCollectedGP; with 80 coins the no-coins toast is shown and nothing changes.
                if (coins >= cost) {
                    menu.coins = coins - cost;
                    menu.gamePrefs.edit().putInt("coinsCollectedGP", menu.coins).apply();
                    menu.coinsLabel.setText(menu.app.activity.getString(R.string.coins) + " " + String.valueOf(menu.coins));
                    // The ownership flag goes into this button's own prefs, while the balance goes
                    // into the store's gamePrefs.
                    this.prefs.edit().putBoolean(menu.itemKeys[itemIndex], true).apply();

                    String msgSuccess = menu.app.activity.getString(R.string.store_purchase_successful);
                    menu.app.activity.runOnUiThread(new ShowToastTask(menu, msgSuccess));

                    Bundle bundle = new Bundle();
                    bundle.putString("Name", String.valueOf(menu.itemKeys[itemIndex]));
                    bundle.putString("Coins", String.valueOf(menu.itemCosts[itemIndex]));
                    GameState.instance.activity.analytics.logEvent("CollectedGP", bundle);
                } else {
                    String msgNoCoins = menu.app.activity.getString(R.string.store_purchase_no_coins);
                    menu.app.activity.runOnUiThread(new ShowToastTask(menu, msgNoCoins));
                }
            }
        } else {
            // Cancel (action 4) and action 3 both drop the pending state, so a later release will
            // not buy.
            boolean cancelled = touchEvent.action == 4;
            if (cancelled) {
                this.purchasePending = false;
            } else {
                boolean pointerDown = touchEvent.action == 3;
                if (pointerDown) {
                    this.purchasePending = false;
                }
            }
        }
        super.onTouch(touchEvent, x, y);
        return true;
    }
}
