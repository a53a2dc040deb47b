package com.welbevel.sshservice.logger;

/**
 * Level of a connection state handed to SkStatus.StateListener.
 */
public enum ConnectionStatus {
}
