// Stand-in for AndEngine's TexturePackLoader: reads a texture pack's XML from the assets and opens its image.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TexturePackLoader {
    private final AssetManager assets;

    public TexturePackLoader(AssetManager assets, TextureManager textureManager) {
        // The texture manager is ignored here, while AndEngine's loader keeps it to make and
        // register the pack's texture.
        this.assets = assets;
    }

    // Reads <texture file=".."> with <textureregion id=".." width=".." height=".."/> children (x and y
    // only matter for drawing). The image is assetBasePath + file; it is opened here, as AndEngine makes
    // the pack's texture while parsing, so a missing one is a TexturePackParseException too.
    public TexturePack loadFromAsset(String xmlPath, String assetBasePath) throws TexturePackParseException {
        TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
        String file = null;
        try (InputStream in = assets.open(xmlPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("texture")) {
                    file = parser.getAttributeValue(null, "file");
                } else if (parser.getName().equals("textureregion")) {
                    library.put(intAttribute(parser, "id"), new TexturePackTextureRegion(
                            intAttribute(parser, "width"), intAttribute(parser, "height")));
                }
            }
        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            throw new TexturePackParseException("Could not read " + xmlPath, e);
        }
        if (file == null) {
            throw new TexturePackParseException("No texture file in " + xmlPath);
        }
        try {
            AssetBitmapTextureAtlasSource.create(assets, assetBasePath + file);
        } catch (IllegalArgumentException e) {
            throw new TexturePackParseException("Could not open the image of " + xmlPath, e);
        }
        return new TexturePack(library);
    }

    private static int intAttribute(XmlPullParser parser, String name) {
        return Integer.parseInt(parser.getAttributeValue(null, name));
    }
}
