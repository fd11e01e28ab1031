package com.lorvono.speedup.ui

import android.content.Intent

class FinishLambda(private val activity: AdActivity):() -> Unit {
    override fun invoke() {
        val intentDetils = Intent(activity, ResultActivity::class.java)
        intentDetils.putExtra("from_statu", 5)
        activity.startActivity(intentDetils)
        activity.finish()
    }
}
