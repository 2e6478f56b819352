/*
 * Stand-in for the cloud-phone message SDK's com.cloudplay.messagesdk.SendListener (no registry
 * serves that SDK). The SDK core's adapter implements no method of it.
 */
package com.cloudplay.messagesdk;

public interface SendListener {
}
