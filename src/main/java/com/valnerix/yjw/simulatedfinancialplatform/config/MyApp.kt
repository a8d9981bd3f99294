/*
 * Application that builds the app-wide objects once in onCreate and exposes itself through the
 * companion's instance, which ToastUtil and the fragments read. onCreate opens the database
 * session on app.db, then creates UserUtil with its repositories, then the PointManager.
 */
package com.valnerix.yjw.simulatedfinancialplatform.config

import android.app.Application
import app.points.PointManager
import com.greendao.DaoMaster
import com.greendao.DaoSession

/** The application: holds the database session, the user's repositories and the points data. */
class MyApp : Application() {
    lateinit var daoSession: DaoSession
    lateinit var userUtil: UserUtil
    lateinit var pointManager: PointManager

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so the objects built below can reach the application through
        // instance.
        instance = this
        daoSession = DaoMaster.newDevSession(this, "app.db")
        userUtil = UserUtil(this)
        pointManager = PointManager(this)
        // Seeds the points data on first use and resets the daily tasks on a new day.
        pointManager.onAppUsed()
    }

    /**
     * instance is lateinit, so reading it before onCreate throws.
     */
    companion object {
        lateinit var instance: MyApp
    }
}
