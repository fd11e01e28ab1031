/*
 * Times a few blocking HTTP requests to the server and returns their mean in milliseconds. It does
 * network I/O, so it must run off the main thread.
 */
package com.dalvetix;

import com.network.api.ServiceCreator;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the network delay as the mean time of three small requests to the server's ping
 * address, rounded up to whole ms; -1 when none is answered.
 */
public class NetworkDelayUtils {
    private static final int TIMES = 3;

    public static int getNetDelay() {
        long total = 0;
        int count = 0;
        for (int i = 0; i < TIMES; i++) {
            HttpURLConnection conn = null;
            try {
                // The clock starts before the connection opens, so each time covers the connect,
                // the response and the body.
                long begin = System.nanoTime();
                conn = (HttpURLConnection) new URL(ServiceCreator.serverUrl() + "speed/ping").openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The body is read to its end so that the time covers the whole answer.
                    InputStream is = conn.getInputStream();
                    while (is.read() != -1) ;
                    is.close();
                    // Only answered (200) tries count; failures and other codes are left out of
                    // both the sum and the count.
                    total += System.nanoTime() - begin;
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        if (count == 0)
            return -1;
        // Two answers taking 41.2 ms and 50.3 ms give 91.5e6 ns / 2e6 = 45.75, which rounds up to
        // 46.
        return (int) Math.ceil(total / (count * 1000000.0));
    }
}
