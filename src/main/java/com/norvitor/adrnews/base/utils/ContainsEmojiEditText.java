/*
 * Adds one input filter after any existing ones, so that every insertion into the field passes
 * through it. The filter walks the inserted text by code point. At the first emoji it starts a
 * copy holding everything before it, then appends only non-emoji code points. If no emoji was
 * found it returns null, which keeps the insertion unchanged; otherwise the copy replaces the
 * insertion and a short toast is shown.
 */
package com.norvitor.adrnews.base.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 不能输入表情符号的输入框
 * Emoji typed or pasted are dropped, with a short notice; all other text is kept.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        initFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    private void initFilter() {
        InputFilter[] old = getFilters();
        // Copying the current filters keeps the ones already set, for example from XML attributes.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                int i = start;
                while (i < end) {
                    // Reading by code point keeps a surrogate pair together, so a two-char emoji
                    // is dropped whole, and the index advances past both chars.
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            // The copy is made only when an emoji is found. For the input a, b,
                            // emoji, c, the copy starts as "ab" and ends as "abc".
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(source, i, i + count);
                    }
                    i += count;
                }
                if (kept == null) {
                    return null;
                }
                Toast.makeText(getContext(), "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                return kept.toString();
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // technical (watch, hourglass)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows, stars
                || codePoint == 0xFE0F || codePoint == 0x200D || codePoint == 0x20E3;
    }
}
