/*
 * Runs a minimal subclass of the library's VIP fragment inside FragmentContainActivity and plays
 * three returns to it, each done as a pause then a resume. Before each return the test sets a sign
 * id or the server data. In the first round the sign is unpaid: a "取消购买" toast appears and the
 * sign id is cleared. In the second round the query fails with a 500: a retry dialog appears and
 * is declined. In the third round the sign is reported signed: the activity finishes with
 * RESULT_OK and a "购买成功" toast.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.base.arch.fragment.FragmentContainActivity;
import com.welsalia.common.databinding.AhzyDialogCommonConfirmBinding;
import com.welsalia.common.module.mine.vip.AhzyVipFragment;
import com.welsalia.common.module.mine.vip.AhzyVipViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The VIP screen as an app using the library subclasses it: a pending sign is queried on each return. */
public class VipTest extends AppTest {

    /** The smallest VIP screen: the two texts it asks for, no goods list. */
    public static class VipPage extends AhzyVipFragment<AhzyDialogCommonConfirmBinding, AhzyVipViewModel> {
        /**
         * ViewModelProvider scoped to this fragment gives the same AhzyVipViewModel on every call,
         * so the test's repeated calls in its wait conditions all see one view model.
         */
        @Override
        public AhzyVipViewModel getViewModel() {
            return new ViewModelProvider(this).get(AhzyVipViewModel.class);
        }

        @Override
        public TextView getAgreementTextView() {
            // The confirm dialog's binding serves as the page layout, its title and content views
            // acting as the agreement and not-received texts.
            return getBinding().tvTitle;
        }

        @Override
        public TextView getNotReceivedTextView() {
            return getBinding().tvContent;
        }

        @Override
        public RecyclerView getGoodListView() {
            return null;
        }

        @Override
        public Integer getItemLayoutId() {
            return null;
        }

        @Override
        public Integer getItemVariableId() {
            return null;
        }
    }

    @Test
    public void pendingSignIsQueriedOnReturnUntilItHasAResult() {
        Intent intent = new Intent(app(), FragmentContainActivity.class)
                .putExtra("INTENT_FRAGMENT_NAME", VipPage.class.getName());
        ActivityController<FragmentContainActivity> screen = Robolectric.buildActivity(FragmentContainActivity.class, intent).setup();
        VipPage page = (VipPage) screen.get().getSupportFragmentManager().getFragments().get(0);
        // Waits until the view model reports a selected good before any sign id is set.
        waitFor(() -> page.getViewModel().getSelectedGood().getValue() != null);

        // the server reports the sign unpaid
        page.setSignId(1L);
        screen.pause().resume();
        waitFor(() -> "取消购买".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(page.getSignId());

        // a failed query offers a retry; 取消 keeps the sign for the next return
        server.setData("{\"failures\":{\"/pay-centre/app/ali_pay_renewal/query_sign\":500}}");
        page.setSignId(2L);
        screen.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("查询失败，是否重试？", ((TextView) retry.findViewById(R.id.tv_content)).getText().toString());
        retry.findViewById(R.id.tv_negative).performClick();
        waitFor(() -> !page.isQuerying());

        // Failures are cleared and the sign reported signed. No new sign id is set, so this round
        // has a sign to query only if declining the retry left sign 2 in place.
        server.setData("{\"failures\":{},\"signStatus\":{\"signed\":true,\"status\":\"SIGNED\"}}");
        screen.pause().resume();
        waitFor(screen.get()::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
    }
}
