/*
 * Requests the version config for a channel and publishes a successful answer in data, which the
 * settings screen observes.
 */
package com.appvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.network.api.ServiceCreator
import com.solviren.wwhxyesks.appmodel.ChannelConfig
import com.solviren.wwhxyesks.appmodel.ConfigData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The version config behind the settings screen's update check.
 */
class PermissionViewModel : ViewModel() {

    val data = MutableLiveData<ConfigData>()

    // A failed request or a code other than 200 posts nothing, so no answer is shown.
    fun getMainUpdate(config: ChannelConfig) {
        // The coroutine is launched on the main dispatcher, so data.value can be set directly. The
        // suspend Retrofit call does not block that thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A new Retrofit service is built for every request.
                val res = ServiceCreator(1).getService().getUpdate(config)
                if (res.code == 200 && res.data != null) {
                    data.value = res.data
                }
            } catch (e: Exception) {
            }
        }
    }
}
