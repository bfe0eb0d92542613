/*
 * Operations a screen offers for coin effects: toggling the coin background, setting coin text and
 * showing a timed mask.
 */
package com.seldanix.lineconnect.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

public interface CoinFlySceen {

	public void changeCoinBgState();
	
	public void resumeCoinBgState();
	
	public void updateText();
	
	public Group getGroup();
	
	public void showMaskAction(boolean isShow , float time);
	
	public void setCoinText(String text);
}
