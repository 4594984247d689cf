package com.welsalia.common.module.mine.accountsetting

/** Posted on the EventBus after a successful logout. */
class LogoutEvent
