/*
 * An overlay screen with its background disabled, built entirely in the constructor. It holds a
 * dimmed full-screen backdrop, top and bottom bars and a centred label. The parent and ad fields
 * are left for other code to set, and PurchaseCallback reads them to stop the ad and clear this
 * scene from its parent.
 */
package app.game;

import app.core.GameState;

import com.supermonogame.superjungleadventure.R;

import ads.AdManager;
import app.context.GameContext;
import screen.Screen;
import shapes.FilledRect;
import style.Alignment;
import text.Label;
import text.LabelStyle;

public final class CountdownScene extends Screen {
    public Screen parent;
    public AdManager ad;

    public final FilledRect topBar;
    public final FilledRect bottomBar;
    public final Label countdownLabel;

    public CountdownScene(GameState appState, GameContext g) {
        GameState.instance.activity.getClass();
        this.backgroundEnabled = false;

        // The 1200 by 800 backdrop centred at 600,350 covers the whole view, and alpha 0.3 lets
        // the level show through.
        FilledRect rect1 = new FilledRect(600.0f, 350.0f, 1200.0f, 800.0f, g);
        rect1.setColor(Alignment.BACKDROP);
        rect1.setAlpha(0.3f);
        attachChild(rect1);

        // The bars are 200 high and centred at y 604 and y 100, so they span 504 to 704 and 0 to
        // 200, leaving the middle band for the label.
        this.topBar = new FilledRect(600.0f, 604.0f, 1200.0f, 200.0f, g);
        this.topBar.setColor(Alignment.BAR);
        this.bottomBar = new FilledRect(600.0f, 100.0f, 1200.0f, 200.0f, g);
        this.bottomBar.color.set(Alignment.BAR);
        this.bottomBar.updateColors();

        attachChild(this.topBar);
        attachChild(this.bottomBar);

        // The label sits at 600,352, the middle of the 1200 by 704 view.
        this.countdownLabel = new Label(600.0f, 352.0f, appState.font, appState.activity.getString(R.string.count_down_scene_text) + " 99999999", new LabelStyle(2, 0), g);
        attachChild(this.countdownLabel);
    }
}
