/*
 * Registers two view model factories with Koin; each new owner that asks gets a fresh instance
 * from these lambdas.
 */
package com.appvm.viewmodel

import com.presentation.viewmodel.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the settings and feedback screens, handed out by Koin's getViewModel().
 */
val toolsModule = module {
    viewModel { PermissionViewModel() }
    viewModel { FeedbackViewModel() }
}
