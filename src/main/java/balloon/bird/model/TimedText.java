/*
 * Text entity that stamps the wall-clock time in milliseconds when it is built, so callers can
 * measure how long it has existed.
 */
package balloon.bird.model;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TimedText extends Text {
	private final long creationTime;

	public TimedText(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		creationTime = System.currentTimeMillis();
	}
	
	public long getCreationTime() {
		return creationTime;
	}
}
