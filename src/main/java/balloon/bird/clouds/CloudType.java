/*
 * Catalogue of eight cloud images, each with a texture file name and a pixel width and height,
 * plus a random pick that CloudPool uses to vary its clouds.
 */
package balloon.bird.clouds;

import balloon.bird.util.MathUtils;

public enum CloudType {

	/**
	 * Arguments are index, texture file, width and height; getWidth and getHeight return the last
	 * two.
	 */
	DEFAULT1(0, "cloud_1.png", 848, 133), DEFAULT2(1, "cloud_2.png", 580, 110), DEFAULT3(2, "cloud_3.png", 842, 146), DEFAULT4(3, "cloud_4.png", 634, 172), DEFAULT5(4, "cloud_5.png", 890, 152), DEFAULT6(
			5, "cloud_6.png", 677, 209), DEFAULT7(6, "cloud_7.png", 568, 110), DEFAULT8(7, "cloud_8.png", 719, 128);

	private final int		index;
	private String			textureName;
	private final int		width;
	private final int		height;

	private CloudType(final int pIndex, final String textureName, final int pWidth, final int pHeight) {
		this.index = pIndex;
		this.textureName = textureName;
		this.width = pWidth;
		this.height = pHeight;
	}

	public static CloudType random() {
		return pickRandom();
	}

	private static CloudType pickRandom() {
		// Values 1 to 8 map to DEFAULT1 to DEFAULT8 and anything else falls back to DEFAULT1, so
		// the pick is never null; a roll of 5 gives DEFAULT5.
		int num = MathUtils.randomInt(1, 8);

		switch (num) {
		case 1:
			return CloudType.DEFAULT1;
		case 2:
			return CloudType.DEFAULT2;
		case 3:
			return CloudType.DEFAULT3;
		case 4:
			return CloudType.DEFAULT4;
		case 5:
			return CloudType.DEFAULT5;
		case 6:
			return CloudType.DEFAULT6;
		case 7:
			return CloudType.DEFAULT7;
		case 8:
			return CloudType.DEFAULT8;

		default:
			return CloudType.DEFAULT1;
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
