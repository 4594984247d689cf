package store;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.Card;

import java.util.ArrayList;

/**
 * The card catalog shown on the home and card package tabs. classPath opens the list of saved
 * cards, classPathAdd the add form (or the NFC read screen for bus and door cards).
 */
public class CardStore {
    public static CardStore instance;

    private static final String ACTIVITY_PACKAGE = "com.welsalia.guanjianfc.activity.";

    /**
     * A fresh list of fresh cards on every call, so one screen's has-data flags never leak into
     * another's.
     */
    public ArrayList<Card> getCards() {
        ArrayList<Card> cards = new ArrayList<>();
        cards.add(new Card("公交卡一卡通", "读取NFC公交卡", ACTIVITY_PACKAGE + "BusCardActivity",
                ACTIVITY_PACKAGE + "ToReadCardActivity", R.drawable.ic_card_bus));
        cards.add(new Card("门禁卡", "读取NFC门禁卡", ACTIVITY_PACKAGE + "DoorCardActivity",
                ACTIVITY_PACKAGE + "ToReadCardActivity", R.drawable.ic_card_door));
        cards.add(new Card("银行卡", "添加银行卡", ACTIVITY_PACKAGE + "BankCardActivity",
                ACTIVITY_PACKAGE + "InputBankInfoActivity", R.drawable.ic_card_bank));
        cards.add(new Card("信用卡", "添加信用卡", ACTIVITY_PACKAGE + "CreditCardActivity",
                ACTIVITY_PACKAGE + "InputCreditInfoActivity", R.drawable.ic_card_credit));
        cards.add(new Card("身份证", "添加身份证", ACTIVITY_PACKAGE + "IDCardActivity",
                ACTIVITY_PACKAGE + "InputIDInfoActivity", R.drawable.ic_card_id));
        return cards;
    }
}
