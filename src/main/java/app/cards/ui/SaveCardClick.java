/*
 * Saves the just-read card as a bus or door card, choosing by the activity's counter that the two
 * tab click handlers set. After a save it sets the application's just-saved flag, posts a sticky
 * CardEvent, shows a toast and opens MainActivity with position 1, then resets the counter and
 * finishes the activity.
 */
package app.cards.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import event.CardEvent;

import log.Logger;

import org.greenrobot.eventbus.EventBus;

import com.welsalia.guanjianfc.NFCApplication;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.ReadCardSucessActivity;
import com.welsalia.guanjianfc.modle.BusCard;
import com.welsalia.guanjianfc.modle.DoorCard;

public final class SaveCardClick implements View.OnClickListener {
    public final ReadCardSucessActivity activity;

    public SaveCardClick(ReadCardSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Counter 1 comes from the first option and saves a bus card; counter 2 from the second
        // saves a door card. The dialog's edit-text content goes to the card's constructor.
        if (activity.counter == 1) {
            BusCard bus = new BusCard(activity.dialogEditText.getText().toString());
            bus.save();
            NFCApplication.cardJustSaved = 1;
            // Posting sticky keeps the event for subscribers that register later, such as the
            // screen opened next.
            EventBus.getDefault().postSticky(new CardEvent());
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();

            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            activity.startActivityWithBundle(activity.getApplicationContext(), MainActivity.class, bundle);

        } else if (activity.counter == 2) {
            DoorCard door = new DoorCard(activity.dialogEditText.getText().toString());
            door.save();
            NFCApplication.cardJustSaved = 1;
            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            Logger.INSTANCE.debug("*********************执行该方法*********************");
            EventBus.getDefault().postSticky(new CardEvent());
            Logger.INSTANCE.debug("*********************执行该方法结束*********************");
            activity.startActivityWithBundle(activity.getApplicationContext(), MainActivity.class, bundle);
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            // With counter 0 or any other value, it only warns and returns, leaving the counter
            // unchanged and the activity open.
            Toast.makeText(activity, "请选择一种卡片类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset so that a later save on this activity needs a fresh option choice.
        activity.counter = 0;
        activity.finish();
    }
}
