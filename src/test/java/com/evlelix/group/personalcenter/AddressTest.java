/*
 * Checks receipt addresses against a stub server, with setUp signing a user in and opening the
 * profile screen that both tests start from. One test adds an address through the area picker down
 * to the town level, edits it to stop at a district, then deletes it. The other confirms that
 * empty fields are refused and nothing is saved. The saved records are read from the server's
 * PersonalStore. Those records change in place, so one list fetched after saving keeps showing
 * later edits and the deletion.
 */
package com.evlelix.group.personalcenter;

import android.widget.EditText;
import android.widget.ListView;

import com.elvator.group.entity.ShopUserAddress;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.area.SelectAddressActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.modules.personalcenter.receiptaddress.FillAddress;
import com.evlelix.group.modules.personalcenter.receiptaddress.ReceiptAddress;
import com.evlelix.stubs.server.PersonalStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Receipt addresses: add one with the four-level area picker, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private ReplacementServer server;
    private UserRecord user;
    /**
     * Stays open behind every address screen, so openAddresses can be called again after a form
     * finishes.
     */
    private PersonalProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        user = Jobs.signIn(server, "13800000009", "Receiver");
        MainActivity main = Centre.mainOn(Centre.ME_PAGE);
        click(main, R.id.layout_profile);
        profile = Jobs.next(main, PersonalProfileActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private ReceiptAddress openAddresses() {
        click(profile, R.id.rl_receipt_address);
        return Jobs.next(profile, ReceiptAddress.class);
    }

    private static void type(FillAddress form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * The picker reuses one list for each level and loads every level in the background. So this
     * first waits until a row equals the name, then clicks it through the list's item listener.
     */
    private static void pick(SelectAddressActivity picker, String name) {
        Jobs.waitFor(name, () -> {
            ListView list = picker.findViewById(R.id.list_view);
            // The list may not exist yet while the picker builds, so a null list counts as not
            // loaded.
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    return true;
                }
            }
            return false;
        });
        Centre.clickRow(picker.findViewById(R.id.list_view), name);
    }

    @Test
    public void addsEditsAndDeletesAnAddress() {
        ReceiptAddress addresses = openAddresses();
        click(addresses, R.id.operation_publish);
        FillAddress form = Jobs.next(addresses, FillAddress.class);
        type(form, R.id.receipt_addresser_name_et, "李四");
        type(form, R.id.receipt_addresser_phonenumber_et, "13800000009");
        type(form, R.id.receipt_addresser_detailed_et, "五山路381号");
        click(form, R.id.receipt_addresser_province);
        SelectAddressActivity picker = Jobs.next(form, SelectAddressActivity.class);
        pick(picker, "广东省");
        pick(picker, "广州市");
        pick(picker, "天河区");
        pick(picker, "五山街道");
        // Choosing a town ends the choice, so the picker finishes itself and the form shows the
        // four levels joined by spaces.
        assertTrue(picker.isFinishing());
        assertEquals("广东省 广州市 天河区 五山街道", text(form, R.id.receipt_addresser_province_et));
        click(form, R.id.operation_confirm_publishpost);
        // The form finishes only once the server has saved the address.
        Jobs.waitFor("the address saved", form::isFinishing);
        List<PersonalStore.AddressRecord> saved = server.store().personal().addresses(user.id);
        assertEquals("五山街道", saved.get(0).town);

        addresses = openAddresses();
        Centre.<ShopUserAddress>clickItem(addresses, a -> a.getName().equals("李四"));
        FillAddress edit = Jobs.next(addresses, FillAddress.class);
        type(edit, R.id.receipt_addresser_name_et, "李四四");
        // a district without towns ends the choice there
        click(edit, R.id.receipt_addresser_province);
        picker = Jobs.next(edit, SelectAddressActivity.class);
        pick(picker, "广东省");
        pick(picker, "广州市");
        pick(picker, "荔湾区");
        Jobs.waitFor("the choice made", picker::isFinishing);
        click(edit, R.id.operation_confirm_publishpost);
        // The record fetched after the first save is changed in place by the edit, so waiting on
        // it shows when the edit has landed.
        Jobs.waitFor("the address changed", () -> saved.get(0).name.equals("李四四"));
        assertEquals("荔湾区", saved.get(0).county);
        // Ending at a district clears the town that the first save stored.
        assertNull(saved.get(0).town);

        // The edit screen finished after saving, so a new form is launched with the same intent,
        // which still identifies the address.
        edit = Jobs.launch(FillAddress.class, edit.getIntent());
        click(edit, R.id.operation_delete_publishpost);
        // The left button confirms the delete.
        Centre.clickInDialog(R.id.dialog_button_left);
        // Deleting clears the record's vs flag rather than removing the record, so the list still
        // holds one entry.
        Jobs.waitFor("the address deleted", () -> !saved.get(0).vs);
        assertEquals(1, saved.size());
    }

    @Test
    public void emptyFieldsAreRefused() {
        ReceiptAddress addresses = openAddresses();
        click(addresses, R.id.operation_publish);
        FillAddress form = Jobs.next(addresses, FillAddress.class);
        // With every field empty, the name check is the first to fail.
        click(form, R.id.operation_confirm_publishpost);
        Centre.waitForToast("请输入正确的收货人姓名，不可为空");
        type(form, R.id.receipt_addresser_name_et, "李四");
        type(form, R.id.receipt_addresser_phonenumber_et, "13800000009");
        type(form, R.id.receipt_addresser_detailed_et, "五山路381号");
        click(form, R.id.operation_confirm_publishpost);
        // With name, phone and detail filled, the missing area is what blocks saving, and the form
        // stays open.
        Centre.waitForToast("请输入收货的省市区， 不可为空");
        assertFalse(form.isFinishing());
        assertTrue(server.store().personal().addresses(user.id).isEmpty());
        // The toolbar icon closes the form without saving.
        click(form, R.id.common_toolbar_icon);
        assertTrue(form.isFinishing());
    }
}
