/*
 * Fixed catalogue of balloon kinds, each with an id, a texture file, a score weight, a width and a
 * height. randomType picks among the four default kinds only.
 */
package balloon.bird.model.balloon;

import balloon.bird.util.MathUtils;

public enum BalloonType {
	DEFAULT1(0,"balloon1.png", 10, 145, 270),
	DEFAULT2(1,"balloon2.png", 10, 165, 270),
	DEFAULT3(2,"balloon3.png", 10, 135, 270),
	DEFAULT4(3,"balloon4.png", 10, 140, 270),

	DANGER(6,"balloon_danger.png", 0, 147,270),
	HAT(7,"balloon_hat.png", 0, 140, 270);

	private final int id;

    private String textureName = null;
    private final int weight;
    private final int width;
    private final int height;

	BalloonType(int id, String textureName, int weight, int width, int height){
		this.id = id;
		this.textureName = textureName;
		this.weight = weight;
		this.width = width;
		this.height = height;
	}

	public static BalloonType randomType() {
		// randomInt includes both bounds, so the range 1 to 4 gives each default kind a
		// one-in-four chance.
		switch (MathUtils.randomInt(1, 4)) {
		case 1: return BalloonType.DEFAULT1;
		case 2: return BalloonType.DEFAULT2;
		case 3: return BalloonType.DEFAULT3;
		case 4: return BalloonType.DEFAULT4;
		}
		
		return BalloonType.DEFAULT1;
	}

	public int getWeight() {
		return weight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getTextureName() {
		return textureName;
	}
}
