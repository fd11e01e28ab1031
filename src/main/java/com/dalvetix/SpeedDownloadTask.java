/*
 * Measures download speed by fetching one server resource over a plain socket with a hand-written
 * HTTP GET and timing the bytes as they arrive. run clears the shared NetworkSpeedInfo and repeats
 * downloadFile up to three times. It stops early once a download sets finished, or once cancel is
 * set from another thread. Each download groups reads into samples, appends them to the info's
 * lists and updates the live speed, then stores the filtered average at the end. speed and
 * avgSpeed are volatile, so a thread polling getNetworkSpeedInfo sees their latest values.
 */
package com.dalvetix;

import com.network.api.ServiceCreator;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class SpeedDownloadTask implements Runnable {
    private static final String TAG = SpeedDownloadTask.class.getSimpleName();

    private final String URL = ServiceCreator.serverUrl() + "speed/download";
    private static final long FILE_BYTE_4M = (1024 * 1024 * 4);
    private static final long FILE_BYTE_100M = (1024 * 1024 * 100);

    /**
     * Volatile so that a cancel from another thread is seen between reads.
     */
    private volatile boolean cancel;
    /**
     * Set when a download reaches a stop limit, so run starts no further attempts; a download that
     * throws leaves it false, and run tries again.
     */
    private boolean finished;
    private int downloadFileTimes = 3; //下载三次
    private NetworkSpeedInfo networkSpeedInfo = new NetworkSpeedInfo();

    public NetworkSpeedInfo getNetworkSpeedInfo() {
        return networkSpeedInfo;
    }

    public void cancel(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public void run() {
        networkSpeedInfo.clear();
        cancel = false;
        finished = false;

        // hadFinishedBytes and the sample lists are cleared only in run, so all attempts add to
        // the same totals.
        for (int i = 0; i < downloadFileTimes && !cancel && !finished; i++) {
            downloadFile();
        }
    }

    private void downloadFile() {
        OutputStreamWriter osw;
        BufferedWriter bw = null;
        InputStream is = null;
        Socket socket = null;
        URL tmpUrl = null;

        try {
            tmpUrl = new URL(URL);
            String host = tmpUrl.getHost();

            // A URL without an explicit port uses port 80.
            InetSocketAddress socketAddress = new InetSocketAddress(host, tmpUrl.getPort() == -1 ? 80 : tmpUrl.getPort());
            socket = new Socket();
            socket.connect(socketAddress, 5000);

            socket.setReceiveBufferSize(4096000);
            // Reads that block for more than 5 s throw; the exception is caught below and ends
            // this attempt.
            socket.setSoTimeout(5000);
            osw = new OutputStreamWriter(socket
                    .getOutputStream());
            bw = new BufferedWriter(osw);

            bw.write("GET " + URL + " HTTP/1.1\r\n");
            bw.write("Host: " + host + "\r\n");
            bw.write("Connection: close " + "\r\n");
            bw.write("User-Agent: Mozilla/5.0 (Windows NT 6.3; rv:36.0) Gecko/20100101 Firefox/36.0 " + "\r\n");
            bw.write("\r\n");
            bw.flush();

            is = socket.getInputStream();

            final long beginDownTime = System.currentTimeMillis();
            int len = 0;
            byte[] buf = new byte[10240];

            // Start time of the current sample, moved forward each time a sample closes.
            long time = beginDownTime;
            long sampleBytes = 0;
            long sampleReads = 0;
            // Duration of the last sample that set the live speed; it stays 0 until the first such
            // sample.
            long speedSampleDur = 0;
            boolean passed4M = false;
            // The bytes counted here include the HTTP status line and headers, because the socket
            // is read raw.
            while (((len = is.read(buf)) != -1) && !cancel && !finished) {
                final long curTime = System.currentTimeMillis();
                sampleReads++;
                sampleBytes = sampleBytes + len;
                networkSpeedInfo.hadFinishedBytes += len;
                // A sample closes at 102400 bytes or after 21 reads, whichever comes first.
                if (sampleBytes >= 1024 * 100 || sampleReads > 20) {
                    final long sampleDur = (curTime - time);
                    // Zero-length samples are dropped, but the counters below still reset.
                    if (sampleDur > 0) {
                        networkSpeedInfo.tmpBytesList.add(sampleBytes);
                        networkSpeedInfo.tmpDurList.add(sampleDur);
                        // speedSampleDur holds a duration in ms. The live speed updates only if this
                        // sample took at least a tenth of it; e.g. after a 500 ms sample, samples
                        // under 50 ms are skipped.
                        if (speedSampleDur <= 0 || (sampleDur >= speedSampleDur / 10)) {
                            speedSampleDur = sampleDur;
                            networkSpeedInfo.speed = sampleBytes * 1000 / (1024 * sampleDur);
                        }
                    }

                    time = curTime;
                    sampleBytes = 0L;
                    sampleReads = 0;
                }

                // Checked once, when 4 MiB is first passed. More than 8 whole seconds by then ends
                // the test; otherwise passed4M stops the check.
                if (!passed4M && (networkSpeedInfo.hadFinishedBytes > FILE_BYTE_4M)) {
                    if ((curTime - beginDownTime) / 1000 > 8) {
                        //超过4M速度超过8秒
                        finished = true;
                        break;
                    } else {
                        passed4M = true;
                    }
                }
                // Passing 100 MiB in total ends the test as finished.
                if (networkSpeedInfo.hadFinishedBytes > FILE_BYTE_100M) {
                    finished = true;
                    break;
                } else if ((curTime - beginDownTime) / 1000 > 10) {
                    finished = true;
                    break;
                } else if (cancel) {
                    break;
                }

            }
            // Under 1 KiB in total, avgSpeed is left unchanged.
            if (networkSpeedInfo.hadFinishedBytes < 1024)
                return;
            if (System.currentTimeMillis() - beginDownTime <= 0)
                return;
            long nowAvgSpeed = networkSpeedInfo.getAvgSpeed();
            // -1 means no sample time was kept, so the previous avgSpeed stays.
            if (nowAvgSpeed != -1) {
                networkSpeedInfo.avgSpeed = nowAvgSpeed;
            }

        } catch (Exception e) {
            // Connect errors, timeouts and read errors all end only this attempt, and the streams
            // are still closed below.
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bw != null) {
                    bw.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
