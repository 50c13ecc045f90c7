/*
 * States of the menu scene; button sprites act only in MAIN.
 */
package balloon.bird.ui.scenes;

enum SceneState {
    MAIN,
    MARKET,
    BUY_EXTRA,
    PURCHASE_STARS
}
