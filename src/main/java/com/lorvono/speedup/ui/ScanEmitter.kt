package com.lorvono.speedup.ui

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

object ScanEmitter : FlowableOnSubscribe<Int> {

    override fun subscribe(it: FlowableEmitter<Int>) {
        it.onNext(0)
        try {
            Thread.sleep(1000)           //模拟发送数据
        } catch (e: Exception) {
        }

        it.onNext(1)
        try {

            Thread.sleep(1000)
        } catch (e: Exception) {
        }
        it.onNext(2)
        try {

            Thread.sleep(1000)
        } catch (e: Exception) {
        }
        it.onNext(3)
        try {

            Thread.sleep(1000)
        } catch (e: Exception) {
        }
        it.onNext(4)
        try {

            Thread.sleep(1000)
        } catch (e: Exception) {
        }
        it.onNext(5)
        try {

            Thread.sleep(50)
        } catch (e: Exception) {
        }
        it.onComplete()
    }
}
