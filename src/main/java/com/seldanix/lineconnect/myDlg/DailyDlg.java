/*
 * Popup that launches the daily challenge. The constructor wires a close button and a Spine "go"
 * button, and that button's animation callback runs gotoDailySceen. gotoDailySceen keys today's
 * date, reuses or creates a stored three-field string through randomDailySeed, hands it to
 * game.screenLogic and starts the game transition from the start screen. show and hide run a scale
 * animation of showTime seconds and toggle stopClickActor, while escCtrl keeps a second hide from
 * replaying the closing animation.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.CoinFlySceen;
import com.seldanix.lineconnect.screen.CustomScreen;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.StartScreen;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.qs.ui.ManagerUIEditor;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class DailyDlg extends DlgBaseGroup {

	/**
	 * Seconds used for both the scale animation and the screen mask fade.
	 */
	private float showTime = .3f;
	ManagerUIEditor managerUIEditor = Assets.getInstance().assetManager
			.get("ui/dailyDlg.json");
	Group group = managerUIEditor.createGroup();
	final Group okBtn;
	/**
	 * Because it is added last, scene2d hit-tests it first. While touchable it covers the dialog
	 * and swallows clicks, which hide relies on during the closing animation.
	 */
	Actor stopClickActor = new Actor();
	
	/**
	 * True from show until hide starts.
	 */
	boolean escCtrl;
	public DailyDlg(final MyGdxGame game) {
		super(game);
		
		stopClickActor.setSize(group.getWidth(), group.getHeight());
		stopClickActor.setPosition(group.getWidth()/2, group.getHeight()/2, Align.center);
		
		final Actor closeBtn = group.findActor("closeBtn");
		closeBtn.setTouchable(Touchable.enabled);
		closeBtn.setOrigin(Align.center); 
		closeBtn.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// Returning true below makes this listener receive the matching touchUp.
				closeBtn.setScale(1.2f);
				SoundPlayer.instance.playsound(SoundData.ui_button2);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				closeBtn.setScale(1f);
				
				// The release point is moved to the parent's coordinates to compare with the
				// button's bounds, so the dialog closes only when the finger lifts over the
				// button.
				Vector2 v2 = new Vector2(x, y);
				closeBtn.localToParentCoordinates(v2);
				if(v2.x > closeBtn.getX(Align.left) && v2.x < closeBtn.getX(Align.right)
						
						&& v2.y > closeBtn.getY(Align.bottom) && v2.y < closeBtn.getY(Align.top)){
					Setting.setTwoClickDaily(false);
					hide();
				}
					
			}
		});
		
		Actor juxing = group.findActor("juxing_5_kaobei_1");
		String[] arg = new String[]{"1","2","3"};
		okBtn = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK, "go", arg, juxing, new ClickInter(){
			@Override
			protected void touchDown() {
				// Disabled on press so the button can't be pressed twice while its animation runs;
				// a cancelled touch re-enables it.
				okBtn.setTouchable(Touchable.disabled);
				super.touchDown();
			}
			@Override
			protected void touchcancel() {
				okBtn.setTouchable(Touchable.enabled);
				super.touchcancel();
			}
		});
		
		// The daily game starts from this callback, tied to animation arg[2] ("3"), not from the
		// press itself.
		SpineManager.addAnimationComplete(okBtn, arg[2], new ClickInter(){
			@Override
			public void touchDown() {
				Setting.setTwoClickDaily(false);
				gotoDailySceen();
			}
		});
		
		setVisible(false);
		
		setSize(group.getWidth(), group.getHeight());
		setPosition(360, 640, Align.center);
		
		addActor(group);
		
		addActor(okBtn);
		addActor(stopClickActor);
	}
	
	public void gotoDailySceen(){
		Screen screen = game.getScreen();
		game.screenLogic.setClickDaily(false);
		GregorianCalendar mCalendar = new GregorianCalendar();
		// Calendar MONTH is zero-based, so January goes into the key and setDailyDay as 0.
		mCalendar.setTimeInMillis(System.currentTimeMillis()); 
		int year = mCalendar.get(GregorianCalendar.YEAR); 
		int month = mCalendar.get(GregorianCalendar.MONTH); 
		int day  = mCalendar.get(GregorianCalendar.DATE); 
		game.screenLogic.setDailyDay(year, month, day);
		
		int havePlay = Setting.getDailyData_int(DailyChallenge.key(year, month, day)); 
		// With more than 3 plays already recorded for today, the dialog just closes.
		if(havePlay > 3){
			hide();
			return;
		}
		
		String str = Setting.getDailyData_str(DailyChallenge.key(year, month, day)); // 1_1_1  模式 关卡 种子ID
		// The first request of a day generates and saves the string, so later calls that day reuse
		// the same values.
		if(str == null){
			str = randomDailySeed(havePlay);
			Setting.saveDailyData_str(DailyChallenge.key(year, month, day), str);
		}
		String[] data = str.split("_");
		// The fields are read as mode, then the value passed as customNum, then big_customNum;
		// "3_4_2" gives mode 3, customNum 4 and big_customNum 2.
		int gotoSceenMode = Integer.valueOf(data[0]);
		int customNum = Integer.valueOf(data[1]);
		int big_customNum = Integer.valueOf(data[2]);
		game.screenLogic.setPlayGameInfo(gotoSceenMode, customNum, big_customNum);
		
		
		// screen was read at the start of the method. The transition starts only from StartScreen;
		// otherwise the dialog closes.
		if(screen instanceof StartScreen){
			((StartScreen)screen).setPassAniamtion(BaseScreen.ENTERSCEEN_GAME);
		}else{
			hide();
		}
		
	}
	/**
	 *  返回 模式_关卡_种子ID, 例如 3_1_6
	 * @param havePlayDay 已经玩了几个
	 */
	public static String randomDailySeed(int havePlayDay){
		StringBuffer sb = new StringBuffer();
		// Counts of 4 or more are capped at 3, so gameMode is 0 to 3, and only 3 uses
		// Datas.cumtomMir.
		if(havePlayDay >= 4){
			havePlayDay = 3;
		}
		
		// 先得到随机到的模式 简单 普通 难 特殊模式
		int gameMode = havePlayDay ;
		int maxCustomNum = gameMode > 2 ? Datas.cumtomMir : Datas.cumtomNor;
		
		//已经全部失效,重置
		if(Setting.bitMapGetsize(gameMode) >= maxCustomNum){
			Setting.bitMapClearIndex(gameMode);
			// 推进存储的关卡序号
			if(gameMode == 0){
				int save = Setting.getDailyRandomEasy();
				save ++;
				save = save > 3 ? 1 : save;
				Setting.setDailyRandomEasy(save);
			}else if(gameMode == 1){
				int save = Setting.getDailyRandomNormal();
				save ++;
				save = save > 5 ? 4 : save;
				Setting.setDailyRandomNormal(save);
			}else if(gameMode == 2){
				int save = Setting.getDailyRandomHard();
				save ++;
				save = save > 7 ? 6 : save;
				Setting.setDailyRandomHard(save);
			}else{
				int save = Setting.getDailyRandomMirror();
				save ++;
				save = save > 3 ? 1 : save;
				Setting.setDailyRandomMirror(save);
			}
		}
		
		int defaultIndex = 0;
		// The first field is 2 for gameMode 3 and 3 for the other modes.
		if(gameMode > 2){
			sb.append(2);
			defaultIndex = Setting.getDailyRandomMirror();
		}else{
			sb.append(3);
			if(gameMode == 0){
				defaultIndex = Setting.getDailyRandomEasy();
			}else if(gameMode == 1){
				defaultIndex = Setting.getDailyRandomNormal();
			}else{
				defaultIndex = Setting.getDailyRandomHard();
			}
		}
		
		
		// The candidates are the unused indices. For example, a max of 5 with 1 and 3 used gives
		// [2, 4, 5], and MathUtils.random(0, 2) is inclusive at both ends. The reset above keeps
		// this list non-empty as long as the bitmap holds only indices from 1 to maxCustomNum.
		ArrayList< Integer> markSelect = new ArrayList<Integer>();
		for (int i = 1; i <= maxCustomNum; i++) {
			if(!Setting.bitMapContain(i, gameMode)){
				markSelect.add(i);
			}
		}
		
		int selectIndex = markSelect.get(MathUtils.random(0, markSelect.size()-1));
		// Marks the pick so it is not drawn again until the next reset.
		Setting.bitMapAdd(selectIndex, gameMode);
		
		
		// For example, gameMode 1, a stored normal index of 4 and a pick of 2 yield "3_4_2".
		sb.append("_").append(defaultIndex).append("_").append(selectIndex);
		
		return sb.toString();
	
	}

	@Override
	public void show() {
		super.show();
		escCtrl = true;
		// Lets clicks reach the dialog again after a previous hide blocked them.
		stopClickActor.setTouchable(Touchable.disabled);
		setOrigin(Align.center);
		if(game.getScreen() instanceof GameScreen || game.getScreen() instanceof StartScreen || game.getScreen() instanceof CustomScreen)
			((CoinFlySceen)game.getScreen()).showMaskAction(true, showTime);
		// Starts from scale 0 around the centre origin set above and grows to full size with
		// pow5Out.
		addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, showTime, Interpolation.pow5Out)));
		((MySpineActor)okBtn.findActor(SpineManager.ActorName)).setAnimation("1", false);
		// Re-enables okBtn, which its touchDown handler disabled, after its animation was reset to
		// "1" above.
		okBtn.setTouchable(Touchable.enabled);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(!escCtrl)
			return;
	}

	@Override
	public void hide() {
		// Repeated hide calls return here, so the closing animation runs once per show.
		if(!escCtrl)
			return;
		escCtrl = false;
		setOrigin(Align.center);
		// Blocks clicks for the whole closing animation.
		stopClickActor.setTouchable(Touchable.enabled);
		if(game.getScreen() instanceof GameScreen || game.getScreen() instanceof StartScreen || game.getScreen() instanceof CustomScreen)
			((CoinFlySceen)game.getScreen()).showMaskAction(false, showTime);
		// The final Action runs once after the shrink, since returning true ends it. Only then is
		// the dialog really hidden and okBtn set to animation "4" and disabled.
		addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions.scaleTo(0, 0, showTime, Interpolation.pow5In), new Action(){
			@Override
			public boolean act(float delta) {
				superHide();
				((MySpineActor)okBtn.findActor(SpineManager.ActorName)).setAnimation("4", false);
				okBtn.setTouchable(Touchable.disabled);
				// GameScreen is told through dlgClose only once the dialog has fully closed.
				if(game.getScreen() instanceof GameScreen){
					((GameScreen)game.getScreen()).dlgClose();
				}
				return true;
			}}));
	}
	/**
	 * Lets the anonymous Action above reach DlgBaseGroup.hide, since super inside it would refer
	 * to Action.
	 */
	private void superHide(){super.hide();};
}
