/*
 * The process-wide Application: onCreate first publishes itself in CONTEXT, then starts Koin with
 * the view model module so screens can obtain their view models. The SDK, the launch report and
 * the notification wait for their own calls.
 */
package com.app.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.androidx.basis.BasisTask
import com.androidx.provider.tools.LuckResult
import com.lorsabex.common.showNotify
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class AppContext : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is set before Koin starts so that any code reached from there can read CONTEXT.
        // Reading it before onCreate throws, since it is lateinit.
        CONTEXT = this
        // Koin keeps one global context per process; a second Application in the same process
        // (as under Robolectric, one per test) replaces the first one's.
        stopKoin()
        startKoin {
            androidContext(this@AppContext)
            modules(com.appvm.viewmodel.toolsModule)
        }
    }

    /**
     * The ad SDK, once the user has agreed.
     */
    fun initSDK() {
        LuckResult.init(this, null)
    }

    /**
     * Analytics: reports the launch, once the user has agreed.
     */
    fun initwork() {
        BasisTask.uploadLaunchAndBj()
    }

    fun showNewNotify() {
        showNotify(this)
    }

    companion object {
        /**
         * This holds the Application itself, which lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var CONTEXT: Context
    }
}
