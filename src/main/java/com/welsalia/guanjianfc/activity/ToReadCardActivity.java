/*
 * Waits for an NFC tag and turns it into card details that are shared through static fields of
 * CoroutineUtils. initListeners creates nfcAdapter and nfcHelper, and it closes the screen when
 * NFC is switched off. onResume and onPause then turn foreground dispatch on and off, so a tag
 * scanned while this screen is in front arrives in onNewIntent. onNewIntent resets the card type
 * and records the tag's hex string, its decimal id and card number, and, for Mifare tags, the type
 * and size. It then opens ReadCardSucessActivity and finishes. Meanwhile initData spins a loading
 * icon, swaps the hint for the result layout after two seconds, and may load an interstitial.
 */
package com.welsalia.guanjianfc.activity;

import app.common.AuditManager;
import app.interstitial.InterstitialAd;
import app.lifecycle.CoroutineUtils;
import nfc.NfcCardReader;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.view.HeaderLayout;
import com.welsalia.guanjianfc.R;

public class ToReadCardActivity extends BaseActivity {
    public NfcAdapter nfcAdapter = null;
    public NfcCardReader nfcHelper;
    public LinearLayout resultLayout;
    public TextView hintText;
    public InterstitialAd interstitialAd;
    public HeaderLayout header;
    public ImageView loadingIcon;

    @Override
    public final void initData() {
        // A LinearInterpolator replaces the default accelerate-decelerate curve, so each turn of
        // the icon runs at a constant speed and the loop shows no visible pause.
        Animation loadingAnimation = AnimationUtils.loadAnimation(ToReadCardActivity.this, R.anim.loading_icon_rotate);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(loadingAnimation);
        hintText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // The Handler is created on the UI thread and posts back to it, so the runnable may change
        // view visibility directly after 2000 ms.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                hintText.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(r, 2000);
        // The interstitial is loaded only when this audit flag is on. It is created lazily and
        // reused if initData runs again.
        boolean readCardInter = AuditManager.INSTANCE.isOperationEnabled("read_card_intersitial");
        if(readCardInter){
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(ToReadCardActivity.this, ToReadCardActivity.this);
            }
            // The width is 80% of the decor view, with the multiplication done first so the
            // integer division does not truncate 8/10 to 0. For example, 1080 px gives 1080*8/10 =
            // 864.
            interstitialAd.load(getWindow().getDecorView().getWidth()*8/10, null);
        }
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        Parcelable parcelableExtra = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        StringBuilder stringBuilder = new StringBuilder();
        Tag mTagTwo = (Tag) parcelableExtra;
        // A new read starts unknown, so an earlier read's type does not leak into this one.
        CoroutineUtils.cardTypeId = 0;
        CoroutineUtils.cardTypeName = null;
        byte[] uid = mTagTwo.getId();
        stringBuilder.append("Tag ID (hex): ").append(CoroutineUtils.bytesToHex(uid)).append("\n");
        //打印TagID
        long wallet = 0;
        long num = 1;
        for (int i = 0; i < uid.length; i++) {
            wallet = wallet + (uid[i] & 0xFF) * num;
            num = num * 256;
        }

        stringBuilder.append("Tag ID (dec): ").append(wallet).append("\n");
        //逆转后的tagId
        long tagId = 0;
        long intTag = 1;

        for (int i = uid.length - 1; i >= 0; i--) {
            tagId = tagId + (uid[i] & 0xFF) * intTag;
            intTag = intTag * 256;
        }

        //打印逆转后的TagID
        stringBuilder.append("ID (reversed): ").append(tagId).append("\n");
        String str = "Technologies: ";
        //打印支持的技术
        stringBuilder.append(str);
        //获取到tag
        CoroutineUtils.tagHex = CoroutineUtils.bytesToHex(uid);
        // This recomputes the little-endian value from the first loop (513 in that example) and
        // stores it as the shared tagId for the screens that follow.
        long j_ = 0;
        long idCC = 1;
        for (int j = 0; j < uid.length; j++) {
            j_ = j_ + (uid[j] & 0xFF) * idCC;
            idCC = idCC * 256;
        }
        CoroutineUtils.tagId = j_;
        // The card number shown on the success screen is the same little-endian tag id.
        CoroutineUtils.cardNumber = j_;
        //逆转后的tagId
        long k_ = 0;
        long idC = 1;

        for (int k = uid.length; --k >= 0; ) {
            k_ = k_ + (uid[k] & 0xFF) * idC;
            idC = idC * 256;
        }
        // substring(17) strips the 17-character "android.nfc.tech." prefix, so
        // "android.nfc.tech.NfcA" is listed as "NfcA".
        for (String tech : mTagTwo.getTechList()) {
            stringBuilder.append(tech.substring(17)).append(", ");
        }
        // This drops the trailing ", " after the last technology. With an empty tech list it would
        // instead remove the ": " of the label, which is still long enough, so no exception
        // occurs.
        int length_ = stringBuilder.length();
        stringBuilder.delete(length_ - 2, length_);
        // A second pass over the tech list adds Mifare details. cardTypeId becomes 1 for Classic
        // and 2 for Ultralight, and it stays 0 for any other tag.
        for (String tech : mTagTwo.getTechList()) {
            if (tech.equals(MifareClassic.class.getName())) {
                stringBuilder.append('\n');
                MifareClassic mifareTag = MifareClassic.get(mTagTwo);
                String type = "Unknown";
                // Type codes that the switch does not recognise leave the type as "Unknown", so
                // cardTypeName still gets a value.
                switch (mifareTag.getType()) {
                    case MifareClassic.TYPE_CLASSIC:
                        type = "Classic";
                        break;
                    case MifareClassic.TYPE_PLUS:
                        type = "Plus";
                        break;
                    case MifareClassic.TYPE_PRO:
                        type = "Pro";
                        break;
                }
                stringBuilder.append("Mifare Classic type: ").append(type);
                CoroutineUtils.cardTypeId = 1;
                CoroutineUtils.cardTypeName = "Mifare Classic " + type;
                stringBuilder.append('\n');

                stringBuilder.append("Mifare size: ").append(mifareTag.getSize() + " bytes");
                int cardSize = mifareTag.getSize();
                CoroutineUtils.cardSize = cardSize;
                stringBuilder.append('\n');
                stringBuilder.append("Mifare sectors: ").append(mifareTag.getSectorCount());
                mifareTag.getSectorCount();
                stringBuilder.append('\n');
                stringBuilder.append("Mifare blocks: ").append(mifareTag.getBlockCount());
                mifareTag.getBlockCount();
            }
            if (tech.equals(MifareUltralight.class.getName())) {
                stringBuilder.append('\n');
                MifareUltralight mifareUlTag = MifareUltralight.get(mTagTwo);
                String type = "Unknown";
                switch (mifareUlTag.getType()) {
                    case MifareUltralight.TYPE_ULTRALIGHT:
                        type = "Ultralight";
                        break;
                    case MifareUltralight.TYPE_ULTRALIGHT_C:
                        type = "Ultralight C";
                        break;
                }
                stringBuilder.append("Mifare Ultralight type: ").append(type);
                CoroutineUtils.cardTypeId = 2;
                CoroutineUtils.cardTypeName = "Mifare Ultralight " + type;
            }
        }
        // Results reach the next screen only through the CoroutineUtils fields, not through intent
        // extras. finish() keeps Back from returning to the waiting screen.
        Intent intentXin = new Intent(ToReadCardActivity.this, ReadCardSucessActivity.class);
        startActivity(intentXin);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // nfcAdapter is null on devices without NFC. Android requires foreground dispatch to be
        // disabled before onPause completes, and this call uses the helper's own adapter and
        // activity.
        if ((null != nfcAdapter)) {
            NfcAdapter adapter = nfcHelper.adapter;
            if (adapter != null) {
                adapter.disableForegroundDispatch(nfcHelper.activity);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dispatch is enabled only while NFC is on. Matching tags are then delivered through the
        // helper's pending intent to onNewIntent instead of going to other apps.
        if (nfcAdapter != null) {
            if (!nfcAdapter.isEnabled()) {
            } else {
                if (nfcAdapter != null) {
                    NfcAdapter adapter = nfcHelper.adapter;
                    if (adapter != null) {
                        adapter.enableForegroundDispatch(nfcHelper.activity, nfcHelper.pendingIntent,
                                NfcCardReader.intentFilters, NfcCardReader.techLists);
                    }
                }
            }
        }
    }

    @Override
    public final void initViews() {
        header = findViewById(R.id.mheader);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        hintText = findViewById(R.id.hint_text);
        resultLayout = findViewById(R.id.result_layout);

    }

    @Override
    public final void initListeners() {
        header.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftImageViewClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // nfcHelper is created even when there is no adapter, because onPause and onResume read it
        // only after checking nfcAdapter.
        nfcAdapter = NfcAdapter.getDefaultAdapter(ToReadCardActivity.this);
        nfcHelper = new NfcCardReader(ToReadCardActivity.this);
        // With no NFC hardware, the screen stays open and shows only a toast. With NFC disabled,
        // it opens the system NFC settings and closes itself.
        if (null == nfcAdapter) {
            Toast.makeText(this, "很可惜，您的手机不支持NFC的功能哟~", Toast.LENGTH_SHORT).show();
        } else if (!nfcAdapter.isEnabled()) {
            Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
            Toast.makeText(this, "请您打开NFC设置开关~", Toast.LENGTH_SHORT).show();
            startActivity(setNfc);
            finish();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_to_read_card;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This stops the rotation started in initData.
        loadingIcon.clearAnimation();
    }
}
