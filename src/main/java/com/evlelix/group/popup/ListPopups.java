/*
 * Shows a list popup as a dropdown under an anchor view, and builds its entries from string
 * resource ids with createListItems. Each entry's entity is its resource id as an Integer.
 * showListPopup casts that entity back and passes it to the callback along with the adapter's
 * second argument and the window. The caller can then act on the choice and dismiss the popup
 * itself.
 */
package com.evlelix.group.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.R;
import com.evlelix.group.common.adapter.BaseListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListPopups {
    /**
     * 显示列表弹窗
     * @param activity 上下文
     * @param items 列表项数据
     * @param callback 选中回调，参数为选中项的id和弹窗对象
     * @return 弹窗对象
     */
    public static PopupWindow showListPopup(View anchor, Activity activity, List<BaseListItem> items,
                                       rx.functions.Action3<Integer, Integer, PopupWindow> callback) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.popup_list, null);
        PopupWindow window = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        RecyclerView listView = (RecyclerView) popupView.findViewById(R.id.list_view);

        // The cast assumes every item's entity is an Integer, as createListItems makes it. The
        // window is not dismissed here, so closing it is up to the callback.
        BaseListItemAdapter adapter = new BaseListItemAdapter(activity, items, (item, groupId) -> {
            callback.call((Integer) item.getEntity(), groupId, window);
        });

        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);

        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.showAsDropDown(anchor);

        return window;
    }

    public static List<BaseListItem> createListItems(Context context, int[] sortId) {
        ArrayList<BaseListItem> listItems = new ArrayList<>();
        // Each id supplies both the label shown, resolved through the context's resources, and the
        // entity that is reported back when the item is picked.
        for (int sort : sortId) {
            listItems.add(new BaseListItem(context.getResources().getString(sort),
                    Integer.valueOf(sort)));
        }
        return listItems;
    }
}
