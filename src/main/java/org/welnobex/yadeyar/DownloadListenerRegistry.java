/*
 * Holds one shared download listener, which stays null until init installs an
 * ImageDownloadListener.
 */
package org.welnobex.yadeyar;

import java.util.ArrayList;

public class DownloadListenerRegistry {
    public static ArrayList downloads = new ArrayList();
    public static DownloadListener listener;

    public static void init() {
        listener = new ImageDownloadListener();
    }
}
