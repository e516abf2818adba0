/*
 * Builds the list of collage styles for a photo count from one JSON asset, which each constructor
 * reads and parses in full. readStyles turns each style's frame entries into FrameItems that carry
 * the file's shared spacing. The photo-sized constructor first adds its own single-slot style, so
 * that style sits at index 0. The list is fixed after construction and getStyle and getCount only
 * read it; a count missing from the file leaves it empty. Read or parse failures surface as
 * IllegalStateException carrying the asset path.
 */
package app.collage.core.base.resource.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lib.photo.editor.media.collage.layout.FrameItem;

/**
 * The collage styles for a number of photos, read from the asset STYLES. That file holds the
 * default inner spacing and outer margin ("inner", "outer") and, per photo count, a list of
 * styles: {"radius": px, "frames": [...]}. A frame is {"rect": [l, t, r, b]} or
 * {"points": [x0, y0, x1, y1, ...]} in the 3060-unit template square, with an optional "mask"
 * asset; "corner" and "shadow" default to true without a mask, "line" to false.
 */
public class CollageManager {

    public static final String STYLES = "collage/styles.json";

    private final List<CollageStyle> styles = new ArrayList<>();

    public CollageManager(Context context, int count) {
        readStyles(readFile(context), count);
    }

    /**
     * For one photo of the given size: the first style is a single slot with the photo's
     * aspect ratio, centred in the square; the authored one-photo styles follow.
     */
    public CollageManager(Context context, int count, int width, int height) {
        // The photo's longest side is fitted to the template square. For 4000 x 3000 the width
        // fills the square and the height is three quarters of it, so left is 0 and top is one
        // eighth of the square.
        float scale = FrameItem.SIZE / Math.max(width, height);
        float w = width * scale;
        float h = height * scale;
        float left = (FrameItem.SIZE - w) / 2;
        float top = (FrameItem.SIZE - h) / 2;
        JSONObject file = readFile(context);
        List<FrameItem> frames = new ArrayList<>();
        // Corners run clockwise from top-left, the same order outline gives a rect. There is no
        // mask, corner and shadow are on and line is off, matching the file's default for a
        // maskless frame.
        frames.add(new FrameItem(new float[]{left, top, left + w, top, left + w, top + h, left, top + h},
                null, true, false, true, file.optInt("inner"), file.optInt("outer")));
        styles.add(new CollageStyle(frames, 0));
        readStyles(file, count);
    }

    /**
     * @return the style at index, or null past the end
     */
    public CollageStyle getStyle(int index) {
        if (index < 0 || index >= styles.size()) {
            return null;
        }
        return styles.get(index);
    }

    public int getCount() {
        return styles.size();
    }

    private void readStyles(JSONObject file, int count) {
        int inner = file.optInt("inner");
        int outer = file.optInt("outer");
        // Styles are keyed by the count as a string, so count 3 reads the array under "3".
        JSONArray list = file.optJSONObject("styles").optJSONArray(String.valueOf(count));
        // With no list for this count the styles stay as they are: empty for the first
        // constructor, or only the photo-shaped style for the second.
        if (list == null) {
            return;
        }
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject style = list.getJSONObject(i);
                JSONArray frameList = style.getJSONArray("frames");
                List<FrameItem> frames = new ArrayList<>();
                for (int j = 0; j < frameList.length(); j++) {
                    JSONObject frame = frameList.getJSONObject(j);
                    // optString with a null fallback returns null when "mask" is absent, and a
                    // null mask turns corner and shadow on by default.
                    String mask = frame.optString("mask", null);
                    frames.add(new FrameItem(outline(frame), mask,
                            frame.optBoolean("corner", mask == null), frame.optBoolean("line", false),
                            frame.optBoolean("shadow", mask == null), inner, outer));
                }
                styles.add(new CollageStyle(frames, style.optInt("radius")));
            }
        } catch (JSONException e) {
            // A style or frame entry of the wrong shape throws JSONException. It is wrapped with
            // the asset path, so a bad file makes construction fail outright.
            throw new IllegalStateException(STYLES, e);
        }
    }

    // corner points of a frame; a rect gives its four corners clockwise from top-left
    private static float[] outline(JSONObject frame) throws JSONException {
        JSONArray rect = frame.optJSONArray("rect");
        if (rect != null) {
            // Coordinates are read with getInt, so any fractional value in the file is truncated
            // to a whole unit.
            float l = rect.getInt(0), t = rect.getInt(1), r = rect.getInt(2), b = rect.getInt(3);
            return new float[]{l, t, r, t, r, b, l, b};
        }
        // Without "rect", "points" is required; its flat x, y list is copied value by value.
        JSONArray points = frame.getJSONArray("points");
        float[] out = new float[points.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = points.getInt(i);
        }
        return out;
    }

    private static JSONObject readFile(Context context) {
        try {
            InputStream in = context.getAssets().open(STYLES);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop, so the whole
                // asset is buffered before parsing.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 in one go, so a multi-byte character split across
                // two reads still comes out whole.
                return new JSONObject(bytes.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(STYLES, e);
        }
    }
}
