/*
 * Handles a long press on a card history entry by showing a vertically centered, full-width dialog
 * whose delete button removes that entry through DeleteHistoryClickListener and whose cancel
 * button only closes it. Repeat presses flagged by FastClickGuard are ignored.
 */
package app.card.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import adapter.OnItemLongClickListener;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.fragment.CardHistoryFragment;
import com.welsalia.guanjianfc.modle.CardHistory;

import util.FastClickGuard;

public class CardHistoryLongClickListener implements OnItemLongClickListener {
    public final CardHistoryFragment fragment;

    public CardHistoryLongClickListener(CardHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(int position) {
        if (!FastClickGuard.isFastClick()) {
            CardHistoryFragment f = this.fragment;
            // The entry object is captured here, so the delete handler later removes that same
            // object from the list even if positions shift while the dialog is open.
            CardHistory cardHistory = f.histories.get(position);  // 获取对应的卡历史
            // 弹出提示弹窗
            Dialog dialog;
            dialog = new Dialog(f.getActivity(), 2131952814);

            dialog.show();
            Window window = dialog.getWindow();
            //设置dialog在Y轴的位置
            window.setGravity(Gravity.CENTER_VERTICAL);
            window.setContentView(2131493565);
            // Matching the parent's width and clearing the decor view's padding lets the dialog
            // content span the full window width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(2131951620);

            TextView delete = window.findViewById(R.id.dialog_btn_detail);
            TextView cancel = window.findViewById(R.id.dialog_btn_cancel);
            delete.setOnClickListener(new DeleteHistoryClickListener(f, cardHistory, dialog));
            cancel.setOnClickListener(new CancelDialogClickListener(dialog));
        }
    }
}
