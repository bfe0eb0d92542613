/*
 * Runs a daily-challenge calendar screen. It shows one month of day buttons laid out by weekday,
 * pages between months with arrow buttons or a horizontal swipe, lets the player pick a day and
 * see how many of four difficulty gifts that day has opened, then starts play for that day. show()
 * calls init() to build a new stage from the UI-editor group before it selects a day and refreshes
 * the calendar, month label, arrows and gifts, because the day buttons, choose marker and gift
 * positions only exist after init. Leaving, whether by back or by play, runs the transition spine,
 * and its completion callback switches screens. randomDailySeed picks an unused level for a
 * difficulty and encodes it as "mode_pool_level".
 */
package com.seldanix.lineconnect.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.dailyChallenge.DateUtils;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.seldanix.lineconnect.stage.ShipeiStage;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class DailyScene extends BaseScreen{
	/**
	 * Months follow GregorianCalendar numbering (0 to 11); today is read from the clock in init,
	 * current is the month on display, and selected is the highlighted day.
	 */
	private int todayYear,todayMonth,todayDay;
	int currentYear,currentMonth;
	private GregorianCalendar calendar = new GregorianCalendar();
	/**
	 * One slot per possible day: index i is day i+1, and slots past the month's last day are
	 * hidden by updateCalendar.
	 */
	Group[] dayBtn=new Group[31];
	/**
	 * Column and row spacing used by updateCalendar; eight columns of day_x (720) is also the
	 * slide-in distance when paging.
	 */
	private static final int day_x=90;
	private static final int day_y=75;
	private static final String[]MONTH_UPPER_TEXT=new String[]{"JANUARY","FEBRUARY","MARCH","APRIL","MAY",
		"JUNE","JULY","AUGUST","SEPTEMBER","OCTOBER","NOVEMBER","DECEMBER"};
	private static final String[]MONTH_TEXT=new String[]{"January","February","March","April","May",
		"June","July","August","September","October","November","December"};
	
	private Group next,previous,group;
	private Actor choose;
	private Actor playBtn;
	/***
	 * 0 简单，1 普通，2困难，3镜像
	 */
	private String[]giftText={"EASY","NORMAL",
			"HARD","MIRROR"};
	/**
	 * Filled by initGift from the groups "gift1" to "gift4"; index matches the difficulty order of
	 * giftText.
	 */
	private Group[]gifts=new Group[4];
	int selectedDay;
	int selectedMonth;
	int selectedYear;
	
	public DailyScene(MyGdxGame game_) {
		super(game_);
		TAG="dailyScene";
		// Transition animation: "2" plays when the screen shows, "1" plays when leaving, and the
		// end of "1" performs the screen switch below.
		pass_group=SpineManager.getNoClickSpine(Constant.SPINEJSON_SCEEN_GUODU, Datas.ScreenWidth, Datas.ScreenHeight);
		pass_group.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		pass_group.setTouchable(Touchable.disabled);
		SpineManager.addAnimationComplete(pass_group, "1", new ClickInter() {
			
			@Override
			protected void touchDown() {
				super.touchDown();
				// Re-arms setPassAniamtion so a later transition can start; an enter value other
				// than start or game switches nothing.
				ctrlPassAnimation=true;
				switch (getEnterWhichScreen()) {
				case ENTERSCEEN_START:
					game.setScreen(new StartScreen(game));
					break;
				case ENTERSCEEN_GAME:
					game.setScreen(new GameScreen(game));
					break;
				default:
					break;
				}
			}
		});
	}
	@Override
	public void show() {
		super.show();
		init();
		// Coming from the daily button selects today; otherwise the day last stored in screenLogic
		// is selected and its month is shown. updateCalendar then moves choose back onto that day
		// if its month is on display.
		if(game.screenLogic.isClickDaily()){
			setSelectInfo(todayYear, todayMonth, todayDay);
		}else{
			setSelectInfo(game.screenLogic.getYear(), game.screenLogic.getMonth(), game.screenLogic.getDay());
			currentYear=selectedYear;
			currentMonth=selectedMonth;
		}
		((MySpineActor)pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "2", false );
		updateCalendar(0);
		updateDataLabel();
		updateLeftRight();
		updateGift();
		Actor actor=new Actor();
		stage.addActor(actor);
		SoundPlayer.instance.loopMuisc(SoundData.mainSceenMusic,actor);
	}
	@Override
	public void hide() {
		super.hide();
	}
	
	void init(){
		// The clock is re-read on every show, so "today" and the navigation limits follow the
		// current date.
		calendar.setTimeInMillis(System.currentTimeMillis());
		todayYear=calendar.get(GregorianCalendar.YEAR);
		todayMonth=calendar.get(GregorianCalendar.MONTH);
		todayDay=calendar.get(GregorianCalendar.DAY_OF_MONTH);
		currentYear = todayYear;
		currentMonth=todayMonth;
		// A new stage is built on each show, so every listener below is registered again on it.
		stage =new ShipeiStage(MyGdxGame.getShipeiExtendViewport(), MyGdxGame.getBatch());
		stage.addListener(new ClickListener(){
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode==Input.Keys.ESCAPE||keycode==Input.Keys.BACK){
					setPassAniamtion(ENTERSCEEN_START);
				}
				return super.keyDown(event, keycode);
			}
		});
		group=managerUIEditor.createGroup();
		// Pins the top bar to the top edge of the visible world, using the viewport's offset and
		// minimum height.
		group.findActor("group_up").setY(-MyGdxGame.getShipeiExtendViewport().getModY()+MyGdxGame.getShipeiExtendViewport().getMinWorldHeight(),Align.top);
		group.findActor("bg").setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		group.setOrigin(Align.center);
		// Adding bg to the stage takes it out of group, and adding it before group draws it
		// behind.
		stage.addActor(group.findActor("bg"));
		stage.addActor(group);
		
		previous=group.findActor("previous");
		previous.setTouchable(Touchable.enabled);
		previous.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				previous();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		next=group.findActor("next");
		next.setTouchable(Touchable.enabled);
		next.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				next();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// Next stays disabled until updateLeftRight in show decides from the current month.
		setNextState(false);
		final Group backOutBtn=group.findActor("backOutBtn");
		backOutBtn.setTouchable(Touchable.enabled);
		backOutBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				backOutBtn.findActor("backUpBtn11").setScale(1.2f);
				SoundPlayer.instance.playsound(SoundData.ui_button2);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The release point is converted to parent coordinates and checked against the
				// button bounds (strict inequalities), so releasing outside the button cancels
				// going back.
				Vector2 tambp_v=new Vector2(x,y);
				backOutBtn.findActor("backUpBtn11").setScale(1f);
				backOutBtn.localToParentCoordinates(tambp_v);
				if(tambp_v.x>backOutBtn.getX(Align.left)&&tambp_v.x<backOutBtn.getX(Align.right)
						&&tambp_v.y>backOutBtn.getY(Align.bottom)&&tambp_v.y<backOutBtn.getY(Align.top)){
					setPassAniamtion(ENTERSCEEN_START);
				}
			}
		});
		playBtn=group.findActor("playBtn");
		final String[]ani={"1","2","3"};
		// Touching play disables it to block repeat taps, a cancel re-enables it, and only the end
		// of animation "3" re-enables it and calls clickPlay.
		play_group=SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK, "play", ani, playBtn, new ClickInter(){
			@Override
			protected void touchDown() {
				play_group.setTouchable(Touchable.disabled);
				super.touchDown();
			}
			@Override
			protected void touchcancel() {
				play_group.setTouchable(Touchable.enabled);
				super.touchcancel();
			}

		});
		SpineManager.addAnimationComplete(play_group, ani[2], new ClickInter(){
			@Override
			public void touchDown() {
				play_group.setTouchable(Touchable.enabled);
				clickPlay();
			}
		});
		
		initDayBtn();
		initGift();
		//滑动
		group.findActor("Panel_2").addListener(new InputListener(){
			/**
			 * -1,1,0
			 */
			int state=0;
			// ox and oy hold the touch-down point; state is 1 after a rightward drag, -1 after a
			// leftward one, and 0 otherwise.
			float ox,oy;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				ox=x;
				oy=y;
				// Returning true keeps this listener receiving the drag and release events.
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				float ldiss=(x-ox)*(x-ox)+(y-oy)*(y-oy);
				// 400 is 20 pixels squared, so movement under 20 px counts as a tap. The sign is
				// recomputed on each drag past that distance, so the last direction wins.
				if(ldiss>400){
					if(x-ox>0)
						state=1;
					else
						state=-1;
				}
				super.touchDragged(event, x, y, pointer);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// A right swipe shows the previous month and a left swipe the next; state is
				// cleared so the next touch starts fresh.
				if(state==1)
					previous();
				else if(state==-1)
					next();
				state=0;
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Added last so play draws above the calendar and the transition draws above everything.
		group.addActor(play_group);
		group.addActor(pass_group);
		
		// Records each gift's laid-out position as the resting point for setMoveAnimation, which
		// resets to it before every drop-in.
		for (int i = 0; i < gifts.length; i++) {
			giftsPos[i]=new Vector2(gifts[i].getX(), gifts[i].getY());
		}
	}
	/**
	 * True while no transition is running; setPassAniamtion clears it and the end of pass
	 * animation "1" sets it again.
	 */
	boolean ctrlPassAnimation=true;
	Group play_group;
	void setPassAniamtion(int i){
		// Only the first request runs until the transition finishes, so a second back press or
		// play tap is ignored.
		if(ctrlPassAnimation){
			ctrlPassAnimation=false;
		}else{
			return;
		}
		((MySpineActor)pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "1", false);
		setEnterWhichScreen(i);
	}
	void clickPlay(){
		game.screenLogic.setDailyDay(selectedYear,selectedMonth,selectedDay);
		// The stored int is the number of gifts opened for this day and serves as the difficulty
		// for a new seed; a day that already has a seed string reuses it.
		int difficult=Setting.getDailyData_int(DailyChallenge.key(selectedYear,selectedMonth,selectedDay));
		String randString=Setting.getDailyData_str(DailyChallenge.key(selectedYear,selectedMonth,selectedDay));
		if(randString==null){
			randString=randomDailySeed(difficult);
			Setting.saveDailyData_str(DailyChallenge.key(selectedYear,selectedMonth,selectedDay) ,randString);
		}
		// The seed has three underscore-separated integers: mode, pool, level.
		String[]temp=randString.split("_");
		int mode=Integer.valueOf(temp[0]);
		int bigCustomNum=Integer.valueOf(temp[1]);
		int customNum=Integer.valueOf(temp[2]);
		
		game.screenLogic.setPlayGameInfo(mode, bigCustomNum, customNum);
		setPassAniamtion(ENTERSCEEN_GAME);
	}
	public static String randomDailySeed(int difficult){
		StringBuffer stringBuffer=new StringBuffer();
		int max=0;
		
		// Values of 4 or more are clamped to 3, so 3 and above use the mirror pool sized
		// cumtomMir, and 0 to 2 share cumtomNor.
		if(difficult>=4)
			difficult=3;
		if(difficult>2)
			max=Datas.cumtomMir;
		else
			max=Datas.cumtomNor;
		// all levels of this difficulty used: reset and advance to the next pool
		if(Setting.bitMapGetsize(difficult)>=max){
			Setting.bitMapClearIndex(difficult);
			// The pool counter is incremented and wrapped per difficulty: easy goes past 3 back to
			// 1, normal past 5 to 4 (5 becomes 4), hard past 7 to 6, mirror past 3 to 1.
			if(difficult==0)
			{
				int random=Setting.getDailyRandomEasy()+1;
				if(random>3) random=1;
				Setting.setDailyRandomEasy(random);
			}
			else if(difficult==1){
				int random=Setting.getDailyRandomNormal()+1;
				if(random>5) random=4;
				Setting.setDailyRandomNormal(random);
			}
			else if(difficult==2){
				int random=Setting.getDailyRandomHard()+1;
				if(random>7) random=6;
				Setting.setDailyRandomHard(random);
			}
			else{
				int random=Setting.getDailyRandomMirror()+1;
				if(random>3) random=1;
				Setting.setDailyRandomMirror(random);
			}
		}
		int pool=0;
		// Mirror difficulty writes the mirror mode prefix; easy, normal and hard write the normal
		// mode prefix and differ only in pool.
		if(difficult>2){
			stringBuffer.append(ScreenLogic.MIRROR_MODE_DAY);
			pool=Setting.getDailyRandomMirror();
		}else{
			stringBuffer.append(ScreenLogic.NORMAL_MODE_DAY);
			if(difficult==0){
				pool=Setting.getDailyRandomEasy();
			}else if(difficult==1){
				pool=Setting.getDailyRandomNormal();
			}else{
				pool=Setting.getDailyRandomHard();
			}
		}
		// Collects the levels 1 to max not yet marked for this difficulty, picks one uniformly,
		// and marks it, so levels repeat only after the bitmap is cleared above.
		ArrayList<Integer> array=new ArrayList<Integer>();
		for (int i = 1; i <= max; i++) {
			if(!Setting.bitMapContain(i, difficult))
				array.add(i);
		}
		int level=array.get(MathUtils.random(0, array.size()-1));
		Setting.bitMapAdd(level, difficult);
		stringBuffer.append("_");
		stringBuffer.append(pool);
		stringBuffer.append("_");
		stringBuffer.append(level);
		// For example, mirror with pool 2 and level 15 yields the mirror mode value followed by
		// "_2_15".
		return stringBuffer.toString();
	}
	public void initGift(){
		for (int i = 0; i < gifts.length; i++) {
			gifts[i]=group.findActor("gift"+(i+1));
			// Each gift group holds closed and open icons for all four indexes; only the closed
			// icon matching its own index is shown at first.
			setGiftOpen(gifts[i],i);
			Label lab=gifts[i].findActor("lab");
			lab.setText(giftText[i]);
		}
	}
	void setGiftOpen(Group g,int index){
		for (int i = 0; i < 4; i++) {
			g.findActor("giftclose_"+i).setVisible(index==i);
			g.findActor("gift1open_"+i).setVisible(false);
		}
	}
	void updateGift(){
		updateGift(Setting.getDailyData_int(DailyChallenge.key(selectedYear,selectedMonth,selectedDay)));
	}
	public void initDayBtn(){
		choose=group.findActor("choose");
		choose.setVisible(false);

		// Day buttons are "smallBg_1" to "smallBg_31"; dd is captured so each click selects its
		// own day in whichever month is currently displayed.
		for(int i=0;i<31;i++){
			dayBtn[i]=group.findActor("smallBg_"+(i+1));
			final int dd=i;
			final Group dayGroup= dayBtn[i];
			Label la= dayGroup.findActor("num");
			la.setText(String.valueOf(i+1));
			dayGroup.setTouchable(Touchable.enabled);
			dayGroup.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					selectedDay=dd+1;
					selectedMonth=currentMonth;
					selectedYear=currentYear;
					setSelectMask(dayGroup);
					String key=DailyChallenge.key(selectedYear,selectedMonth,selectedDay);
					updateGift(Setting.getDailyData_int(key));
					SoundPlayer.instance.playsound(SoundData.ui_button1);
				}
			});
		}
		for (int i = 0; i < 31; i++) {
			// Pass markers start hidden; updateCalendar shows them for completed days.
			dayBtn[i].findActor("pass").setVisible(false);
		}
	}
	void setSelectMask(Group dayGroup){
		// addActorBefore moves choose out of any previous day and under this day's number, so only
		// one day shows the highlight.
		dayGroup.addActorBefore(dayGroup.findActor("num"), choose);
		// Four or more opened gifts means the day is finished: the play button gets the
		// "completed" skin and stops taking touches.
		if(Setting.getDailyData_int(DailyChallenge.key(selectedYear,selectedMonth,selectedDay))>=4){
			((MySpineActor)play_group.findActor(SpineManager.ActorName)).getSkeleton().setSkin("completed");
			((MySpineActor)play_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "1", false);
			play_group.setTouchable(Touchable.disabled);
		}else{
			((MySpineActor)play_group.findActor(SpineManager.ActorName)).getSkeleton().setSkin("play");
			((MySpineActor)play_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "1", false);
			play_group.setTouchable(Touchable.enabled);
			
		}
		choose.setVisible(true);
		// Places the highlight at the day group's local origin, offset by one pixel in x.
		choose.setPosition(1, 0);
	}
	/**
	 * initDayButton()之后直接调用
	 */
	public void setSelectInfo(int y,int m,int d){
		// d must be 1 to 31 and dayBtn must be filled, since dayBtn[d-1] is used directly.
		selectedDay=d;
		selectedMonth=m;
		selectedYear=y;
		setSelectMask(dayBtn[selectedDay-1]);
	}
	
	/**
	 * Every gift is reset and dropped in again, staggered by 0.06 s per index (the fourth starts
	 * after 0.18 s) and each lasting 0.3 s.
	 */
	final void updateGift(int starNum){
		for (int i = 0; i < gifts.length; i++) {
			// The first starNum gifts are opened; for example, starNum 2 opens EASY and NORMAL.
			if(i<starNum){
				gifts[i].findActor("gift1open_"+i).setVisible(true);
				gifts[i].findActor("giftclose_"+i).setVisible(false);
			}else{
				gifts[i].findActor("gift1open_"+i).setVisible(false);
				gifts[i].findActor("giftclose_"+i).setVisible(true);
			}
			gifts[i].setOrigin(Align.center);
			setMoveAnimation(i, gifts[i], 0.06f*i, 0.3f,Align.center);
		}
	}
	Vector2[]giftsPos=new Vector2[4];
	
	void setMoveAnimation(int index ,final Actor actor,float delay,float duration,int align){
		// Clearing actions and restoring the stored position first makes a repeat call restart
		// cleanly instead of drifting. The gift then waits hidden 200 below, appears when the
		// delay ends (the inline action returns true, so it finishes in one frame), and swings up
		// to its resting point.
		actor.clearActions();
		actor.setPosition(giftsPos[index].x,giftsPos[index].y);
		actor.setVisible(false);
		actor.setOrigin(align);
		final float endx=actor.getX();
		final float endy=actor.getY();
		float startx=endx;
		float starty=endy-200;
		actor.setPosition(startx, starty);
		actor.addAction(Actions.sequence(Actions.delay(delay),
				new Action(){
					@Override
					public boolean act(float delta) {
						actor.setVisible(true);
						return true;
					}
		},Actions.moveTo(endx, endy, duration, Interpolation.swingOut)
		));
	}
	
	private void updateDataLabel(){
		((Label) group.findActor("dataLab")).setText(MONTH_TEXT[currentMonth]);
	}
	private void updateCalendar(int dir) {
		// dir is -1, 0 or 1: next months slide in from 720 to the right, previous months from the
		// left, and 0 places buttons directly.
		float offsetX = day_x* 8*dir;
		choose.remove();
		choose.setVisible(false);
		int lastDay = DateUtils.lastDayOfMonth(currentYear, currentMonth);
		calendar.set(GregorianCalendar.YEAR, this.currentYear);
		calendar.set(GregorianCalendar.MONTH, this.currentMonth);
		calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK counts Sunday as 1, so the 1st lands in column current-1. A month starting
		// on Wednesday (4) gets x = 90*3-10 = 260 and y = 445-142 = 303 for row 0, and each day
		// after a Saturday (7) starts a new row.
		int current = calendar.get(GregorianCalendar.DAY_OF_WEEK);
		int count=0;
		for (int i = 0,col=current-1,row=0; i < lastDay; ) {
			float x=day_x*(col)-10;
			float y=445-day_y*row-142;
			dayBtn[i].setVisible(true);
			dayBtn[i].setPosition(x, y);
			dayBtn[i].clearActions();
			if(dir==0){
				dayBtn[i].setPosition(x, y);
			}else{
				final int finalIndex=i;
				// The first action jumps the button to the offset position when it starts, then
				// moveTo swings it back over 0.3 s.
				dayBtn[i].addAction(Actions.sequence(new Action(){
					@Override
					public boolean act(float delta) {
						dayBtn[finalIndex].setPosition(x+offsetX, y);
						return true;
					}
				},Actions.moveTo(x, y, 0.3f, Interpolation.swingOut)));
			}
			dayBtn[i].setTouchable(Touchable.enabled);
			++i;
			if(current==7){
				current=1;col=0;row++;
			}else{
				++current;
				++col;
			}
		}
		// Days with four or more opened gifts show the pass marker instead of their number and are
		// counted for the "done/total" label.
		for (int j = 0; j < lastDay; j++) {
			if(Setting.getDailyData_int((DailyChallenge.key(currentYear, currentMonth, j+1)))>=4){
				dayBtn[j].findActor("pass").setVisible(true);
				dayBtn[j].findActor("num").setVisible(false);
				count++;
			}else{
				dayBtn[j].findActor("pass").setVisible(false);
				dayBtn[j].findActor("num").setVisible(true);
			}
			// Colors are reset to white before the greying rules below, since buttons are reused
			// across months.
			dayBtn[j].findActor("num").setColor(Color.WHITE);
		}
		for(int i=lastDay;i<31;i++){
			dayBtn[i].setVisible(false);
		}
		// In the earliest allowed month, days before the minimum day are disabled; a minimum day
		// of 5 disables days 1 to 4.
		if(currentYear==Setting.getMIN_YEAR()&&currentMonth==Setting.getMIN_MONTH()){
			int min_day=Setting.getMIN_DAY();
			for (int i = 0; i < min_day-1; i++) {
				dayBtn[i].setTouchable(Touchable.disabled);
				dayBtn[i].findActor("num").setColor(Color.DARK_GRAY);
			}
		}
		if(currentYear==todayYear&&currentMonth==todayMonth){
			// Index todayDay is day todayDay+1, so only days after today are disabled; every month
			// after today's is fully disabled.
			for (int i = todayDay; i < lastDay; i++) {
				dayBtn[i].setTouchable(Touchable.disabled);
				dayBtn[i].findActor("num").setColor(Color.DARK_GRAY);
			}
		}else if(currentYear>todayYear||(currentYear==todayYear&&currentMonth>todayMonth)){
			for (int i = 0; i < lastDay; i++) {
				dayBtn[i].setTouchable(Touchable.disabled);
				dayBtn[i].findActor("num").setColor(Color.DARK_GRAY);
			}
		}
		// choose was removed at the start and is re-attached only when the selected day's month is
		// on display.
		if(currentYear==selectedYear&&currentMonth==selectedMonth){
			Actor a= dayBtn[selectedDay-1].findActor("num");
			dayBtn[selectedDay-1].addActorBefore(a,choose);
			choose.setVisible(true);
			choose.setPosition(1, 0);
		}
		((Label) group.findActor("countLab")).setText(count+"/"+lastDay);
	}
	public void next(){
		// hasNext caps paging at December 2200, and isNextEnabled stops at today's month.
		if (hasNext() && isNextEnabled()) {
			// December (11) rolls to January (0) of the next year.
			currentMonth++;
			if (currentMonth == 12) {
				currentMonth = 0;
				currentYear++;
			}
			updateCalendar(1);
			updateDataLabel();
			updateLeftRight();
		}
	}

	
	void updateLeftRight(){
		// Enabled arrows are white and touchable; disabled ones are black and ignore touches.
		setNextState(isNextEnabled());
		setPreviousState(isPreviousEnabled());
	}
	
	
	
	void setNextState(boolean b){
		next.findActor("next").setColor(b?Color.WHITE:Color.BLACK);
		next.setTouchable(b?Touchable.enabled:Touchable.disabled);
	}
	void setPreviousState(boolean b) {
		previous.findActor("previous").setColor(b?Color.WHITE:Color.BLACK);
		previous.setTouchable(b?Touchable.enabled:Touchable.disabled);
	}
	
	public boolean hasPrevious() {
		// True unless the year is at or below the minimum year and the month at or below the
		// minimum month; with both equal to the minimum, previous is blocked.
		return this.currentYear > Setting.getMIN_YEAR()
				|| this.currentMonth > Setting.getMIN_MONTH() ;
	}
	public boolean isPreviousEnabled() {
		return this.currentYear > Setting.getMIN_YEAR()
				|| this.currentMonth > Setting.getMIN_MONTH() ;
	}
	public boolean isNextEnabled() {
		// True only for months before today's month, so paging forward stops at the current month.
		return (this.currentYear == this.todayYear && this.currentMonth < this.todayMonth)
				|| this.currentYear < this.todayYear;
	}
	public boolean hasNext() {
		return this.currentYear < 2200 || this.currentMonth < 11;
	}
	public void previous(){
		if (hasPrevious()) {
			// January (0) rolls back to December (11) of the previous year.
			currentMonth--;
			if (currentMonth == -1) {
				currentMonth = 11;
				currentYear--;
			}
			updateCalendar(-1);
			updateDataLabel();
			updateLeftRight();
		}
	}
}
