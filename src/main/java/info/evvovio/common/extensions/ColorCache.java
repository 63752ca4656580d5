/*
 * Lazily created shared palette of fixed colour strings, returned as Android colour ints either at
 * random or by position.
 */
package info.evvovio.common.extensions;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ColorCache {
    private List<String> _Colors = new ArrayList<String>();
    private static ColorCache Current;

    public static ColorCache getCurrentInstance() {
        // The instance is built on first use. The constructor is also public, so separate palettes
        // can exist beside the shared one.
        if (Current == null) Current = new ColorCache();
        return Current;
    }

    public ColorCache() {
        _Colors.add("#ffff9700");
        _Colors.add("#ff8ac249");
        _Colors.add("#ffffe900");
        _Colors.add("#e61ce8b5");
        _Colors.add("#ffb8c4c9");
        _Colors.add("#e6ffbb00");
        _Colors.add("#e63fc3ff");

        _Colors.add("#e6a2a2a2");
        _Colors.add("#e6ff9700");
        _Colors.add("#ff1ce8b5");
        _Colors.add("#e68ac249");
        _Colors.add("#ff11c19f");
        _Colors.add("#e698abb4");
        _Colors.add("#fff4a800");
        _Colors.add("#ff8fa3ad");
    }

    public int GetRandomColor() {
        Random r = new Random();
        // nextInt(size) returns an index from 0 to size minus 1, so every entry can be chosen, and
        // a new Random is made on each call.
        int colorid = r.nextInt(_Colors.size());
        String color = _Colors.get(colorid);
        return Color.parseColor(color);
    }

    public int GetIndexedColor(int colorid) {
        // Index must be between 0 and size minus 1, otherwise List.get throws
        // IndexOutOfBoundsException. Each string is in #AARRGGBB form for Color.parseColor.
        String color = _Colors.get(colorid);
        return Color.parseColor(color);
    }
}
