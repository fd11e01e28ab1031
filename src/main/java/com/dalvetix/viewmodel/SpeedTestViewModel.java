/*
 * Runs a speed test on a background thread and reports each stage through LiveData. startSpeedTest
 * measures network delay, then runs SpeedDownloadTask on its own thread. It polls the task's live
 * speed every 600 ms and finally posts the filtered average. Each stage sets a step type on one
 * shared SpeedStep and posts it. endSpeedTest stops the sequence from another thread through the
 * volatile cancel flag, which the background code checks after its waits.
 */
package com.dalvetix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalvetix.NetworkDelayUtils;
import com.dalvetix.SpeedDownloadTask;
import com.dalvetix.SpeedStep;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SpeedTestViewModel extends ViewModel {
    /**
     * One SpeedStep instance is changed and reposted for every step, so observers always receive
     * the same object.
     */
    private SpeedStep speedTestStepInfo = new SpeedStep();
    private MutableLiveData<SpeedStep>
            speedTestStepInfoMutableLiveData = new MutableLiveData<>();

    private volatile boolean cancel;

    /**
     * Reused across tests; its run clears the previous results.
     */
    private SpeedDownloadTask speedDownloadTask = new SpeedDownloadTask();

    public MutableLiveData<SpeedStep> getSpeedTestStepInfoMutableLiveData() {
        return speedTestStepInfoMutableLiveData;
    }

    public void startSpeedTest() {
        cancel = false;
        speedDownloadTask.cancel(false);
        speedTestStepInfo.setStepType(-1);
        // subscribeOn puts this body on an RxJava io thread, so the sleeps and blocking calls stay
        // off the caller's thread.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            //延迟
            speedTestStepInfo.setStepType(2);
            speedTestStepInfoMutableLiveData.postValue(speedTestStepInfo);

            int avgNetDelay = NetworkDelayUtils.getNetDelay();
            Thread.sleep(1000);
            if (cancel)
                return;
            speedTestStepInfo.setStepType(3);
            speedTestStepInfo.setData(avgNetDelay);
            speedTestStepInfoMutableLiveData.postValue(speedTestStepInfo);

            Thread.sleep(1000);
            //下载
            speedTestStepInfo.setStepType(4);
            speedTestStepInfoMutableLiveData.postValue(speedTestStepInfo);
            Thread thread = new Thread(speedDownloadTask);
            thread.start();
            // The first live speed is posted no sooner than one second after the download thread
            // starts.
            Thread.sleep(1000);
            if (cancel)
                return;
            // Polls until the download thread ends, which happens after its attempts run out,
            // after a stop limit is reached, or after a cancel.
            while (thread.isAlive() && !cancel) {
                long speed = speedDownloadTask.getNetworkSpeedInfo().getSpeed();
                speedTestStepInfo.setStepType(5);
                speedTestStepInfo.setData((int) speed);
                speedTestStepInfoMutableLiveData.postValue(speedTestStepInfo);
                Thread.sleep(600);
            }

            if (cancel)
                return;
            speedTestStepInfo.setStepType(6);
            // getAvgSpeed returns -1 when no sample time was kept, and that -1 is posted as the
            // data.
            speedTestStepInfo.setData((int) speedDownloadTask.getNetworkSpeedInfo().getAvgSpeed());
            speedTestStepInfoMutableLiveData.postValue(speedTestStepInfo);

        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer y) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Both flags are set before step 7 is posted; the background sequence and the download thread
     * notice them only at their next check.
     */
    public void endSpeedTest() {
        cancel = true;
        speedDownloadTask.cancel(true);

        speedTestStepInfo.setStepType(7);
        speedTestStepInfoMutableLiveData.postValue(speedTestStepInfo);
    }

}
