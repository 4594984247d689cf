/*
 * Marks the second card type as chosen by setting the activity's counter to 2, which SaveCardClick
 * reads to save a door card, and styles the second option as selected and the first as unselected.
 */
package app.cards.ui;

import android.graphics.Color;
import android.view.View;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.activity.ReadCardSucessActivity;

public final class SelectSecondTabClick implements View.OnClickListener {
    public final ReadCardSucessActivity activity;

    public SelectSecondTabClick(ReadCardSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.counter = 2;
        activity.dialogTextTwo.setBackgroundResource(R.drawable.btn_blue_bg);
        activity.dialogTextTwo.setTextColor(Color.parseColor("#16171D"));
        activity.dialogTextOne.setBackgroundResource(R.drawable.btn_white_bg);
        activity.dialogTextOne.setTextColor(Color.parseColor("#999999"));

    }
}
