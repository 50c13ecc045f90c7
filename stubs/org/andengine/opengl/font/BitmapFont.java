// Stand-in for AndEngine's BitmapFont: an AngelCode BMFont (.fnt, text format) read from the assets; measures text by its glyph advances.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class BitmapFont implements IFont {
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S*)");

    private final AssetManager assets;
    private final List<String> pages = new ArrayList<>();
    private final Map<Integer, Integer> advances = new HashMap<>();
    private float lineHeight;

    // Reads the "common" (lineHeight), "page" (file, relative to the .fnt) and "char" (id, xadvance) lines.
    public BitmapFont(TextureManager textureManager, AssetManager assets, String path) {
        this.assets = assets;
        String folder = path.substring(0, path.lastIndexOf('/') + 1);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assets.open(path), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                Map<String, String> attributes = new HashMap<>();
                Matcher m = ATTRIBUTE.matcher(line);
                while (m.find()) {
                    attributes.put(m.group(1), m.group(2).replace("\"", ""));
                }
                if (line.startsWith("common ")) {
                    lineHeight = Integer.parseInt(attributes.get("lineHeight"));
                } else if (line.startsWith("page ")) {
                    pages.add(folder + attributes.get("file"));
                } else if (line.startsWith("char ")) {
                    advances.put(Integer.parseInt(attributes.get("id")), Integer.parseInt(attributes.get("xadvance")));
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("Failed to load the bitmap font " + path, e);
        }
    }

    // Opens each page image; a missing one fails here.
    public void load() {
        for (String page : pages) {
            AssetBitmapTextureAtlasSource.create(assets, page);
        }
    }

    @Override
    public float getLineHeight() {
        return lineHeight;
    }

    // The sum of the glyph advances; a character without a glyph adds nothing.
    @Override
    public float getTextWidth(CharSequence text) {
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += advances.getOrDefault((int) text.charAt(i), 0);
        }
        return width;
    }
}
