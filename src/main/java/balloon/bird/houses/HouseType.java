/*
 * Catalogue of five background house images with texture file names and pixel sizes, all 874
 * pixels high, plus a random pick that HousePool uses for variety.
 */
package balloon.bird.houses;

import balloon.bird.util.MathUtils;

public enum HouseType {

	DEFAULT1(0, "house_2.png", 2059, 874), DEFAULT2(1, "house_3.png", 1842, 874), 
	DEFAULT3(2, "house_4.png", 2074, 874), 
	DEFAULT4(3, "house_5.png", 2071, 874),
	DEFAULT5(3, "house_1.png", 2026, 874);

	private final int		index;
	private String			textureName;
	private final int		width;
	private final int		height;

	private HouseType(final int pIndex, final String textureName, final int pWidth, final int pHeight) {
		this.index = pIndex;
		this.textureName = textureName;
		this.width = pWidth;
		this.height = pHeight;
	}

	public static HouseType random() {
		return pickRandom();
	}

	private static HouseType pickRandom() {
		// Rolls 1 to 5 map to DEFAULT1 to DEFAULT5 in order, so a roll of 5 gives house_1.png; any
		// other value falls back to DEFAULT1.
		int num = MathUtils.randomInt(1, 5);

		switch (num) {
		case 1:
			return HouseType.DEFAULT1;
		case 2:
			return HouseType.DEFAULT2;
		case 3:
			return HouseType.DEFAULT3;
		case 4:
			return HouseType.DEFAULT4;
		case 5:
			return HouseType.DEFAULT5;
		default:
			return HouseType.DEFAULT1;
		}

	}

	public String getTextureName() {
		return textureName;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

}
