package com.elneto.hvc.ui.settings.share;

/**
 * A callback for the share action.
 */
public interface ShareCallback {
    /**
     * No data is passed, so the implementer must supply any share text itself.
     */
    void onShare();
}
