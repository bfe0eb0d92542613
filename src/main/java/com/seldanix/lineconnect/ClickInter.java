/*
 * Empty protected hooks for touch down, up, cancel and animation completion.
 */
package com.seldanix.lineconnect;

public class ClickInter {
	protected void touchDown() {

	}

	protected void touchUp() {

	}

	protected void complete(String animationName) {

	}

	protected void touchcancel() {

	}
}
