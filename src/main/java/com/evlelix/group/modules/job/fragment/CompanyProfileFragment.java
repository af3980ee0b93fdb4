/*
 * Shows and edits a Shop's scale, nature and introduction. The host must call setShop and
 * setEditMode before onActivityCreated. That callback runs initView, which copies the shop's
 * values into working fields and builds the adapter, then refreshItems, which draws two selector
 * rows. In edit mode, tapping a row opens EnumSelectActivity with that enum's descriptions, and
 * onActivityResult maps the chosen index back to a constant and redraws. The save button writes
 * the working values into the same Shop object and leaves with a back press; the shop is not
 * touched before then.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.ShopNature;
import com.elvator.enumrate.ShopScale;
import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.adapter.MenuItemAdapter;
import com.evlelix.group.modules.job.callback.ItemClickListener;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.enums.ActionMode;

import java.util.ArrayList;
import java.util.List;

public class CompanyProfileFragment extends Fragment implements ItemClickListener {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    RecyclerView recyclerView;
    TextView profileContent;
    EditText editText;

    Button buttonSave;
    /**
     * Working copies of the shop's values; the shop itself only changes when OnClick saves.
     */
    private ShopNature nature;
    private ShopScale scale;
    /**
     * Taken from the ActionMode by setEditMode. When false, the editor and save button are hidden
     * and row taps are ignored.
     */
    private boolean editable;
    MenuItemAdapter adapter;
    private String introduction;
    private Shop shop;

    /**
     * Bound to the toolbar back icon; leaves without writing anything to the shop.
     */
    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Bound to the save button. initView sets the text before refreshItems adds the 500 filter, so
     * a longer stored introduction stays whole and is refused here with a toast while the screen
     * stays open.
     */
    void OnClick(View view) {
        if (editText.getText().length() > 500) {
            GroupUtils.showToast(getActivity(), "公司简历不能超过500字");
        } else {
            shop.setScale(scale);
            shop.setNature(nature);
            shop.setIntroduction(editText.getText().toString());
            getActivity().onBackPressed();
        }
    }

    /**
     * Rebuilds both rows, showing a placeholder prompt for a null value. Row order matters:
     * onActivityResult treats request code 0 as the scale row at position 0.
     */
    protected void refreshItems() {
        List<MenuItem> items = new ArrayList<>();
        MenuItem shopScale = new MenuItem(R.string.shop_scale);
        shopScale.setKey(scale == null ? "请选择" : scale.getDescription());
        shopScale.setEnabled(editable);
        items.add(shopScale);
        MenuItem nature = new MenuItem(R.string.shop_nature);
        nature.setEnabled(editable);
        nature.setKey(this.nature == null ? "请选择" : this.nature.getDescription());
        items.add(nature);
        // Read-only screens hide the editor here as well; editing screens cap typed text at 500
        // characters.
        if (!editable) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs the shop set and the views bound, and throws on a null shop. It creates the adapter,
     * so it must run before refreshItems.
     */
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        scale = shop.getScale();
        nature = shop.getNature();
        introduction = shop.getIntroduction();
        // Read-only mode shows the introduction as plain text instead of in the editor.
        if (!editable) {
            editText.setVisibility(View.GONE);
            buttonSave.setVisibility(View.GONE);
            profileContent.setText(introduction);
        } else {
            editText.setText(introduction);
        }
        adapter = new MenuItemAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        setToolbarTitle("公司简介");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        refreshItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_profile, container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Cached enum orders. Option lists and result indexes both come from these arrays, so the nth
     * description maps back to the nth constant.
     */
    private ShopScale[] scales = ShopScale.values();
    private ShopNature[] natures = ShopNature.values();

    @Override
    public void onItemClick(int position, Object item) {
        // Read-only screens ignore taps.
        if (editable) {
            int resId = ((MenuItem) item).getResId();
            // the item position doubles as the request code
            if (resId == R.string.shop_scale) {
                String[] options = new String[scales.length];
                for (int i = 0; i < scales.length; i++) {
                    options[i] = scales[i].getDescription();
                }
                EnumSelectActivity.start(getActivity(), resId, position, options);
            } else if (resId == R.string.shop_nature) {
                String[] options = new String[natures.length];
                for (int i = 0; i < natures.length; i++) {
                    options[i] = natures[i].getDescription();
                }
                EnumSelectActivity.start(getActivity(), resId, position, options);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the chosen index in the "result" extra, defaulting to 0. Code 0 is
        // the scale row and any other code is read as nature. For example, choosing the third
        // scale description returns 2, which sets scale to scales[2].
        if (resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("result", 0);
            if (requestCode == 0) {
                scale = scales[index];
            } else {
                nature = natures[index];
            }
            refreshItems();
        }
    }

    /**
     * Must be called before onActivityCreated; this instance is edited in place on save.
     */
    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setEditMode(ActionMode mode) {
        this.editable = mode.isEditing();
    }

    /**
     * Sets both the activity title and the toolbar text, and gives the toolbar icon the back
     * arrow.
     */
    protected void setToolbarTitle(String title) {
        getActivity().setTitle(title);
        commonToolbarTitle.setText(title);
        commonToolbarIcon.setImageResource(R.mipmap.ic_back);
    }
}
