package com.welbevel.sshservice.logger;

import android.content.Intent;

public class SkStatus {

    /**
     * Told each change of the connection's state.
     */
    public interface StateListener {
        void updateState(String status, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);
    }
}
