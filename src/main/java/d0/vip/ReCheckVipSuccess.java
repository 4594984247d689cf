/*
 * Reacts to a completed VIP status recheck in AhzyVipFragment as a three-argument suspend lambda:
 * invoke stores the fetched User in a fresh instance, and invokeSuspend either shows the VIP
 * success state or toasts that the user is not yet a member.
 */
package d0.vip;

import androidx.viewbinding.ViewBinding;

import com.welsalia.common.data.bean.User;
import com.welsalia.common.module.mine.vip.AhzyVipFragment;
import com.welsalia.common.module.mine.vip.AhzyVipViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.lifecycle.CoroutineUtils;

@DebugMetadata(
        c = "com.welsalia.common.module.mine.vip.AhzyVipFragment$reCheckVip$1$2",
        f = "AhzyVipFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ReCheckVipSuccess extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public User user;
    public final AhzyVipFragment<ViewBinding, AhzyVipViewModel> fragment;

    @Override
    public final Object invoke(Object scope, Object value, Object completion) {
        // A null value is allowed here and is handled later in invokeSuspend.
        User u = (User) value;
        ReCheckVipSuccess lambda = new ReCheckVipSuccess(this.fragment, (Continuation) completion);
        lambda.user = u;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineUtils.throwOnFailure(object);
        User u = this.user;
        boolean isVip;
        // VIP means a non-null user whose getMStatus is true; a null user and a false status both
        // count as not VIP.
        if (u != null) {
            boolean status = u != null ? u.getMStatus() : false;
            isVip = status ? true : false;
        } else {
            isVip = false;
        }

        AhzyVipFragment<ViewBinding, AhzyVipViewModel> f = this.fragment;
        // For example, a null user gives isVip false and the not-a-member toast, while a user with
        // status true calls showVipSuccess on the fragment.
        if (isVip) {
            AhzyVipFragment.showVipSuccess(f);
        } else {
            CoroutineUtils.showToast(f, "您当前还不是会员");
        }
        return Unit.INSTANCE;
    }

    public ReCheckVipSuccess(AhzyVipFragment<ViewBinding, AhzyVipViewModel> fragment, Continuation<? super ReCheckVipSuccess> completion) {
        super(3, (Continuation) completion);
        this.fragment = fragment;
    }
}
