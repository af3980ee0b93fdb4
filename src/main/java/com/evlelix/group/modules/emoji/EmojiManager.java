/*
 * Loads emoji images from the app's "emoji" asset folder and renders bracketed tokens in text as
 * inline images. getEmojis scans the folder once and caches the list, which findEmoji searches by
 * name. loadBitmap decodes images through an LRU cache, and showEmojis rewrites a TextView's text
 * with ImageSpans. insertEmoji and deleteBackward edit an EditText as plain text, then call
 * showEmojis to render it again with the cursor kept in place.
 */
package com.evlelix.group.modules.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiManager {

    /**
     * Lazily matches the shortest non-space run between brackets, so "[a][b]" gives "[a]" and
     * "[b]", while "[a b]" gives nothing. The match includes the brackets and is compared with
     * full emoji names.
     */
    private static final Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");
    /**
     * With LruCache's default entry size of 1, this limit counts bitmaps, not bytes.
     */
    private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(8 * 1024 * 1024);
    private static List<Emoji> emojiCache;

    /**
     * Synchronized so that concurrent first calls build the list once. Files are sorted by name so
     * the grid order is stable, and the file starting with "[删除]" is left out. An IOException
     * yields an empty list, which is then cached for good.
     */
    public static synchronized List<Emoji> getEmojis(Context context) {
        if (emojiCache != null) return emojiCache;
        List<Emoji> emojis = new ArrayList<>();
        try {
            String[] files = context.getAssets().list("emoji");
            if (files != null) {
                Arrays.sort(files);
                for (String file : files) {
                    if (file.endsWith("@2x.png") && !file.startsWith("[删除]")) {
                        // Example: "[smile]@2x.png" gives the name "[smile]" and the path
                        // "emoji/[smile]@2x.png".
                        emojis.add(new Emoji(stripSuffix(file), "emoji/" + file));
                    }
                }
            }
        } catch (IOException ignored) {
        }
        emojiCache = Collections.unmodifiableList(emojis);
        return emojiCache;
    }

    private static boolean hasEmoji(Context context, String name) {
        return findEmoji(context, name) != null;
    }

    /**
     * Cached by name. A failed decode returns null and is not cached, so it is tried again on the
     * next call.
     */
    public static Bitmap loadBitmap(Context context, Emoji emoji) {
        Bitmap cached = bitmapCache.get(emoji.getName());
        if (cached != null) return cached;
        try (InputStream stream = context.getAssets().open(emoji.getPath())) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap != null) bitmapCache.put(emoji.getName(), bitmap);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public static void insertEmoji(EditText editText, Emoji emoji) {
        // A selection of -1 is clamped to 0, and the end is never before the start; the selected
        // text is replaced by the emoji's name.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        editText.getText().replace(start, end, emoji.getName());
        showEmojis(editText, editText.getText().toString(), true);
    }

    /**
     * Removes one token before the cursor. Example: for "hi[smile]" with the cursor at 9, the
     * character at 8 is ']', '[' is at 2 and "[smile]" is known, so 2..9 is deleted. For an
     * unknown bracket text, only ']' is removed.
     */
    public static void deleteBackward(EditText editText) {
        int selection = editText.getSelectionStart();
        if (selection <= 0) return;
        String text = editText.getText().toString();
        int deleteStart = selection - 1;
        if (text.charAt(deleteStart) == ']') {
            int bracketStart = text.lastIndexOf('[', deleteStart);
            if (bracketStart >= 0
                    && hasEmoji(editText.getContext(), text.substring(bracketStart, selection))) {
                deleteStart = bracketStart;
            }
        } else if (deleteStart > 0 && Character.isLowSurrogate(text.charAt(deleteStart))
                && Character.isHighSurrogate(text.charAt(deleteStart - 1))) {
            deleteStart--;
        }
        editText.getText().delete(deleteStart, selection);
        showEmojis(editText, editText.getText().toString(), true);
    }

    public static void showEmojis(TextView textView, String text, boolean keepSelection) {
        if (text == null) text = "";
        // Read before setText, which resets the cursor; it is restored afterwards, clamped to the
        // new length.
        int selection = keepSelection && textView instanceof EditText
                ? ((EditText) textView).getSelectionStart() : -1;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            Emoji emoji = findEmoji(textView.getContext(), matcher.group());
            // Unknown tokens and images that fail to decode stay as plain text.
            if (emoji == null) continue;
            Bitmap bitmap = loadBitmap(textView.getContext(), emoji);
            if (bitmap == null) continue;
            Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
            // At least the line height and at least 22 dp.
            int size = Math.max(textView.getLineHeight(), dpToPx(textView.getContext(), 22));
            drawable.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        if (selection >= 0 && textView instanceof EditText) {
            ((EditText) textView).setSelection(Math.min(selection, builder.length()));
        }
    }

    /**
     * A linear scan; names compare exactly, brackets included.
     */
    private static Emoji findEmoji(Context context, String name) {
        for (Emoji emoji : getEmojis(context)) {
            if (emoji.getName().equals(name)) return emoji;
        }
        return null;
    }

    private static String stripSuffix(String fileName) {
        int index = fileName.indexOf("@2x.png");
        // Requiring index > 0 keeps a file named just "@2x.png" from getting an empty name.
        return index > 0 ? fileName.substring(0, index) : fileName;
    }

    private static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * An immutable name and asset path; the constructor is package-private, so instances are built
     * only inside this package.
     */
    public static final class Emoji {
        private final String name;
        private final String path;

        Emoji(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }
    }
}
