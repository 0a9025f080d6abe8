package com.cydetro.jiwen.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * EditText that drops emoji from whatever is typed or pasted; other text, including any filter
 * set in XML such as maxLength, works as usual.
 */
public class NoEmojiEditText extends AppCompatEditText {

    public NoEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // The new filter is appended after filters already set from XML, such as maxLength, so
        // those keep applying.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This stays null until the first emoji, so input without emoji is passed through
            // untouched.
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                // A surrogate pair is read as one code point. A lone half comes back as itself and
                // is dropped by the last range.
                int codePoint = Character.codePointAt(source, i);
                int len = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(end - start);
                        // This copies the text that came before the first emoji.
                        kept.append(source, start, i);
                    }
                } else if (kept != null) {
                    // min keeps a pair that crosses end from being copied past the range.
                    kept.append(source, i, Math.min(i + len, end));
                }
                i += len;
            }
            // null keeps the source unchanged
            return kept;
        }

        /**
         * These ranges also drop some plain symbols, such as U+2600 to U+27BF and the arrows in
         * U+2B00 to U+2BFF, even when they are not shown as emoji.
         */
        private static boolean isEmoji(int cp) {
            return (cp >= 0x1F000 && cp <= 0x1FAFF)   // emoticons, pictographs, flags, ...
                    || (cp >= 0x2600 && cp <= 0x27BF)  // misc symbols, dingbats
                    || (cp >= 0x2300 && cp <= 0x23FF)  // misc technical (watch, hourglass, ...)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)  // arrows and stars used as emoji
                    || (cp >= 0xE0020 && cp <= 0xE007F) // tag characters
                    || (cp >= 0xFE00 && cp <= 0xFE0F)  // variation selectors
                    || cp == 0x200D || cp == 0x20E3   // joiner, keycap
                    || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
                    || (cp >= 0xD800 && cp <= 0xDFFF); // lone surrogate halves
        }
    }
}
