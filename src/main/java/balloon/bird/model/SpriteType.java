/*
 * Kinds an ItemSprite can be tagged with, including three hat placements.
 */
package balloon.bird.model;

public enum SpriteType {
    BUTTON,
    SPRITE,
    HAT_ON_BIRD,
    HAT_PREVIEW,
    HAT_IN_GAME;
}
