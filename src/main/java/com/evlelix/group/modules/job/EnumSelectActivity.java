/*
 * Generic single-choice picker: start passes an array of option labels and a title string resource
 * id. loadItems turns each label into a MenuItem in array order. A click returns that item's
 * position under "result" with RESULT_OK and closes the screen.
 */
package com.evlelix.group.modules.job;

import android.app.Activity;
import android.content.Intent;

import com.evlelix.group.modules.job.adapter.MenuItemAdapter;
import com.evlelix.group.modules.job.callback.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class EnumSelectActivity extends ListCommonActivity {

    private String[] options;
    private String title;

    @Override
    public void onItemClick(int position, Object data) {
        Intent intent = new Intent();
        // The position matches the index in the options array the caller passed, because the items
        // are built in that order.
        intent.putExtra("result", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        options = intent.getStringArrayExtra("enumdess");
        // start always supplies titleId; the title is the fixed prefix followed by that string
        // resource.
        title = "请选择" + getString(intent.getIntExtra("titleId", -1));
    }

    @Override
    protected void loadItems() {
        MenuItemAdapter adapter = new MenuItemAdapter(this);
        List<MenuItem> itemList = new ArrayList<MenuItem>();
        // Requires the "enumdess" extra to be present; a label-only MenuItem is made for each
        // option.
        for (int i = 0; i < options.length; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setLabel(options[i]);
            itemList.add(menuItem);
        }
        adapter.setItems(itemList);
        adapter.setListener(this);
        adapter.refresh();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(title);
    }

    public static void start(Activity activity, int titleId, int requestCode, String... options) {
        Intent intent = new Intent(activity, EnumSelectActivity.class);
        intent.putExtra("enumdess", options);
        intent.putExtra("titleId", titleId);
        activity.startActivityForResult(intent, requestCode);
    }
}
