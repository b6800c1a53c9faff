/*
 * Single-method sink through which operators deliver each result message.
 */
package com.velvevo.mergechannels.out;

public interface GWCallback {
	void handle(GWMessage msg);
}
