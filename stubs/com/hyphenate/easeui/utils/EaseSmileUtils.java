// Stand-in for the EaseUI library's com.hyphenate.easeui.utils.EaseSmileUtils (the library is served by no registry).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the text codes of the emojicons in use (e.g. "[):]") into their pictures.
 */
public class EaseSmileUtils {

    private static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

    /**
     * Makes a text code show as the given drawable.
     */
    public static synchronized void addPattern(String emojiText, int icon) {
        emoticons.put(emojiText, icon);
    }

    public static synchronized Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        String plain = spannable.toString();
        for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
            String code = entry.getKey();
            int from = plain.indexOf(code);
            while (from >= 0) {
                spannable.setSpan(new ImageSpan(context, entry.getValue()), from, from + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = plain.indexOf(code, from + code.length());
            }
        }
        return spannable;
    }
}
