// Stand-in for AndEngine's IBackground: what a scene is given to draw behind its children.
package org.andengine.entity.scene.background;

public interface IBackground {
}
