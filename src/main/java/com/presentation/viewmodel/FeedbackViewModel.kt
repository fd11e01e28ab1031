/*
 * Sends feedback through the API and turns the outcome into one of two messages. The screen
 * observes them through the read-only getFeedback().
 */
package com.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.network.api.ServiceCreator
import com.solviren.wwhxyesks.appmodel.FeedbackRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends a feedback to the server and posts the message to show.
 */
class FeedbackViewModel : ViewModel() {

    private val feedback = MutableLiveData<String>()

    fun getFeedback(): LiveData<String> = feedback

    fun getFeedback(request: FeedbackRequest) {
        // Runs on the main dispatcher, so the LiveData can be set directly.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val res = ServiceCreator(1).getService().feedback(request)
                feedback.value = if (res.code == 200) "提交成功" else "提交失败"
            } catch (e: Exception) {
                // Network errors and non-2xx answers land here and give the same message as a
                // non-200 code.
                feedback.value = "提交失败"
            }
        }
    }
}
