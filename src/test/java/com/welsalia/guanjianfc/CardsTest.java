/*
 * UI tests of the card screens: the home catalog, the NFC check, the add forms with their number
 * checks, the per-kind list screens with delete confirmation, the card-package "added" mark and
 * opening a bus card. Cards are saved through LitePal, and screens are driven by clicks followed
 * by an idle main looper. `row` forces a layout so RecyclerView rows exist to click, and `click`
 * first clears the fast-click guard so repeated clicks in one test are not dropped.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.guanjianfc.activity.BankCardActivity;
import com.welsalia.guanjianfc.activity.BusCardActivity;
import com.welsalia.guanjianfc.activity.CreditCardActivity;
import com.welsalia.guanjianfc.activity.DoorCardActivity;
import com.welsalia.guanjianfc.activity.IDCardActivity;
import com.welsalia.guanjianfc.activity.InputBankInfoActivity;
import com.welsalia.guanjianfc.activity.InputCreditInfoActivity;
import com.welsalia.guanjianfc.activity.InputIDInfoActivity;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.ToReadCardActivity;
import com.welsalia.guanjianfc.activity.UseCardActivity;
import com.welsalia.guanjianfc.fragment.HomeFragment;
import com.welsalia.guanjianfc.modle.BankCard;
import com.welsalia.guanjianfc.modle.BusCard;
import com.welsalia.guanjianfc.modle.CreditCard;
import com.welsalia.guanjianfc.modle.DoorCard;
import com.welsalia.guanjianfc.modle.IDCard;

import org.junit.Test;
import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CardsTest extends AppTest {

    @Test
    public void homeCatalogOpensListsAndAddScreens() {
        // The catalog has five rows; row 2 is the bank card kind.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleViewHome);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("银行卡", text(row(list, 2), R.id.item_card_title));

        // Clicking a row opens the list screen for its kind, and its add button opens the input
        // form; `follow` takes each started intent in turn.
        click(row(list, 2));
        follow(main, BankCardActivity.class);
        click(row(list, 2).findViewById(R.id.addCardButton));
        follow(main, InputBankInfoActivity.class);
        // Row 0's add button goes to the NFC read screen instead of a form.
        click(row(list, 0).findViewById(R.id.addCardButton));
        assertEquals(ToReadCardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAddWithNfcOffShowsToastAndNfcSettings() {
        // With NFC hardware and the feature reported, the home fragment has an adapter; disabling
        // it then takes the NFC-off path.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(((HomeFragment) main.fragments.get(0)).nfcAdapter).setEnabled(false);

        click(row(main.findViewById(R.id.recycleViewHome), 2).findViewById(R.id.addCardButton));

        assertEquals("请打开NFC设置", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void bankAndCreditFormsSaveOnlyLuhnValidNumbers() {
        InputBankInfoActivity bank = Robolectric.buildActivity(InputBankInfoActivity.class).setup().get();
        // Fails the Luhn check: with every second digit from the right doubled (digits over 9
        // reduced by 9), 7992739871x sums to 67 + x, so a last digit of 0 gives 67 and is refused,
        // while 3 gives 70 and is saved.
        submit(bank, R.id.edit_bank_name, "招商银行", R.id.edit_bank_number, "79927398710", R.id.ll_confirm_bank);
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(BankCard.class).isEmpty());
        // A refused number leaves the form open and saves nothing; a saved one finishes the form.
        assertFalse(bank.isFinishing());

        submit(bank, R.id.edit_bank_name, "招商银行", R.id.edit_bank_number, "79927398713", R.id.ll_confirm_bank);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("79927398713", LitePal.findAll(BankCard.class).get(0).getBankCardCount());
        assertTrue(bank.isFinishing());

        InputCreditInfoActivity credit = Robolectric.buildActivity(InputCreditInfoActivity.class).setup().get();
        // 4111111111111111 passes the Luhn check (the sum is 30) and the same number ending in 2
        // does not; only the valid one is saved, so the count is 1.
        submit(credit, R.id.edit_credit_name, "招行信用卡", R.id.edit_credit_number, "4111111111111112", R.id.ll_confirm_credit);
        assertEquals("信用卡号不合法", ShadowToast.getTextOfLatestToast());
        submit(credit, R.id.edit_credit_name, "招行信用卡", R.id.edit_credit_number, "4111111111111111", R.id.ll_confirm_credit);
        assertEquals("4111111111111111", LitePal.findAll(CreditCard.class).get(0).getCreditCardCount());
        assertEquals(1, LitePal.findAll(CreditCard.class).size());
    }

    @Test
    public void idFormAcceptsFifteenDigitsOrSeventeenPlusDigitOrXAndRefusesOthers() {
        InputIDInfoActivity form = Robolectric.buildActivity(InputIDInfoActivity.class).setup().get();
        // 16 characters, neither 15 nor 18, so it is refused and nothing is saved.
        submit(form, R.id.edit_id_name, "张三", R.id.edit_id_number, "1101011990010112", R.id.ll_confirm_id);
        assertEquals("输入的身份证号不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(IDCard.class).isEmpty());

        // 18 characters ending in a lowercase x, then a 15-digit number: both are accepted and
        // kept in the order saved.
        submit(form, R.id.edit_id_name, "张三", R.id.edit_id_number, "11010119900101123x", R.id.ll_confirm_id);
        submit(form, R.id.edit_id_name, "李四", R.id.edit_id_number, "110101900101123", R.id.ll_confirm_id);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<IDCard> saved = LitePal.findAll(IDCard.class);
        assertEquals(2, saved.size());
        assertEquals("11010119900101123x", saved.get(0).getIDCardCount());
        assertEquals("110101900101123", saved.get(1).getIDCardCount());
    }

    @Test
    public void everyListScreenListsASavedCardAndDeletesItAfterConfirm() {
        // Creates the Application before the first save, since no activity has been built yet.
        app();
        // Each call gives the list id, row title id, delete button id, empty view id and the
        // expected title; the bus card, door card and ID card titles are derived from the saved
        // name.
        listThenDelete(BankCardActivity.class, new BankCard("招商银行", "79927398713"), R.id.rv_card_list,
                R.id.item_bank_title, R.id.delete_card, R.id.iv_card_empty, "招商银行");
        listThenDelete(CreditCardActivity.class, new CreditCard("招行信用卡", "4111111111111111"), R.id.rv_card_list,
                R.id.item_credit_title, R.id.delete_card, R.id.iv_card_empty, "招行信用卡");
        listThenDelete(BusCardActivity.class, new BusCard("深圳通"), R.id.rv_card_list,
                R.id.item_title, R.id.delete_card, R.id.iv_card_empty, "深圳通公交卡");
        listThenDelete(DoorCardActivity.class, new DoorCard("小区"), R.id.rv_card_list,
                R.id.item_door_title, R.id.delete_card, R.id.iv_card_empty, "小区门禁卡");
        listThenDelete(IDCardActivity.class, new IDCard("张三", "110101900101123"), R.id.rv_id_card,
                R.id.item_id_title, R.id.btn_delete_id, R.id.iv_id_empty, "张三的身份证");
    }

    @Test
    public void cardPackageMarksAKindAddedAfterASave() {
        // The controller is kept so the activity can be paused and resumed around the form.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.cards_tab_layout).performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // Row 3 is the credit card kind; before a save, its button shows the not-added label.
        assertEquals("添加", text(row(list, 3), R.id.add_btn));

        click(row(list, 3).findViewById(R.id.addCardButton));
        // Pauses MainActivity as leaving it would, so `resume` afterwards lets it rebuild the
        // marks from the saved cards.
        controller.pause();
        InputCreditInfoActivity form = follow(main, InputCreditInfoActivity.class).get();
        submit(form, R.id.edit_credit_name, "招行信用卡", R.id.edit_credit_number, "4111111111111111", R.id.ll_confirm_credit);
        controller.resume();

        // Looked up again after the resume, in case the list view was replaced.
        list = main.findViewById(R.id.recycleView);
        assertEquals("已添加", text(row(list, 3), R.id.add_btn));
        // Only the kind that got a card is marked; row 2 keeps the add label.
        assertEquals("添加", text(row(list, 2), R.id.add_btn));
        // Once a kind has a card, its button opens that kind's list screen instead of the form.
        click(row(list, 3).findViewById(R.id.addCardButton));
        follow(main, CreditCardActivity.class);
    }

    @Test
    public void busCardRowOpensUseCardWithItsName() {
        app();
        new BusCard("深圳通").save();
        BusCardActivity buses = Robolectric.buildActivity(BusCardActivity.class).setup().get();

        // Clicking a saved bus card opens UseCardActivity showing the card's full name.
        click(row(buses.findViewById(R.id.rv_card_list), 0));

        UseCardActivity use = follow(buses, UseCardActivity.class).get();
        assertEquals("深圳通公交卡", text(use.getWindow().getDecorView(), R.id.name_text));
    }

    private void listThenDelete(Class<? extends Activity> screen, LitePalSupport card, int listId, int titleId,
                                int deleteId, int emptyId, String name) {
        // Saved before the screen is built, so the first load lists it.
        assertTrue(card.save());
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(listId);
        View empty = activity.findViewById(emptyId);
        assertEquals(name, text(row(list, 0), titleId));
        assertEquals(View.GONE, empty.getVisibility());

        row(list, 0).findViewById(deleteId).performClick();
        // Cancel keeps the card; the dialog is the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        assertEquals(1, LitePal.findAll(card.getClass()).size());

        row(list, 0).findViewById(deleteId).performClick();
        // Confirming deletes it; after the looper runs, the adapter and the list are empty and the
        // empty view shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_detail).performClick();
        idle();
        assertTrue(screen.getSimpleName(), LitePal.findAll(card.getClass()).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static void submit(Activity form, int nameId, String name, int numberId, String number, int confirmId) {
        ((EditText) form.findViewById(nameId)).setText(name);
        ((EditText) form.findViewById(numberId)).setText(number);
        form.findViewById(confirmId).performClick();
        // Lets the click's toast, save and finish run before the caller checks them.
        idle();
    }

    /** The laid-out row view at a position. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out at a fixed 1080 x 5000 px so there are view holders; without a layout,
        // `findViewHolderForAdapterPosition` returns null and this throws.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a card row or button; the catalog listeners drop clicks within 500 ms of the last one. */
    private static void click(View view) {
        try {
            // The guard keeps its state in a static boolean, hence the null target; resetting it
            // lets the next click through.
            java.lang.reflect.Field clicked = util.FastClickGuard.class.getDeclaredField("clicked");
            clicked.setAccessible(true);
            clicked.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the paused main looper until it has nothing left to do.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
