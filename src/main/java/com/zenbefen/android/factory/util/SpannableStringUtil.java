package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Coloured and marked texts of the community lists. */
public class SpannableStringUtil {
    /** The text with the characters from start to end in the colour. */
    public static SpannableString addColor(Context context, String text, int start, int end, int color) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** The grey text that stands for a post without a title. */
    public static SpannableString showNoTheme(Context context) {
        return addColor(context, "无主题", 0, 3, Color.parseColor("#999999"));
    }

    /**
     * Shows the title after its marks, each a word on its colour: 顶 (top), 精 (essence), 热 (hot),
     * 图 (pictures), 视频 (video).
     */
    public static void setIdentification(Context context, TextView view, String title, boolean isPicture, boolean isVideo,
                                         boolean isJing, boolean isRe, boolean isDing) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        mark(sb, isDing, "顶", 0xff4a90e2);
        mark(sb, isJing, "精", 0xfff5a623);
        mark(sb, isRe, "热", 0xffff3b30);
        mark(sb, isPicture, "图", 0xff7ed321);
        mark(sb, isVideo, "视频", 0xff9013fe);
        sb.append(title == null ? "" : title);
        view.setText(sb);
    }

    private static void mark(SpannableStringBuilder sb, boolean show, String word, int color) {
        if (!show) {
            return;
        }
        int start = sb.length();
        sb.append(word);
        sb.setSpan(new BackgroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.WHITE), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(" ");
    }
}
