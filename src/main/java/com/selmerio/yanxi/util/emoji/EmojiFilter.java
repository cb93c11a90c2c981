/*
 * Converts message text between a storable form and a displayable one. getString escapes each
 * UTF-16 unit that isEmojiCharacter flags as {hex}. getEmoji reverses that escape, then overlays
 * image spans on bracketed tags. The tags are resolved twice on the same builder: first by
 * reflection on R.drawable fields named emoji_ plus the tag, then through the MsgFaceUtils
 * name-to-resource arrays. The single-drawable getString overload stands apart from that pipeline.
 */
package com.selmerio.yanxi.util.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.selmerio.yanxi.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilter {
    //check whether the given character is emoji or not
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for control characters other than tab, LF and CR, for surrogate units
        // 0xD800–0xDFFF and for 0xFFFE–0xFFFF. The last clause is always true for a char. So
        // U+1F60A, stored as D83D DE0A, is flagged one unit at a time.
        return codePoint != 0x0 && codePoint != 0x9 && codePoint != 0xA &&
                codePoint != 0xD && (codePoint < 0x20 || codePoint > 0xD7FF) &&
                (codePoint < 0xE000 || codePoint > 0xFFFD)
                && (codePoint < 0x10000 || codePoint > 0x10FFFF);
    }

    private static SpannableStringBuilder getBiaoQing(final Context context, String content) {
        SpannableStringBuilder formatStr = new SpannableStringBuilder(content);

        String reg = "\\[(.*?)\\]";    //正则表达式，用来判断消息内是否有表情
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(content);    //匹配输入的消息中的表情
        Class drawable = R.drawable.class;
        while (matcher.find()) {    //如果能找到表情
            String tempText = matcher.group().toString();    //拿到找到的表情的字符串
            // Strips the brackets and adds the emoji_ prefix, so "[smile]" looks up the field
            // emoji_smile. A missing field throws, the exception is caught, and the tag stays as
            // text.
            String emojiName = "emoji_" + tempText.substring(1, tempText.length() - 1);
            try {
                Field field = drawable.getDeclaredField(emojiName);
                int resId = field.getInt(null);
                Drawable mDrawable = context.getResources().getDrawable(resId);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(mDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                // The span covers the whole tag, brackets included, so the image hides it on
                // screen while the underlying text is unchanged.
                formatStr.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formatStr;
    }

    private static SpannableStringBuilder getBiaoQing2(Context context, SpannableStringBuilder formatStr) {
        String content = formatStr.toString();

        int count = MsgFaceUtils.faceImgNames.length;    //表情的数量
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            map.put(MsgFaceUtils.faceImgNames[i], MsgFaceUtils.faceImgs[i]);
        }

        String reg = "\\[(.*?)\\]";    //正则表达式，用来判断消息内是否有表情
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(content);    //匹配输入的消息中的表情
        while (matcher.find()) {    //如果能找到表情
            String result = matcher.group().toString();    //拿到找到的表情的字符串

            // Keys include the brackets. An unlisted tag gives null, whose unboxing in getDrawable
            // throws and is caught, so that tag stays plain.
            Integer resId = map.get(result);
            Resources resources = context.getResources();
            try {
                Drawable mDrawable = resources.getDrawable(resId);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(mDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                formatStr.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formatStr;
    }

    public static SpannableStringBuilder getEmoji(Context context, String msg) {
        SpannableStringBuilder formatStr;

        // 匹配这种形式的：{十六进制字符码}
        String reg = "\\{(.*?)\\}";    //正则表达式，用来判断消息内是否有表情
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(msg);    //匹配输入的消息中的表情
        while (matcher.find()) {    //如果能找到表情
            String result = matcher.group().toString();    // 拿到找到的表情的字符串

            String s = result.substring(1, result.length() - 1);

            try {
                // The cast keeps only 16 bits, so each escape must hold a single UTF-16 unit, as
                // getString writes them; {d83d}{de0a} rebuilds one surrogate pair. Content that is
                // not hex throws and is left in place.
                char ch = (char) Integer.parseInt(s, 16);
                String s2 = String.valueOf(ch);

                // replace swaps every copy of this escape at once. The matcher still scans the
                // original msg, so repeated escapes find nothing left to replace.
                msg = msg.replace(result, s2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Decoding runs first so that span offsets refer to the final text.
        formatStr = getBiaoQing(context, msg);
        formatStr = getBiaoQing2(context, formatStr);

        return formatStr;
    }

    public static String getString(String msg) {
        String result = "";

        int len = msg.length();
        for (int i = 0; i < len; i++) {
            char codePoint = msg.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                // toHexString writes lowercase with no padding, so 0xD83D becomes {d83d}, which
                // getEmoji parses back.
                String s = "{" + Integer.toHexString(codePoint) + "}";
                result = result + s;
            } else {
                result = result + codePoint;
            }
        }
        return result;
    }

    public static SpannableString getString(Context context, String content, int emoji) {
        SpannableString spannableString = new SpannableString(content);
        Drawable drawable = context.getResources().getDrawable(emoji);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // One drawable spans all of content, so the whole string shows as a single image. Empty
        // content gives a zero-length span.
        spannableString.setSpan(span, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
