/*
 * Enumerates four extra kinds, each fixing an index, a texture file name and a width and height.
 * Only the name and size have getters. KETLEBELL is 111 by 158; the other three are all 270 high.
 */
package balloon.bird.model.extra;

/**
 * Index starts at 1 here, unlike the cloud and house types. Width and height go with the named
 * texture.
 */
public enum ExtraType {

	KETLEBELL(1, "kettlebell.png", 111,158), 
	
	NIGHT(2, "balloon_night.png", 140,270),
	MAGNET(3, "balloon_magnet.png", 140,270),
	GRAVITY(4, "balloon_gravity.png", 135,270);
	
	private final int		index;
	private String			textureName;
	private final int		width;
	private final int		height;
	

	private ExtraType(final int pIndex, final String textureName, final int pWidth, final int pHeight) {
		this.index = pIndex;
		this.textureName = textureName;
		this.width = pWidth;
		this.height = pHeight;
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
