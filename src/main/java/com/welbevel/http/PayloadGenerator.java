package com.welbevel.http;

public class PayloadGenerator {

    /**
     * Told the payload when the generator is dismissed.
     */
    public interface OnDismissListener {
        void onDismiss(String payload);
    }
}
