/*
 * A DialogFragment showing a platform ProgressDialog whose message id travels in the fragment
 * arguments.
 */
package com.zennora.home

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A spinner with a message (a string resource id).
 */
class ProgressDialogFragment : DialogFragment() {

    fun show(manager: FragmentManager, message: Int, cancelable: Boolean) {
        // The id goes into arguments rather than a field, so onCreateDialog can still read it
        // after the fragment is recreated.
        arguments = Bundle().apply { putInt("message", message) }
        isCancelable = cancelable
        show(manager, "progress")
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply { setMessage(getString(requireArguments().getInt("message"))) }

    companion object {
        fun newInstance() = ProgressDialogFragment()
    }
}
