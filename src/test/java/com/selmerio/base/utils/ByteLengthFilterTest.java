/*
 * Checks that ByteLengthFilter(5) counts a Latin letter as one byte and a Chinese character as
 * two. Setting "ab嫣汐" keeps "ab嫣" (4 bytes), one more letter fits to make 5, and a further letter
 * is dropped.
 */
package com.selmerio.base.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ByteLengthFilterTest {

    @Test
    public void capsTypedTextAtTheByteLimitCountingChineseAsTwo() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new ByteLengthFilter(5)});
        edit.setText("ab嫣汐");
        assertEquals("ab嫣", edit.getText().toString());
        edit.getText().append("c");
        assertEquals("ab嫣c", edit.getText().toString());
        edit.getText().append("d");
        assertEquals("ab嫣c", edit.getText().toString());
    }
}
