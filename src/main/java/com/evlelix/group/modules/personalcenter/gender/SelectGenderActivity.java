/*
 * Shows a list of gender names from the genders string array and sends the chosen one back to the
 * caller as the int extra "Gender". The starting value comes from the launching intent's "Gender"
 * extra, with Gender.SECRET's ordinal as the default, and a list position is treated as that same
 * number. A row tap, or a click bound to saveGender, compares the choice with the starting value.
 * A changed value is returned with RESULT_OK, an unchanged one gives RESULT_CANCELED, and either
 * way the screen goes back.
 */
package com.evlelix.group.modules.personalcenter.gender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.Gender;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;

/**
 * 性别选择
 *
 */
public class SelectGenderActivity extends SimpleActivity {
    ImageView commonToolbarIcon;
    TextView  commonToolbarTitle;
    Toolbar commonToolbar;

    ListView mGenderListView;
    String[] genderNames;
    /**
     * selectedGender starts equal to originalGender and changes only on a row tap, and saveGender
     * reports a result only when the two differ.
     */
    private int         selectedGender, originalGender;

    /**
     * Leaves without a value, so the caller sees RESULT_CANCELED and no "Gender" extra.
     */
    public void backPressed(View view) {
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.select_gender);
        commonToolbarIcon.setImageResource(R.drawable.back);
        commonToolbarIcon.setContentDescription("返回");

        // The extra is read as a Gender ordinal and used directly as a list index, so the order of
        // R.array.genders has to follow the ordinals the caller sends.
        originalGender = getIntent().getIntExtra("Gender", Gender.SECRET.ordinal());
        selectedGender = originalGender;
        genderNames = getResources().getStringArray(R.array.genders);
        ArrayAdapter genderAdapter =
                new ArrayAdapter<String>(this, R.layout.item_select_gender, genderNames);
        mGenderListView.setAdapter(genderAdapter);
        // Brings the row of the starting value into view; it does not change selectedGender.
        mGenderListView.setSelection(originalGender);
        mGenderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap saves at once. For example, if the start is 1 and row 2 is tapped, the
                // result is RESULT_OK with "Gender" = 2, but tapping row 1 again gives
                // RESULT_CANCELED.
                selectedGender = position;
                saveGender();
            }
        });
    }

    public void saveGender() {
        if (selectedGender != originalGender) {
            Intent data = new Intent();
            data.putExtra("Gender", selectedGender);
            setResult(Activity.RESULT_OK, data);
            onBackPressed();
        } else {
            setResult(Activity.RESULT_CANCELED);
            onBackPressed();
        }

    }

}
