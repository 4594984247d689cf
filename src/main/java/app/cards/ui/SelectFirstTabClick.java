/*
 * Marks the first card type as chosen by setting the activity's counter to 1, which SaveCardClick
 * reads to save a bus card, and styles the first option as selected and the second as unselected.
 */
package app.cards.ui;

import android.graphics.Color;
import android.view.View;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.activity.ReadCardSucessActivity;

public final class SelectFirstTabClick implements View.OnClickListener {
    public final ReadCardSucessActivity activity;

    public SelectFirstTabClick(ReadCardSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.counter = 1;
        activity.dialogTextOne.setBackgroundResource(R.drawable.btn_blue_bg);
        activity.dialogTextOne.setTextColor(Color.parseColor("#16171D"));
        activity.dialogTextTwo.setBackgroundResource(R.drawable.btn_white_bg);
        activity.dialogTextTwo.setTextColor(Color.parseColor("#999999"));
    }
}
