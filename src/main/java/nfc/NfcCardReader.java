package nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;

/**
 * Foreground-dispatch set-up for a reading screen: the screen passes pendingIntent, intentFilters
 * and techLists to enableForegroundDispatch, and a tag then arrives in its onNewIntent.
 */
public class NfcCardReader {
    /** The device's NFC adapter; null on a device without NFC. */
    public final NfcAdapter adapter;
    public final Activity activity;
    /** Re-delivers to the same screen (SINGLE_TOP) instead of starting a new one. */
    public final PendingIntent pendingIntent;

    /** Tech, tag and NDEF discovery. */
    public static final IntentFilter[] intentFilters;
    /** Each entry alone is enough for a tag to be dispatched. */
    public static final String[][] techLists = new String[][]{
            {NfcA.class.getName()},
            {NfcB.class.getName()},
            {NfcF.class.getName()},
            {NfcV.class.getName()},
            {IsoDep.class.getName()},
            {MifareClassic.class.getName()},
            {MifareUltralight.class.getName()},
            {Ndef.class.getName()}
    };

    static {
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        intentFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                ndef
        };
    }

    public NfcCardReader(Activity activity) {
        this.activity = activity;
        this.adapter = NfcAdapter.getDefaultAdapter(activity);
        Intent intent = new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system fills the tag extra into this intent, so it must stay mutable from SDK 31 on.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        this.pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
    }
}
