package app.calc;

import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

public final class DecimalInputFilter extends NumberKeyListener {
    public char decimalSeparator;
    public boolean extendedKeyboard;

    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {
        int sep = -1;
        int neg = -1;
        int len = 0;

        // The base filter first drops characters not in getAcceptedChars. All later checks run on
        // its result.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        len = dest.length();

        /*
         * Find out if the existing text has '-' or decimal separator characters.
         */

        for (int i = 0; i < dstart; i++) {
            char c = dest.charAt(i);

            if (c == '-') {
                neg = i;
            } else if (c == decimalSeparator) {
                sep = i;
            }
        }

        // A '-' after the replaced range means the new text would land before the sign, so the
        // whole insertion is rejected.
        for (int i = dend; i < len; i++) {
            char c = dest.charAt(i);

            if (c == '-') {
                return "";  // Nothing can be inserted in front of a '-'.
            }
            if (c == decimalSeparator) {
                sep = i;
            }
        }

        /*
         * If it does, we must strip them out from the source.
         * In addition, '-' must be the very first character,
         * and nothing can be inserted before an existing '-'.
         * Go in reverse order so the offsets are stable.
         */

        SpannableStringBuilder stripped = null;

        // Reverse order keeps the indexes of characters not yet visited valid after each delete.
        // Because of this, the last separator wins: pasting "1.2.3" into an empty field gives
        // "12.3".
        for (int i = end - 1; i >= start; i--) {
            char c = source.charAt(i);
            boolean strip = false;

            if (c == '-') {
                // Only allowed at very beginning of field.

                if (i == start && dstart == 0 && neg < 0) {
                    neg = i;
                } else {
                    strip = true;
                }
            } else if (c == decimalSeparator) {
                if (sep < 0) {
                    sep = i;
                } else {
                    strip = true;
                }
            }

            if (strip) {
                if (end == start + 1) {
                    return "";  // Only one character, and it was stripped.
                }

                if (stripped == null) {
                    stripped = new SpannableStringBuilder(source,
                            start, end);
                }

                stripped.delete(i - start, i + 1 - start);
            }
        }

        // Returning null tells the framework to accept the source unchanged.
        if (stripped != null) {
            return stripped;
        } else if (out != null) {
            return out;
        } else {
            return null;
        }
    }

    @Override
    public int getInputType() {
        return extendedKeyboard ? InputType.TYPE_CLASS_PHONE |
                InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_NUMBER_FLAG_SIGNED :
                InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL |
                        InputType.TYPE_NUMBER_FLAG_SIGNED;
    }

    @Override
    public char[] getAcceptedChars() {
        return new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                '-',
                decimalSeparator,
        };
    }
}
