package com.androidx.media;

/**
 * Stands in for the ad/wall SDK's com.androidx.media.ContentProvider: getTime does nothing.
 */
public class ContentProvider {
    public static void getTime() {
    }
}
