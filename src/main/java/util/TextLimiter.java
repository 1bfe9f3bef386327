package util;

import android.text.InputFilter;
import android.widget.EditText;

/** Caps the length of an edit field's text. */
public class TextLimiter {

    /** Keeps the field's other filters and adds a cap of maxLength characters. */
    public static void setMaxLength(EditText editText, int maxLength) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] result = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, result, 0, filters.length);
        result[filters.length] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(result);
    }
}
