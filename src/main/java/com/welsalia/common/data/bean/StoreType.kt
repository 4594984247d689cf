/*
 * Names five store kinds as plain constants with no fields or behaviour.
 */
package com.welsalia.common.data.bean

enum class StoreType { ERMA, HUAWEI, XIAOMI, VIVO, OPPO }
