/*
 * Lazily built singleton that reads the emoji table from the raw resource once. It keeps a
 * code-to-drawable map for rendering and a paged list for the picker. getExpressionString finds
 * bracketed codes in text and covers known ones with image spans, and addFace wraps a single code
 * as an image for the input box. Each page holds PAGE_SIZE emojis, padded with blanks, plus a
 * trailing delete key, making 21 cells.
 */
package com.example.facedemo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.alratix.yuiop.R;
import com.priromex.phone.MyApplicationDiary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：表情表从应用自带的 res/raw/emoji 读入（每行 "图片名,[代码]"），
 * 文字里的 [代码] 换成图片
 */
public class FaceConversionUtil {

    /**
     * 每页表情个数，每页最后一格是删除键
     */
    private static final int PAGE_SIZE = 20;

    private static FaceConversionUtil mFaceConversionUtil;

    /**
     * 表情代码对应的图片资源
     */
    private HashMap<String, Integer> emojiMap = new HashMap<>();

    /**
     * 分页后的表情，每页 PAGE_SIZE 个加一个删除键
     */
    public List<List<ChatEmoji>> emojiLists = new ArrayList<>();

    private FaceConversionUtil() {
    }

    /**
     * Synchronized so that concurrent first calls create and load only one instance. The table is
     * read with the application context.
     */
    public static synchronized FaceConversionUtil getInstace() {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil();
            mFaceConversionUtil.getFileText(MyApplicationDiary.getMyApplicationDiary());
        }
        return mFaceConversionUtil;
    }

    /**
     * 把文字中的表情代码换成图片
     */
    public SpannableString getExpressionString(Context context, CharSequence str) {
        // 保留原有的样式（如 Html.fromHtml 的链接、粗体）
        SpannableString spannableString = new SpannableString(str);
        // Matches "[", then one or more characters that are not brackets, then "]". In "[[a]" only
        // "[a]" matches, and codes missing from emojiMap stay as plain text.
        Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(spannableString);
        while (matcher.find()) {
            Integer resId = emojiMap.get(matcher.group());
            if (resId != null) {
                // The span only changes how the code is drawn; the characters of the code stay in
                // the text.
                spannableString.setSpan(new ImageSpan(getDrawable(context, resId)), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 一个表情代码的图片文字，用来插入输入框
     */
    public SpannableString addFace(Context context, int imgId, String spannableString) {
        SpannableString spannable = new SpannableString(spannableString);
        spannable.setSpan(new ImageSpan(getDrawable(context, imgId)), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Every image is scaled to a 20dp square, for example 40 px at density 2.0, whatever its
        // natural size.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * 读取表情表并分页
     */
    private void getFileText(Context context) {
        List<ChatEmoji> emojis = new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.emoji);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a comma are skipped. Everything after the first comma, trimmed, is
                // the code.
                int comma = line.indexOf(',');
                if (comma < 0) {
                    continue;
                }
                String fileName = line.substring(0, comma).trim();
                String character = line.substring(comma + 1).trim();
                // Finds the drawable by file name. A name with no drawable gives 0 and is left out
                // of both the map and the pages.
                int resId = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
                if (resId != 0) {
                    // If a code appears twice, the map keeps the later image, but the pages list
                    // both entries.
                    emojiMap.put(character, resId);
                    emojis.add(new ChatEmoji(resId, character));
                }
            }
        } catch (IOException e) {
            // A read error keeps the entries parsed before it and still builds pages from them.
            e.printStackTrace();
        }
        // With 45 emojis, pages get 20, 20 and 5, the last padded with 15 blanks, and each page
        // then ends with a delete key. An empty table gives no pages.
        for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
            // subList is copied so that padding the page leaves emojis untouched.
            List<ChatEmoji> page = new ArrayList<>(emojis.subList(start, Math.min(start + PAGE_SIZE, emojis.size())));
            // 末页补空格子，删除键总在右下角
            while (page.size() < PAGE_SIZE) {
                page.add(new ChatEmoji(0, ""));
            }
            page.add(new ChatEmoji(R.id.face_del_icon, ""));
            emojiLists.add(page);
        }
    }
}
