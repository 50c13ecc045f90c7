/*
 * Four house textures with their pixel sizes, and a random choice among them.
 */
package balloon.bird.houses;

import balloon.bird.util.MathUtils;

public enum HouseVariant {

	HOUSE("strong_house.png", 625, 674), 
	HOUSE1("physic_house2.png", 573, 614), 
	HOUSE2("physic_house3.png", 700, 898),
	HOUSE3("physic_house4.png", 1151, 705);

	private String	textureName;
	private int		width;
	private int		height;

	private HouseVariant(String textureName, int width, int height) {
		this.textureName = textureName;
		this.width = width;
		this.height = height;
	}

	public static HouseVariant random() {
		// Rolls 1 to 4 select HOUSE through HOUSE3 in declaration order; any other result from
		// randomInt returns HOUSE, so the method never yields null.
		int num = MathUtils.randomInt(1, 4);

		switch (num) {
		case 1:
			return HOUSE;
		case 2:
			return HOUSE1;
		case 3:
			return HOUSE2;
		case 4:
			return HOUSE3;

		default:
			return HOUSE;
		}

	}

	public String getTextureName() {
		return textureName;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
