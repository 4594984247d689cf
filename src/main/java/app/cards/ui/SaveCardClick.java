package app.cards.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import event.CardEvent;

import com.welsalia.guanjianfc.NFCApplication;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.ReadCardSucessActivity;
import com.welsalia.guanjianfc.modle.BusCard;
import com.welsalia.guanjianfc.modle.DoorCard;

/**
 * Saves the read card as the chosen type, with the edit text as its constructor argument.
 */
public final class SaveCardClick implements View.OnClickListener {
    public final ReadCardSucessActivity activity;

    public SaveCardClick(ReadCardSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A counter of 1 saves a BusCard and 2 saves a DoorCard. Any other value, such as 0, only
        // shows a prompt and leaves the screen open.
        if (activity.counter == 1) {
            BusCard bus = new BusCard(activity.dialogEditText.getText().toString());
            bus.save();
            NFCApplication.sdkInitCount = 1;
            j7.c_2.b().e(new CardEvent());
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();

            Bundle bundle = new Bundle();
            // MainActivity receives position 1 in the bundle for both card types.
            bundle.putInt("position", 1);
            activity.gotoActivity(activity.getApplicationContext(), MainActivity.class, bundle);

        } else if (activity.counter == 2) {
            DoorCard door = new DoorCard(activity.dialogEditText.getText().toString());
            door.save();
            NFCApplication.sdkInitCount = 1;
            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            i8.a_2.a.b("*********************执行该方法*********************");
            j7.c_2.b().e(new CardEvent());
            i8.a_2.a.b("*********************执行该方法结束*********************");
            activity.gotoActivity(activity.getApplicationContext(), MainActivity.class, bundle);
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "请选择一种卡片类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a save. No type stays selected afterwards.
        activity.counter = 0;
        activity.finish();
    }
}
