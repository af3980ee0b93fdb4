/*
 * Checks EnumSelectActivity on its own: started from a bare activity with a field label and the
 * ShopScale descriptions, it must be titled "请选择" plus that label, list every option, and on a tap
 * finish with RESULT_OK and the picked option's index in the "result" extra.
 */
package com.evlelix.group.job;

import android.app.Activity;

import com.elvator.enumrate.ShopScale;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.job.EnumSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.job.BrowseRecruitmentsTest.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the enum picker the job screens open, titled by the field, answering the picked index. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void theEnumPickerListsTheOptionsUnderItsFieldAndAnswersThePickedIndex() {
        // Descriptions kept in enum declaration order, so a picked row's index is its position in
        // this array.
        String[] scales = new String[ShopScale.values().length];
        for (int i = 0; i < scales.length; i++) {
            scales[i] = ShopScale.values()[i].getDescription();
        }
        // A plain activity is enough as the caller, since only the picker's own screen and result
        // are checked.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EnumSelectActivity.start(caller, R.string.shop_scale, 0, scales);
        EnumSelectActivity picker = Jobs.next(caller, EnumSelectActivity.class);

        assertEquals("请选择" + label(R.string.shop_scale), picker.getTitle().toString());
        for (String scale : scales) {
            assertTrue(Jobs.shows(picker, scale));
        }
        Jobs.click(picker, "50-100人");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The expected 2 is the position of "50-100人" in scales; -1 would mean the extra was
        // missing.
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("result", -1));
    }
}
