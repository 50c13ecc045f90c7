/*
 * Catalogue of hats with a display name, a price, a texture id, the hat image size, a head
 * position and a body size; NO_HAT is the free entry with texture id "0" and a zero image size.
 */
package balloon.bird.hats;

public enum HatType {
	/**
	 * Arguments follow the constructor order: name, price, texture id, image width and height,
	 * head x and y, body width and height; CROWN's headY is negative.
	 */
	BANDAN("Rebel", 60, "1", 164, 136, 96, 181, 88, 66), HIPSTERHAT("Russian bully", 150, "2", 380, 123, 169, 190, 122, 65), COWBOYHAT("Archeologist", 210, "3", 360, 60, 129, 164, 122, 56), SNAPBACK(
			"Tought guy", 320, "4", 226, 127, 104, 216, 98, 61), CROWN("K1ng", 1499, "5", 414, -50, 162, 146, 130, 38), USHANKA(
			"Severe man", 400, "6", 314, 112, 164, 115, 110, 65), NO_HAT("Red bird", 0, "0", 0,0, 160, 120,0,0);

	/**
	 * Package-visible, and assigned only by the constructor in this code.
	 */
	String	displayName;
	int		price;
	String textureId;
	int 	imageWidth;
	int		imageHeight;
	int 	headX;
	int		headY;
	int		bodyWidth;
	int     bodyHeight;
	
	
	HatType(String name, int price, String textureId, 
			int imageWidth, int imageHeight, 
			int headX, int headY, 
			int bodyWidth, int bodyHeight) {
		this.displayName = name;
		this.price = price;
		this.textureId = textureId;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.headX = headX;
		this.headY = headY;
		this.bodyWidth = bodyWidth;
		this.bodyHeight = bodyHeight;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public int getPrice() {
		return price;
	}

	public String getTextureId() {
		return textureId;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}
	
	public int getHeadX() {
		return headX;
	}

	public int getHeadY() {
		return headY;
	}
	
	public int getBodyWidth() {
		return bodyWidth;
	}

	public int getBodyHeight() {
		return bodyHeight;
	}

}
