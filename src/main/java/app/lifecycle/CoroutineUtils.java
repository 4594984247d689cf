package app.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.ResultKt;

/**
 * The app's one toast helper, a few coroutine helpers for the Java continuations, and the holder
 * of the last NFC read: ToReadCardActivity writes the fields, ReadCardSucessActivity shows them.
 */
public final class CoroutineUtils {
    /** Tag UID as hex. */
    public static String tagHex;
    /** Tag UID as a little-endian number. */
    public static long tagId;
    /** Mifare Classic memory size in bytes. */
    public static int cardSize;
    /** 0 unknown, 1 Mifare Classic, 2 Mifare Ultralight. */
    public static int cardTypeId = 0;
    public static long cardNumber;
    public static String cardTypeName;

    private CoroutineUtils() {
    }

    /**
     * Short toast; a call from a background thread is posted to the main thread. A null context
     * shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        final String text = msg == null ? "" : msg;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Toast in the fragment's context; nothing when the fragment is not attached.
     */
    public static void showToast(Fragment fragment, String msg) {
        if (fragment == null) {
            return;
        }
        showToast(fragment.getContext(), msg);
    }

    /**
     * Rethrows the exception a continuation result carries (Kotlin's Result.Failure).
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Upper-case hex, two digits per byte, no separators: {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(digits[(b >> 4) & 0x0F]).append(digits[b & 0x0F]);
        }
        return sb.toString();
    }
}
