/*
 * Static helpers used across the app: clipboard copy and paste through the application context,
 * emptiness checks over strings, lists and maps, text abstracts, a placeholder for blank text,
 * integer checks and fastjson parsing. isEmpty is the shared check the other helpers build on, so
 * its rules decide what counts as blank for them.
 */
package com.elvator.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.toast.ToastUtils;

import java.util.List;
import java.util.Map;

public class Fusion {

    /**
     * Puts text on the system clipboard under the label "DmNewGroup" and then shows a toast saying
     * it was copied; it needs DMGroupApp's context to be available.
     */
    public static void copyText(String text) {

        ClipboardManager clipboard = (ClipboardManager) DMGroupApp.getContext().
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("DmNewGroup", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showError("已复制");
    }

    /**
     * The first len characters of content, or content itself when it is empty or no longer.
     */
    public static String getAbstract(String content, int len) {
        if (isEmpty(content) || content.length() <= len) {
            return content;
        }
        return content.substring(0, len);
    }

    /**
     * Returns the placeholder "无" only for null or zero-length input, so a string of spaces comes
     * back unchanged.
     */
    public static String getEmptyText(String str) {
        return Fusion.isEmpty(str) ? "无" : str;
    }
    
    /**
     * Only String, List and Map are inspected; null counts as empty, and any other object,
     * including an empty array or Set, counts as non-empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        
        if (obj instanceof String) {
            return ((String)obj).length() == 0;
        }
        else if (obj instanceof List<?>) {
            return ((List<?>)obj).isEmpty();
        }
        else if (obj instanceof Map<?,?>) {
            return ((Map<?,?>)obj).isEmpty();
        }
        return false;
    }
    
    /**
     * Parses a JSON array into a list of clazz; null for null or empty json.
     */
    public static <T> List<T> getList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /**
     * Parses a JSON object into a clazz; null for null or empty json.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Example: "42" and "-7" give true, while "4.2", " 42" and out-of-range "3000000000" give
     * false because parseInt throws.
     */
    public static boolean isInteger(String val) {
        if (isEmpty(val)) return false;
        
        try {
            Integer.parseInt(val);
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }
    
    /**
     * Returns the first clipboard item as text, or "" when there is no clipboard service, no clip,
     * no items or no text, so the result is never null.
     */
    public static String paste() {
        ClipboardManager clipboard = (ClipboardManager) DMGroupApp.getContext().
                getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip() 
                && clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            String content = text == null ? "" : text.toString();
            if (!Fusion.isEmpty(content))
                return content;
            return "";
        }
        else {
            return "";
        }
    }
}
