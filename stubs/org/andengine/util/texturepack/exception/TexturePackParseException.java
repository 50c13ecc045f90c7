// Stand-in for AndEngine's TexturePackParseException: a texture pack whose XML or image could not be read.
package org.andengine.util.texturepack.exception;

public class TexturePackParseException extends Exception {
    public TexturePackParseException(String message) {
        super(message);
    }

    public TexturePackParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
