package user

import android.content.Context
import app.net.RetrofitClient
import app.prefs.prefs
import app.prefs.putPref
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.welsalia.common.data.bean.LoginResp
import com.welsalia.common.data.bean.User
import log.Logger

/**
 * Consent and login state kept in the app prefs: the policy-agreed flag, the token info and the
 * user, the last two as JSON.
 */
object UserStore {
    private const val SP_POLICY_AGREED = "sp_policy_agreed"
    private const val SP_AUTH_TOKEN = "sp_auth_token"
    private const val SP_USER = "sp_user"

    private val tokenAdapter: JsonAdapter<LoginResp<User>> by lazy {
        RetrofitClient.moshi.adapter(Types.newParameterizedType(LoginResp::class.java, User::class.java))
    }

    private val userAdapter: JsonAdapter<User> by lazy {
        RetrofitClient.moshi.adapter(User::class.java)
    }

    @JvmStatic
    fun isPolicyAgreed(ctx: Context): Boolean = ctx.prefs.getBoolean(SP_POLICY_AGREED, false)

    @JvmStatic
    fun setPolicyAgreed(ctx: Context, agreed: Boolean) {
        ctx.putPref(SP_POLICY_AGREED, agreed)
    }

    /**
     * The stored token info, null when none is stored or it cannot be read back.
     */
    @JvmStatic
    fun getAuthTokenInfo(ctx: Context): LoginResp<User>? {
        val json = ctx.prefs.getString(SP_AUTH_TOKEN, null) ?: return null
        return try {
            tokenAdapter.fromJson(json)
        } catch (e: Exception) {
            Logger.error("getAuthTokenInfo error: ${e.message}")
            null
        }
    }

    /**
     * Stores [info]; null forgets the stored one.
     */
    @JvmStatic
    fun saveAuthTokenInfo(ctx: Context, info: LoginResp<User>?) {
        if (info == null) {
            ctx.prefs.edit().remove(SP_AUTH_TOKEN).apply()
        } else {
            ctx.putPref(SP_AUTH_TOKEN, tokenAdapter.toJson(info))
        }
    }

    @JvmStatic
    fun getUser(ctx: Context): User? {
        val json = ctx.prefs.getString(SP_USER, null) ?: return null
        return try {
            userAdapter.fromJson(json)
        } catch (e: Exception) {
            Logger.error("getUser error: ${e.message}")
            null
        }
    }

    /**
     * Stores [user]; null forgets the stored one.
     */
    @JvmStatic
    fun saveUser(ctx: Context, user: User?) {
        if (user == null) {
            ctx.prefs.edit().remove(SP_USER).apply()
        } else {
            ctx.putPref(SP_USER, userAdapter.toJson(user))
        }
    }
}
