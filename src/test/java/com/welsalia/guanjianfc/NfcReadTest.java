/*
 * Robolectric tests of reading NFC cards and what follows: the success screen, saving a card from
 * it, the history tab, and the screens shown when NFC is missing or off. read() builds the reading
 * screen with NFC on, checks that it enabled foreground dispatch, hands it an
 * ACTION_TECH_DISCOVERED intent carrying a mock Tag and follows the success screen it starts. Tags
 * come from the hidden Tag.createMockTag, called by reflection with a fixed UID and a tech list
 * whose extras bundles match it by position. Stored reads and cards are checked directly through
 * LitePal.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.ReadCardSucessActivity;
import com.welsalia.guanjianfc.activity.ToReadCardActivity;
import com.welsalia.guanjianfc.modle.CardHistory;
import com.welsalia.guanjianfc.modle.DoorCard;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class NfcReadTest extends AppTest {
    /**
     * Tech ids passed to createMockTag; each entry of a techs array needs an extras bundle at the
     * same position.
     */
    private static final int NFC_A = 1;
    private static final int ISO_DEP = 3;
    private static final int MIFARE_CLASSIC = 8;
    /** UID 01 02 03 04, read little-endian as 0x04030201. */
    private static final byte[] UID = {0x01, 0x02, 0x03, 0x04};

    @Before
    public void deviceHasNfc() {
        // Every test runs with the NFC feature present; the no-hardware case is made separately
        // through ShadowNfcAdapter.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    @Test
    public void mifareClassicTagIsReadShownAndKeptInHistory() {
        ReadCardSucessActivity success = read(mifareClassicTag());

        assertEquals("Mifare Classic Classic", text(success, R.id.tv_read_type));
        // The number is the UID read little-endian: bytes 01 02 03 04 give 0x04030201, which is
        // 67305985 in decimal.
        assertEquals("67305985", text(success, R.id.tv_read_number));
        assertEquals("1", text(success, R.id.tv_read_type_id));
        assertEquals(1, LitePal.findAll(CardHistory.class).size());
        // The stored date must equal the time shown on the success screen, so both come from the
        // same read.
        assertEquals(text(success, R.id.tv_read_time), LitePal.findAll(CardHistory.class).get(0).getReadDate());
    }

    @Test
    public void tagOfAnotherTechnologyAfterAMifareReadShowsUnknownType() {
        read(mifareClassicTag());
        Bundle nfcA = new Bundle();
        // This tag lists NfcA and IsoDep but no MifareClassic tech, which should give the unknown
        // type.
        nfcA.putShort("sak", (short) 0x20);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        // The varargs pair nfcA with NFC_A and the empty bundle with ISO_DEP.
        ReadCardSucessActivity success = read(tag(new int[]{NFC_A, ISO_DEP}, nfcA, new Bundle()));

        assertEquals("当前卡片类型未知", ShadowToast.getTextOfLatestToast());
        assertEquals("未知类型", text(success, R.id.tv_read_type));
        assertEquals("0", text(success, R.id.tv_read_type_id));
        // The number still comes from the UID, which this tag shares with the Mifare one.
        assertEquals("67305985", text(success, R.id.tv_read_number));
    }

    @Test
    public void withoutAdapterTheScreenStaysAndWithNfcOffSettingsOpen() {
        // With no NFC hardware the reading screen shows a toast but stays open.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        ToReadCardActivity noAdapter = Robolectric.buildActivity(ToReadCardActivity.class).setup().get();
        assertEquals("很可惜，您的手机不支持NFC的功能哟~", ShadowToast.getTextOfLatestToast());
        assertFalse(noAdapter.isFinishing());

        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Hardware present but switched off: the screen finishes and opens the system NFC
        // settings.
        nfc(false);
        ToReadCardActivity nfcOff = Robolectric.buildActivity(ToReadCardActivity.class).setup().get();
        assertTrue(nfcOff.isFinishing());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(nfcOff).getNextStartedActivity().getAction());
    }

    @Test
    public void savingAsDoorCardStoresItAndLandsOnTheCardTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ReadCardSucessActivity success = Robolectric.buildActivity(ReadCardSucessActivity.class).setup().get();
        success.findViewById(R.id.ll_save_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Saving before a type is picked is refused with a toast, stores nothing and keeps the
        // screen open.
        dialog.findViewById(R.id.btn_save_card).performClick();
        assertEquals("请选择一种卡片类型", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(DoorCard.class).isEmpty());
        assertFalse(success.isFinishing());

        dialog.findViewById(R.id.tv_option_door).performClick();
        ((EditText) dialog.findViewById(R.id.edit_card_name)).setText("Office");
        dialog.findViewById(R.id.btn_save_card).performClick();

        assertEquals("Office", LitePal.findAll(DoorCard.class).get(0).getDoorName());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(success.isFinishing());
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The intent goes to the running MainActivity as a new intent, and the idle commits the
        // tab switch.
        main.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment cards = main.get().getSupportFragmentManager().findFragmentByTag("CardPackgeFragment");
        assertNotNull(cards);
        assertTrue(cards.isVisible());
        assertTrue(((ViewGroup) main.get().findViewById(R.id.cards_tab_layout)).getChildAt(0).isSelected());
    }

    @Test
    public void historyTabListsReadsRefreshesOnAReadAndDeletesAfterConfirm() {
        // One stored read before the screen opens makes the list non-empty and hides the empty
        // icon.
        new CardHistory("2024-1-2 3:4:5", R.drawable.ic_history_card).save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.his_tab_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.historyRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.emptyIcon).getVisibility());

        read(mifareClassicTag());
        // A read made from another screen shows up without reopening the tab, so the list
        // refreshes on a new read.
        assertEquals(2, list.getAdapter().getItemCount());

        // Without measure and layout the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        // the delete click is debounced against a static last click, which an earlier test may have left
        ReflectionHelpers.setStaticField(util.FastClickGuard.class, "clicked", false);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_card).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirms the delete in the dialog.
        confirm.findViewById(R.id.dialog_btn_detail).performClick();

        assertFalse(confirm.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, LitePal.findAll(CardHistory.class).size());
        // Position 0 is expected to be the seeded row, so the one row left must be a different
        // read.
        assertFalse("2024-1-2 3:4:5".equals(LitePal.findAll(CardHistory.class).get(0).getReadDate()));
    }

    /** Enables NFC, opens the reading screen, delivers the tag to it and opens the success screen. */
    private ReadCardSucessActivity read(Tag tag) {
        NfcAdapter adapter = nfc(true);
        ActivityController<ToReadCardActivity> reading = Robolectric.buildActivity(ToReadCardActivity.class).setup();
        // The reading screen must enable foreground dispatch when resumed; the shadow records
        // which activity did.
        assertSame(reading.get(), shadowOf(adapter).getEnabledActivity());

        reading.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // The reading screen finishes once it gets the tag and starts the success screen, which
        // follow then builds.
        assertTrue(reading.get().isFinishing());
        return follow(reading.get(), ReadCardSucessActivity.class).get();
    }

    private NfcAdapter nfc(boolean enabled) {
        // The enabled state is set on the shadow before the reading screen starts, since that
        // screen checks it on start.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app());
        shadowOf(adapter).setEnabled(enabled);
        return adapter;
    }

    private static Tag mifareClassicTag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        return tag(new int[]{NFC_A, MIFARE_CLASSIC}, nfcA, new Bundle());
    }

    private static Tag tag(int[] techs, Bundle... extras) {
        // createMockTag is hidden platform API, so it is reached through reflection with the UID,
        // techs, extras and a long of 0.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, UID),
                ClassParameter.from(int[].class, techs),
                ClassParameter.from(Bundle[].class, extras),
                ClassParameter.from(long.class, 0L));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // EXACTLY specs of 1080 by 1920 pixels give the list a fixed size so it lays out its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
