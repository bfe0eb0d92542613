/*
 * The desktop start, a stand-in for the phone: the game in a 450 x 800 window; the mouse is the
 * finger and Escape is Back.
 */
package com.seldanix.lineconnect.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.seldanix.lineconnect.MyGdxGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Line Connect");
        config.setWindowedMode(450, 800);
        new Lwjgl3Application(new MyGdxGame(new DesktopDoodleHelper()), config);
    }
}
