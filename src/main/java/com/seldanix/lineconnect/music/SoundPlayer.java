package com.seldanix.lineconnect.music;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.lineconnect.assets.Assets;

public class SoundPlayer {

	public static SoundPlayer instance;

	float valuenow = 0f;

	public void act(float delta) {
		// The volume rises by delta per call until it reaches 1, which takes about one second from
		// silence.
		if (musicplaying != null && valuenow < 1) {
			valuenow += delta;
			musicplaying.setVolume(valuenow);
		}
	}

	// fades the music volume up to full, then removes the carrier actor
	public void addVolumAction(Actor actor) {

		actor.addAction(sequence(new Action() {

			@Override
			public boolean act(float delta) {
				if (musicplaying != null && valuenow < 1) {
					// Adding half of delta per frame makes a fade from 0 to 1 take about two
					// seconds.
					valuenow += (delta / 2f);
					musicplaying.setVolume(valuenow);
				} else {
					return true;
				}
				return false;
			}

		}, removeActor()));

	}

	

	public void loopMuisc(String name,Actor actor) {
		String was = musicplayingname;
		loopMuisc(name, Assets.getInstance().assetManager);
		// a track that starts here fades in from silence; the current one keeps its volume
		if (musicplaying != null && !name.equals(was)) {
			valuenow = 0f;
			musicplaying.setVolume(valuenow);
		}
		addVolumAction(actor);
	}

	Music musicplaying;

	String musicplayingname ;
	
	public void loopMuisc(String name, AssetManager assetManager) {
		// Asking for the track that is already current does nothing, so it keeps playing without
		// restarting.
		if(name!=null&&name.equals(musicplayingname)){
			return ;
		}
		
		if (musicplaying != null)
			musicplaying.stop();
		
		// The name and track, set to loop at full volume, are kept even when music is off, so
		// changemusic(true) can start the track later.
		musicplayingname = name ;
		
		if (name == null || name.equals("")) {
			musicplaying = null;
			return;
		}

		musicplaying = assetManager.get(name);

		musicplaying.setLooping(true);

		valuenow = 1f;

		musicplaying.setVolume(valuenow);

		if (music == false)
			return;

		musicplaying.play();

	}

	// sounds closer together than soundTimeSpan milliseconds are dropped
	public void playsound(String name) {
		if (sound == false)
			return;

		// Only a line_pull call clears the id, throttled or not, so other sounds keep a running
		// loop stoppable; a line_pull loop started here sets a new id.
		if (name.equals(SoundData.line_pull))
			lineSoundId = -1;

		// One gap is shared by all sounds, and the timestamp moves only when this check passes.
		if (System.currentTimeMillis() - playStartTime > soundTimeSpan) {

			if (name.equals(SoundData.line_pin) || name.equals(SoundData.line_swing)) {
				if (Assets.getInstance().assetManager.isLoaded(name)) {
					((Sound)Assets.getInstance().assetManager.get(name)).play(1.0f);
				}

			} else if (name.equals(SoundData.line_pull)) {

				if (Assets.getInstance().assetManager.isLoaded(name)) {
					lineSoundId = ((Sound)Assets.getInstance().assetManager.get(name)).loop(1.0f);
				}
			} else {
				if (Assets.getInstance().assetManager.isLoaded(name)) {
					((Sound)Assets.getInstance().assetManager.get(name)).play(1f);
				}

			}
			playStartTime = System.currentTimeMillis();
		}

	}

	Sound getSoundAsset(String name) {
		if (Assets.getInstance().assetManager.isLoaded(name)) {
			return Assets.getInstance().assetManager.get(name);
		}
		return null;
	}

	public void stopLineSound(String name) {
		if (lineSoundId == -1)
			return;

		if (Assets.getInstance().assetManager.isLoaded(name)) {
			((Sound)Assets.getInstance().assetManager.get(name)).stop(lineSoundId);
		}
		lineSoundId = -1;

	}

	private final static int ApiInt = 18;

	private static long soundTimeSpan = 200;

	private long lineSoundId = -1;

	private int apiVersion;

	private long playStartTime = 0;

	boolean music;
	boolean sound;

	public SoundPlayer(boolean music, boolean sound) {
		this.music = music;
		this.sound = sound;

		apiVersion = Gdx.app.getVersion();
		// getVersion gives the Android API level; level 18 and lower get a 200 ms gap between
		// sounds, newer ones 100 ms.
		if (apiVersion <= ApiInt) {
			soundTimeSpan = 200;
		} else {
			soundTimeSpan = 100;
		}
	}

	public void changemusic(boolean m) {
		this.music = m;
		if (music) {
			if (musicplaying != null)
				musicplaying.play();
		} else {
			if (musicplaying != null)
				musicplaying.stop();
		}
	}

	public void changesound(boolean s) {
		this.sound = s;
	}

	public static void init(boolean music, boolean sound) {
		instance = new SoundPlayer(music, sound);
	}

	public void setLineSoundPitch(String name, float pitch) {
		if (Assets.getInstance().assetManager.isLoaded(name)) {
			((Sound)Assets.getInstance().assetManager.get(name)).setPitch(lineSoundId, pitch);
		}

	}

}
