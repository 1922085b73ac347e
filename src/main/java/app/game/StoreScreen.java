/*
 * Builds a store panel whose item cards sit side by side in itemContainer and scroll horizontally.
 * For each item kept by the rewardOnly filter, it adds a translucent card with an icon frame,
 * title, price and a PurchaseButton, which gets the item index and the in_app_billing_prefs
 * preferences; that button and a ResumeButton are registered for touches. The coin count shown in
 * coinsLabel is read from the play_games preferences, and the constructor sets storeOpen and
 * storeScreen on the shared GameState. onSceneTouch turns horizontal drags into itemContainer x
 * moves between minScroll and maxScroll.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

import app.core.GameState;
import ads.AdManager;
import com.supermonogame.superjungleadventure.R;
import app.entity.Container;
import input.TouchEvent;
import layout.Alignment;
import app.context.GameContext;
import screen.Screen;
import shapes.FilledRect;
import app.entity.AnimatedEntity;
import text.Label;
import text.LabelStyle;
import app.view.Viewport;

public final class StoreScreen extends Screen {
    /**
     * Despite their names, scrollStartY and touchStartY hold x coordinates: the container x and
     * the press x when a drag starts.
     */
    public float scrollStartY;
    public boolean active = true;
    /**
     * The six item arrays are parallel and indexed by item: title, price text, product id, icon
     * frame, cost and key; the loop below passes that index to PurchaseButton.
     */
    public final String[] itemTitles;
    public final String[] itemPrices;
    public final String[] productIds;
    public final int[] iconIndexes;
    public final int[] itemCosts;
    public final String[] itemKeys;
    public float touchStartY;
    public final boolean fromGame;
    public final Viewport viewport;
    public final GameState app;
    public final GameContext touchManager;
    public final Screen parentScreen;
    public final AdManager adManager;
    public final SharedPreferences gamePrefs;
    public int coins;
    public final boolean rewardOnly;
    public Container itemContainer;
    public float maxScroll;
    public Label coinsLabel;
    public float minScroll;

    public StoreScreen(Viewport viewport, GameState gameState, GameContext gameContext, Screen screen, boolean z, int i, AdManager adManager, boolean z2) {
        GameState instance = GameState.instance;
        Context context = instance.activity;
        this.itemTitles = new String[]{context.getString(R.string.store_ads_coins), context.getString(R.string.store_strawberry), context.getString(R.string.store_lollipop), context.getString(R.string.store_shield), context.getString(R.string.store_show_hidden)};
        this.itemPrices = new String[]{context.getString(R.string.store_free), context.getString(R.string.store_200_coins), context.getString(R.string.store_300_coins), context.getString(R.string.store_250_coins), context.getString(R.string.store_300_coins)};
        this.productIds = new String[]{"WATCH_VIDEO_REWARDED", null, null, null, null};
        this.iconIndexes = new int[]{8, 1, 2, 3, 4};
        this.itemCosts = new int[]{0, 200, 300, 250, 300};
        this.itemKeys = new String[]{null, "mushroom", "flower", "star", "hidden_block"};
        this.touchStartY = 0.0f;
        this.fromGame = z;
        this.viewport = viewport;
        this.app = gameState;
        this.touchManager = gameContext;
        this.parentScreen = screen;
        this.adManager = adManager;
        // Marks the store as open on the shared GameState; storeScreen is set to this at the end
        // of the constructor.
        gameState.storeOpen = true;
        this.gamePrefs = instance.activity.getSharedPreferences("play_games", 0);
        // Coins start from the play_games preferences, or 0 if never saved.
        this.coins = this.gamePrefs.getInt("coinsCollectedGP", 0);
        this.rewardOnly = z2;
        SharedPreferences sharedPreferences = gameState.activity.getSharedPreferences("in_app_billing_prefs", 0);
        this.itemContainer = new Container(this.y, this.x, 0.0f, 0.0f);
        // The container's starting x becomes the upper scroll bound, so the list can't be dragged
        // past where it started.
        this.maxScroll = this.itemContainer.x;
        // Offsets the screen by half of 1200 by 704 from the viewport centre, so a 1200 by 704
        // layout is centred.
        setPosition(viewport.getCenterX() - 600.0f, viewport.getCenterY() - 352.0f);
        this.backgroundEnabled = false;
        Container menuLayer = new MenuLayer(this, gameState.backgroundAtlas, gameContext);
        add(menuLayer);
        add(this.itemContainer);
        this.coinsLabel = new Label(600.0f, 650.0f, gameState.labelFont, gameState.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX" + String.valueOf(this.coins), gameState.gameContext);
        this.coinsLabel.setText(gameState.activity.getString(R.string.coins) + " " + String.valueOf(this.coins));
        add(this.coinsLabel);
        // The world index picks the menu layer's x in steps of 1250: 0 gives 2475, 1 gives 1225, 2
        // gives -25 and any other value gives -1275.
        if (i == 0) {
            menuLayer.setX(2475.0f);
        } else if (i == 1) {
            menuLayer.setX(1225.0f);
        } else if (i == 2) {
            menuLayer.setX(-25.0f);
        } else {
            menuLayer.setX(-1275.0f);
        }
        // i2 counts only the cards built, so skipped items leave no gap and cards sit at x 150,
        // 410, 670 and so on, while i4 stays the array index.
        int i2 = 0;
        for (int i4 = 0; i4 < this.productIds.length; i4++) {
            if (this.rewardOnly) {
                String s = this.productIds[i4];
                // In reward-only mode, null product ids are skipped; with the ids above, only
                // index 0, the rewarded video, has a non-null id, so it is the only card built.
                if (s == null || !s.equals("WATCH_VIDEO_REWARDED") && !this.productIds[i4].equals("mushroom")
                        && !this.productIds[i4].equals("flower") && !this.productIds[i4].equals("star")) {
                    continue;
                }
            }
            Container filledRect = new FilledRect(i2 * 260 + 150, 400.0f, 220.0f, 400.0f, this.touchManager);
            filledRect.setAlignment(Alignment.CENTER);
            filledRect.setAlpha(0.5f);
            this.itemContainer.add(filledRect);
            // Card contents are placed by fractions of the card height: icon at 4/6, title at 7/8,
            // price at 3/8 and buy button at 1/8, about 267, 350, 150 and 50 for a height of 400.
            AnimatedEntity animatedEntity = new AnimatedEntity(filledRect.width / 2.0f, (filledRect.height / 6.0f) * 4.0f, gameState.storeIconsRegion, this.touchManager);
            animatedEntity.frame = this.iconIndexes[i4];
            animatedEntity.setScale(1.4f, 1.4f);
            filledRect.add(animatedEntity);
            Label label3 = new Label(filledRect.width / 2.0f, (filledRect.height / 8.0f) * 7.0f, gameState.labelFont, this.itemTitles[i4], new LabelStyle(2, 0), this.touchManager);
            label3.setScale(0.7f, 0.7f);
            filledRect.add(label3);
            Label label4 = new Label(filledRect.width / 2.0f, (filledRect.height / 8.0f) * 3.0f, gameState.labelFont, this.itemPrices[i4], new LabelStyle(2, 0), this.touchManager);
            label4.setScale(0.7f, 0.7f);
            filledRect.add(label4);
            new Random();
            PurchaseButton purchaseButton = new PurchaseButton(this, filledRect.width / 2.0f, (filledRect.height / 8.0f) * 1.0f, gameState.buyButtonRegion, this.touchManager, i4, sharedPreferences);
            // Registered as a touch area of the screen in addition to being a child of the card.
            registerTouchArea(purchaseButton);
            filledRect.add(purchaseButton);
            // Recomputed for each card, so the last card sets it: a last card at x 1190 gives
            // -((1190 - 1200) + 150) = -140. With no cards built it keeps its default of 0.
            this.minScroll = -((filledRect.x - 1200.0f) + 150.0f);
            i2++;
        }
        ResumeButton resumeButton = new ResumeButton(this, gameState.cancelButtonRegion, this.touchManager);
        resumeButton.setScale(0.7f, 0.7f);
        registerTouchArea(resumeButton);
        add(resumeButton);
        gameState.storeScreen = this;
        layout();
    }

    @Override
    public final boolean onSceneTouch(TouchEvent motionEvent) {
        if (motionEvent.isDown()) {
            this.touchStartY = motionEvent.x;
            this.scrollStartY = this.itemContainer.x;
        } else if (motionEvent.isUp()) {
            // A touchStartY of 0 means no drag is in progress. Moves after a release are ignored,
            // and a press at exactly x 0 cannot start a drag either.
            this.touchStartY = 0.0f;
        } else if (motionEvent.action == 2) {
            // dragging scrolls the item list, clamped between its bounds
            if (this.touchStartY > 0.0f) {
                // The new x is the start x moved by the drag distance, e.g. container at 0, press
                // at 500 and move to 400 gives -100. Moves left of the start are clamped to
                // minScroll, and moves right of it to maxScroll.
                float f = this.scrollStartY - (this.touchStartY - motionEvent.x);
                if (f >= this.scrollStartY) {
                    this.itemContainer.setX(Math.min(f, this.maxScroll));
                } else {
                    this.itemContainer.setX(Math.max(f, this.minScroll));
                }
            }
        }
        return super.onSceneTouch(motionEvent);
    }
}
