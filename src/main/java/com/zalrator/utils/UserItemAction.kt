/*
 * Callback that receives delete or modify actions for a given User.
 */
package com.zalrator.utils

import com.zalrator.data.user.User

interface UserItemAction {
    fun delete(user: User)
    fun modify(user: User)
}
