/*
 * Builds one UserLoginState and the three repositories that read it. A login saved through
 * accountRepository therefore puts its token into the next call of every repository.
 */
package com.valnerix.yjw.simulatedfinancialplatform.config

import android.content.Context
import app.data.repo.AnalogDiskRepo
import app.data.user.UserLoginState
import app.finance.client.main.points.data.repository.AccountRepository
import app.platform.core.feature.storage.repository.user.CollectionRepository

/** The logged-in user's state and the repositories that act for that user. */
class UserUtil(context: Context) {
    /**
     * Created first because each repository below takes it in its constructor.
     */
    val userLoginState: UserLoginState = UserLoginState(context)
    val accountRepository: AccountRepository = AccountRepository(context, userLoginState)
    val collectionRepository: CollectionRepository = CollectionRepository(context, userLoginState)
    val analogDiskRepository: AnalogDiskRepo = AnalogDiskRepo(context, userLoginState)
}
