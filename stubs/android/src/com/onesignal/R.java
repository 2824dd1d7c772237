/*
 * Stand-in for the OneSignal push SDK's resource class (com.onesignal.R), written for this
 * project. In a merged Android build every library's R holds the same ids as the app's R, so the
 * ids that the app takes from here are the app's own (com.zalrator.municipium.R).
 */
package com.onesignal;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int image = com.zalrator.municipium.R.id.image;
        public static final int progress_circular = com.zalrator.municipium.R.id.progress_circular;
        public static final int search_src_text = com.zalrator.municipium.R.id.search_src_text;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = com.zalrator.municipium.R.string.app_name;

        private string() {
        }
    }
}
