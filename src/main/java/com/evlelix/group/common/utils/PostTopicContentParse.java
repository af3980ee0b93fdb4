/*
 * Converts post text with inline link markers of the form @URL(text)[address], @MP3(text)[address]
 * or @(text)[address] into coloured, optionally clickable spans, and back. parseContent replaces
 * each marker with its visible text, styles it, attaches a click handler and sorts the links into
 * two lists by marker kind. insertUrl writes a new marker at the cursor and re-parses the field.
 * deleteUrlSpans removes the rest of a link when an edit cuts into it. restoreUrlText puts each
 * raw marker back in place of its span. The custom colour span carries the raw marker that this
 * round trip depends on.
 */
package com.evlelix.group.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvator.forum.entity.BaseListItem;
import com.elvator.support.Fusion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostTopicContentParse {

    /**
     * deleteUrlSpans and restoreUrlText find links by this span type; rawText keeps the full
     * marker so restoreUrlText can put it back.
     */
    @SuppressLint("ParcelCreator")
    public static class UrlForegroundColorSpan extends ForegroundColorSpan {
        /**
         * 链接文本
         */
        private String text;
        /**
         * 链接地址
         */
        private String url;
        /**
         * 是否为第二种链接类型
         */
        private boolean otherType;
        /**
         * 原格式
         */
        private String rawText;

        public UrlForegroundColorSpan(int i) {
            super(i);
        }
    }

    /**
     * spansByType uses key 0 for URL and MP3 markers and key 1 for markers with no keyword; a key
     * is absent when its list would be empty.
     */
    public static class ParseResult {
        /**
         * 解析后的内容
         */
        private CharSequence text;
        private Map<Integer, List<BaseListItem>> spansByType;

        public CharSequence getText() {
            return text;
        }

        public Map<Integer, List<BaseListItem>> getSpansByType() {
            return spansByType;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setSpansByType(Map<Integer, List<BaseListItem>> map) {
            this.spansByType = map;
        }
    }

    public interface UrlClickListener {
        void onUrlClick(String text, String url);
    }

    /**
     * Falls back to the input itself when parseContent returns null because the content is empty.
     */
    public static CharSequence parseContentText(Context context, boolean isEditText, CharSequence charSequence, UrlClickListener urlClickListener) {
        ParseResult parseContent = parseContent(context, isEditText, charSequence, urlClickListener);
        return parseContent != null ? parseContent.getText() : charSequence;
    }

    public static ParseResult parseContent(Context context, boolean isEditText, CharSequence content, UrlClickListener urlClickListener) {
        if (Fusion.isEmpty(content)) {
            return null;
        }
        ParseResult parseResult = new ParseResult();
        List<BaseListItem> linkSpans = new ArrayList<>();
        List<BaseListItem> otherSpans = new ArrayList<>();
        Map<Integer, List<BaseListItem>> hashMap = new HashMap<>();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Group 1 is the keyword (URL, MP3 or none), group 2 the visible link text and group 3 the
        // address.
        Matcher matcher = Pattern.compile("@(URL|MP3|)\\((.*?)\\)\\[(.*?)\\]").matcher(content);
        // 已替换掉的字符数，用于把原文位置换算成替换后的位置
        int offset = 0;
        while (matcher.find()) {
            final boolean isOtherType = "".equals(matcher.group(1));
            final String linkText = matcher.group(2);
            String rawUrl = matcher.group(3);
            // A marker with an empty address is skipped and stays in the text as raw markup;
            // offset does not change, because nothing was replaced.
            if (Fusion.isEmpty(rawUrl)) {
                continue;
            }
            if (!rawUrl.startsWith("https:") && !rawUrl.startsWith("http:")) {
                rawUrl = "http://" + rawUrl;
            }
            final String url = rawUrl;
            // Example: in "Hi @URL(site)[a.com] x" the 17-character marker at index 3 becomes
            // "site" at 3..7, offset grows by 17 - 4 = 13, and a later marker found at original
            // index 30 is placed at 17.
            int start = matcher.start() - offset;
            int end = start + linkText.length();
            spannableStringBuilder.replace(matcher.start() - offset, matcher.end() - offset, linkText);
            offset += (matcher.end() - matcher.start()) - linkText.length();

            // The colour resource depends on the marker kind. If the colour is zero, no colour
            // span is added, so deleteUrlSpans and restoreUrlText will not see this link.
            final int color = android.support.v4.content.ContextCompat.getColor(context, isOtherType ? 2131099825 : 2131099758);
            if (color != 0) {
                UrlForegroundColorSpan urlForegroundColorSpan = new UrlForegroundColorSpan(color);
                urlForegroundColorSpan.text = linkText;
                urlForegroundColorSpan.url = url;
                urlForegroundColorSpan.otherType = isOtherType;
                urlForegroundColorSpan.rawText = matcher.group();
                spannableStringBuilder.setSpan(urlForegroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (urlClickListener != null) {
                spannableStringBuilder.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View view) {
                        // Clears the selection so a tap does not leave the link highlighted; the
                        // cast follows isEditText, so the flag must match the widget that shows
                        // the text.
                        Selection.removeSelection(isEditText ? ((EditText) view).getText() : (Spannable) ((TextView) view).getText());
                        urlClickListener.onUrlClick(linkText, url);
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        super.updateDrawState(textPaint);
                        // Keeps the link colour and turns off the default underline and fake bold
                        // of a clickable span.
                        textPaint.setColor(color);
                        textPaint.setUnderlineText(false);
                        textPaint.setFakeBoldText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!isOtherType) {
                linkSpans.add(new BaseListItem(linkText, url));
            } else {
                otherSpans.add(new BaseListItem(linkText, url));
            }
        }
        if (!Fusion.isEmpty(linkSpans)) {
            hashMap.put(Integer.valueOf(0), linkSpans);
        }
        if (!Fusion.isEmpty(otherSpans)) {
            hashMap.put(Integer.valueOf(1), otherSpans);
        }
        parseResult.setText(spannableStringBuilder);
        parseResult.setSpansByType(hashMap);
        return parseResult;
    }

    /**
     * Detaches the watcher so the deletions made inside deleteUrlSpans do not trigger it again,
     * then attaches it back; i and i2 are passed on as start and end.
     */
    public static boolean deleteUrlSpansSilently(EditText editText, TextWatcher textWatcher, CharSequence text, CharSequence newText, Editable editable, int i, int i2) {
        editText.removeTextChangedListener(textWatcher);
        boolean deleteUrlSpans = deleteUrlSpans(editText, text, newText, editable, i, i2);
        editText.addTextChangedListener(textWatcher);
        return deleteUrlSpans;
    }

    /**
     * text is the content before the edit and newText the content after; s is the editable being
     * changed, and start and end bound the removed range in the earlier text. Spans are read from
     * text, and each one handled is removed there so it is not matched again.
     */
    public static boolean deleteUrlSpans(EditText editText, CharSequence text, CharSequence newText, Editable s, int start, int end) {
        if (!TextUtils.isEmpty(newText) && !TextUtils.isEmpty(text)) {
            // Only a shortening edit between two SpannableStringBuilders is handled.
            if (!(newText instanceof SpannableStringBuilder) || !(text instanceof SpannableStringBuilder) || newText.length() >= text.length()) {
                return false;
            }
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) text;
            boolean removed = false;
            for (UrlForegroundColorSpan urlForegroundColorSpan : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), UrlForegroundColorSpan.class)) {
                boolean deleted;
                int spanStart = spannableStringBuilder.getSpanStart(urlForegroundColorSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(urlForegroundColorSpan);
                if (start == end && end <= spanEnd && end >= spanStart) {
                    // Single-point deletion inside or at the edge of a link: removes from the link
                    // start to one character before its end.
                    s.delete(spanStart, spanEnd - 1);
                    deleted = true;
                } else if (start <= spanStart && end >= spanEnd) {
                    // The removed range covered a whole link, so nothing more is deleted and no
                    // other span is checked.
                    return false;
                } else if (start <= spanStart && end > spanStart) {
                    // The range starts before the link and ends inside it: the link's tail now
                    // sits at start, e.g. link 5..10 with 3..7 removed leaves 3 characters,
                    // deleted as 3..6.
                    s.delete(start, start + spanEnd - end);
                    deleted = true;
                } else if (start >= spanEnd || end < spanEnd) {
                    // The range ends before the link's end or starts after it, so this link is
                    // left alone.
                    deleted = false;
                } else {
                    // The range starts inside the link and runs past its end: the link's head,
                    // from spanStart up to start, is deleted.
                    s.delete(spanStart, start);
                    deleted = true;
                }
                if (deleted) {
                    spannableStringBuilder.removeSpan(urlForegroundColorSpan);
                    removed = true;
                }
            }
            return removed;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when url is empty. The watcher is detached during the change so that inserting
     * and re-parsing do not trigger it.
     */
    public static void insertUrl(final Activity activity, final EditText editText, String urlText, String url, TextWatcher textWatcher, boolean isOtherType) {
        if (!TextUtils.isEmpty(url)) {
            editText.removeTextChangedListener(textWatcher);
            // e.g. urlText "Docs" and url "x.com" give "@URL(Docs)[x.com]", or "@(Docs)[x.com]"
            // when isOtherType is true.
            String urlStr = new StringBuilder().append("@").append(!isOtherType ? "URL" : "").append("(").append(urlText).append(")[").append(url).append("]").toString();
            int length = editText.length();
            int selectionEnd = editText.getSelectionEnd();
            editText.getText().insert(selectionEnd, urlStr);
            editText.setText(parseContentText(activity, true, editText.getText(), (linkText, linkUrl) -> GroupUtils.openUrl(activity, linkUrl)));
            // The field grows only by the visible link text, because parsing shortened the marker:
            // with 10 characters and the cursor at 4, inserting link "Docs" gives length 14, so
            // the cursor moves to 14 - 10 + 4 = 8, just after the link.
            editText.setSelection((editText.length() - length) + selectionEnd);
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Works in place on the given editable; empty input gives a new empty Editable, and an
     * editable that is not a SpannableStringBuilder comes back unchanged.
     */
    public static Editable restoreUrlText(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            return Editable.Factory.getInstance().newEditable("");
        }
        if (editable instanceof SpannableStringBuilder) {
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) editable;
            // Start and end are read again for each span, so earlier replacements that shift the
            // text do not put later ones in the wrong place.
            for (UrlForegroundColorSpan urlForegroundColorSpan : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), UrlForegroundColorSpan.class)) {
                editable.replace(spannableStringBuilder.getSpanStart(urlForegroundColorSpan), spannableStringBuilder.getSpanEnd(urlForegroundColorSpan), urlForegroundColorSpan.rawText);
            }
        }
        return editable;
    }
}
