/*
 * Accepts only non-empty text of CJK ideographs U+4E00–U+9FA5, ASCII letters, digits and _^()*&%$-
 * symbols.
 */
package com.selmerio.yanxi.validation;

import java.util.regex.Pattern;

public final class InputValidator {

    public static final InputValidator INSTANCE = new InputValidator();

    private InputValidator() {
    }

    public boolean isValidText(String str) {
        return Pattern.matches("^[\u4e00-\u9fa5A-Za-z0-9_\\^\\(\\)\\*&%$-]+$", str);
    }
}
