package com.welrotec.common.securekeypad.listener;

/**
 * This Interface includes methods to start and stop drawing of a view
 */
public interface DrawingLifeCycleListener {

	public void startDrawing();

	public void stopDrawing();

}
