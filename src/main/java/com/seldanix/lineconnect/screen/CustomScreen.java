/*
 * Builds the chapter-selection screen: a vertical scroll list in which each unlocked chapter shows
 * a title, a subtitle and a snaking grid of level buttons four per row, followed by one large
 * locked tile per remaining chapter. show() calls init(), which creates the stage, the UI-editor
 * group and the scroll pane (sized by calcDis), then gameToThis() recomputes the sizes and scrolls
 * to the chapter and level to resume. Leaving goes through setPassAniamtion, which starts
 * transition animation "1"; the completion callback registered in init switches to StartScreen or
 * GameScreen. Coin and star labels are refreshed from Setting by updateText.
 */
package com.seldanix.lineconnect.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.myDlg.AdStroeDlg;
import com.seldanix.lineconnect.myDlg.CustomBig;
import com.seldanix.lineconnect.myDlg.CustomSmall;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.seldanix.lineconnect.stage.ShipeiStage;

public class CustomScreen extends BaseScreen  implements CoinFlySceen{
	private Group group;
	Group backUpBtn,addCoinBtn;
	private Label coinLab;
	int smallCustomNum,unLockNum;
	/**
	 * Height of one unlocked chapter's level grid: rows (customNumAll/4, integer division) times
	 * disSmallY, set by calcDis.
	 */
	float smalldis;
//用来更新每个大关卡的距离
	float disSmallY= 170;//每个小关卡的距离;
	float disSmallX=150;
	/**
	 * Vertical space above each unlocked chapter's grid for its title and subtitle; calcDis adds
	 * it once more than the number of unlocked chapters.
	 */
	float unLockDis=180;
	float scrollHeight;
	/**
	 * Vertical step between consecutive locked-chapter tiles.
	 */
	int bigHeight=360;
	int customNumAll;
	int lockNum;
	private ScrollPane scrollPane;
	Actor mask;
	AdStroeDlg storeDlg;
	/**
	 * Subtitles indexed by chapter index; initScrollPanel reads one per unlocked normal chapter,
	 * so it must hold at least that many entries.
	 */
	public static final String[] CUSTOM_TEXT_NORMAL=new String[]{

		"A Beginner's Guide",	"The Simple Things","Trick and Treat",
		"One Step Closer",	"Twinkle Little Star",
	"Don't Stop Me Now",	"Doing All Right"
	};
	public static final String[] CUSTOM_TEXT_MIRROR=new String[]{

		"The Looking Glass","Think Twice","Entwined"
	};
	
	int customLen;
	private Actor bottomMask,topMask;
	boolean ctrlPassAnimation=true;
	private Actor coinActor;
	
	/**
	 * Content of the scroll pane; clearing the culling area before drawing makes every child draw,
	 * not only those the pane marks visible.
	 */
	private Group scrolGroup=new Group(){
		protected void drawChildren(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
			setCullingArea(null);
			super.drawChildren(batch, parentAlpha);
		};
	};
	/**
	 * Index of the unlocked chapter being laid out in initScrollPanel; after the loops it equals
	 * the number of unlocked chapters, which positions the locked tiles, and gameToThis then
	 * overwrites it with the chapter to scroll to.
	 */
	int unlockCount=0;
	public CustomScreen(MyGdxGame game) {
		super(game);
		unLockNum=0;
		TAG="customScene";
		// The transition spine is scaled to the viewport and made untouchable so it never blocks
		// input to the actors below it.
		pass_group=SpineManager.getNoClickSpine(Constant.SPINEJSON_SCEEN_GUODU,Datas.ScreenWidth,Datas.ScreenHeight);
		pass_group.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		pass_group.setTouchable(Touchable.disabled);
	}
	
	
	@Override
	public Group getGroup() {
		return group;
	}

	/**
	 * Lifts the coin background onto the stage root, converting its position one level up with the
	 * parent's localToParentCoordinates, and disables touch on it while it sits there.
	 */
	public void changeCoinBgState(){
		Vector2 v=new Vector2();
		coinActor=group.findActor("coinBg");
		v.set(coinActor.getX(), coinActor.getY());
		coinActor.getParent().localToParentCoordinates(v);
		coinActor.setPosition(v.x, v.y);
		coinActor.setTouchable(Touchable.disabled);
		stage.addActor(coinActor);
		
	}

	@Override
	public void updateText() {
		updateCoins();
		updateStar();
	}
	
	/**
	 * Undoes changeCoinBgState: converts the stage position into group_up's local space and
	 * re-parents the actor there with touch enabled. Does nothing if changeCoinBgState never ran,
	 * because coinActor is still null.
	 */
	public void resumeCoinBgState(){
		if(coinActor!=null){

			Group group_up=group.findActor("group_up");
			Vector2 v=new Vector2();
			v.set(coinActor.getX(), coinActor.getY());
			group_up.parentToLocalCoordinates(v);
			coinActor.setPosition(v.x, v.y);
			coinActor.setTouchable(Touchable.enabled);
			group_up.addActor(coinActor);
		}
		
	}
	/**
	 * Inserts thousands separators, then picks a font scale from the formatted length, commas
	 * included. Example: "1234567" gets a comma at index 1 ("1,234567", length 8), then at 8-3=5,
	 * giving "1,234,567"; length 9 means scale 0.7. "1234" becomes "1,234", length 5, scale 0.9.
	 */
	public void setCoinText(String c){
		StringBuffer text=new StringBuffer(c);
		if(text.length()>6){

			text.insert(text.length()-6, ',');
			text.insert(text.length()-3, ',');
		}
		else if(text.length()>3){
			text.insert(text.length()-3, ',');
		}
		coinLab.setText(text);
		if(text.length()<5){
			coinLab.setFontScale(1);
		}
		else if(text.length()==5){
			coinLab.setFontScale(0.9f);
		}
		else if(text.length()==6){
			coinLab.setFontScale(0.8f);
		}
		else if(text.length()>6){
			coinLab.setFontScale(0.7f);
		}
	}
	/**
	 * Applies the same comma and font-scale rules as setCoinText to the coin count stored in
	 * Setting.
	 */
	private void updateCoins() {
		StringBuffer text=new StringBuffer(String.valueOf(Setting.getCoins()));
		if(text.length()>6){

			text.insert(text.length()-6, ',');
			text.insert(text.length()-3, ',');
		}
		else if(text.length()>3){
			text.insert(text.length()-3, ',');
		}
		coinLab.setText(text);
		if(text.length()<5){
			coinLab.setFontScale(1);
		}
		else if(text.length()==5){
			coinLab.setFontScale(0.9f);
		}
		else if(text.length()==6){
			coinLab.setFontScale(0.8f);
		}
		else if(text.length()>6){
			coinLab.setFontScale(0.7f);
		}
		
		
		
	}
	private void updateStar(){
		Label star=group.findActor("starLabel");
		star.setText(String.valueOf(Setting.getAllStar()));
	}


	@Override
	public void show() {
		// init() must run first: it creates the stage and the scroll pane that gameToThis and
		// setInputProcessor rely on.
		super.show();
		init();
		MySpineActor spine=	pass_group.findActor(SpineManager.ActorName);
		// Plays the transition's "2" animation on entry; "1" is kept for leaving the screen.
		spine.getAnimationState().setAnimation(0, "2", false);
		gameToThis();
		Gdx.input.setInputProcessor(stage);
		updateText();
		Actor actor=new Actor();
		stage.addActor(actor);
		SoundPlayer.instance.loopMuisc(SoundData.mainSceenMusic, actor);
		if (game.getAdHelper().checkShowBanner()) {
			game.doodleHelper.showBanner(true);
		}
	}
	
	/**
	 * Passes one-based chapter numbers 1..n to unLockBigCusTom.
	 */
	void unLockBig(int n){
		for (int i = 0; i < n; i++) {
			game.screenLogic.unLockBigCusTom(i+1);
		}
	}
	void init(){
		initCommen();
		initScrollPanel();
		// Pins the top mask to the scroll pane's top edge, one unit higher, so the list scrolls
		// under it.
		topMask.setY(scrollPane.getY(Align.top)+1,Align.top);
		Actor black=group.findActor("black");
		// Stretches the black strip across the extra horizontal viewport margin on both sides, and
		// from the pane's top to the screen top including the vertical margin.
		black.setSize(black.getWidth()+MyGdxGame.getShipeiExtendViewport().getXmore()*2, 
				Datas.ScreenHeight+MyGdxGame.getShipeiExtendViewport().getYmore()-scrollPane.getY(Align.top));
		black.setY(scrollPane.getY(Align.top), Align.top);
		black.setX(360, Align.center);
		storeDlg =new AdStroeDlg(game);
		Group flower=SpineManager.getNoClickSpine(Constant.SPINEJSON_START_FLOOR2,"animation",true,0,0);
		flower.setSize(mask.getWidth(),mask.getHeight());
		flower.setOrigin(Align.center);
		flower.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		// The flower animation is inserted right after "bg", so it draws above the background and
		// below the rest of the group.
		group.addActorAfter(group.findActor("bg"), flower);
		// The order of adding sets draw order: the scroll pane is over the group, masks and the
		// store dialog are over the list, and the transition is added last so it covers
		// everything.
		stage.addActor(group);
		stage.addActor(scrollPane);
		stage.addActor(mask);
		stage.addActor(storeDlg);
		stage.addActor(bottomMask);
		stage.addActor(topMask);
		stage.addActor(pass_group);
		SpineManager.addAnimationComplete(pass_group,"1", new ClickInter(){
			@Override
			protected void touchDown() {
				super.touchDown();
				// Reopens the latch in setPassAniamtion once the exit animation ends, before the
				// screen switches.
				ctrlPassAnimation=true;
				switch (enterWhichScreen) {
				case ENTERSCEEN_START:
					game.setScreen(new StartScreen(game));
					break;
				case ENTERSCEEN_GAME:
					game.setScreen(new GameScreen(game));
					break;
				}
			}
		});
	}	
	void initCommen(){
		stage = new ShipeiStage(MyGdxGame.getShipeiExtendViewport(), MyGdxGame.getBatch());
		// Back or Escape closes the store dialog when it is open; otherwise it starts the exit
		// transition to the start screen.
		stage.addListener(new ClickListener(){
			public boolean keyDown(InputEvent event, int keycode) {
				if((keycode==Keys.BACK|keycode==Keys.ESCAPE)){
					if (storeDlg.isVisible()){
						storeDlg.hide();
					}else {
						setPassAniamtion(ENTERSCEEN_START);
					}
				}
				return super.keyDown(event, keycode);
			}
		});
		group=managerUIEditor.createGroup();
		// Aligns the top of group_up with the top of the visible world area, allowing for the
		// viewport's vertical offset.
		group.findActor("group_up").setY(-MyGdxGame.getShipeiExtendViewport().getModY()+MyGdxGame.getShipeiExtendViewport().getMinWorldHeight(),Align.top);
		mask=group.findActor("mask");
		group.findActor("bg").setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		mask.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		bottomMask=group.findActor("bottomMask");
		bottomMask.setTouchable(Touchable.disabled);
		bottomMask.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		bottomMask.setY(-MyGdxGame.getShipeiExtendViewport().getModY());
		topMask=group.findActor("topMask");
		topMask.setTouchable(Touchable.disabled);
		showMask(false);
		backUpBtn=group.findActor("backUpBtn");
		backUpBtn.setTouchable(Touchable.enabled);
		// Pressing enlarges the icon and plays a sound. Releasing restores it and acts only if the
		// release point, converted to parent coordinates, lies strictly inside the button bounds,
		// so dragging off cancels.
		backUpBtn.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				backUpBtn.findActor("backUpBtn11").setScale(1.2f);
				SoundPlayer.instance.playsound(SoundData.ui_button2);
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Vector2 v=new Vector2(x,y);
				backUpBtn.localToParentCoordinates(v);
				backUpBtn.findActor("backUpBtn11").setScale(1f);
				if(v.x>backUpBtn.getX(Align.left)&&v.x<backUpBtn.getX(Align.right)){
					if (v.y>backUpBtn.getY(Align.bottom)&&v.y<backUpBtn.getY(Align.top)){
						setPassAniamtion(ENTERSCEEN_START);
					}
				}
				
			}
		});
		addCoinBtn=group.findActor("coinBg");
		addCoinBtn.setTouchable(Touchable.enabled);
		addCoinBtn.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				addCoinBtn.findActor("addCoinBtn").setScale(1.2f);
				SoundPlayer.instance.playsound(SoundData.ui_button1);
				// Returns true without calling super, so the listener still receives touchUp but
				// ClickListener's own press tracking never starts.
				return true;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Vector2 v=new Vector2(x,y);
				addCoinBtn.localToParentCoordinates(v);
				if(v.x>addCoinBtn.getX(Align.left)&&v.x<addCoinBtn.getX(Align.right)){
					if (v.y>addCoinBtn.getY(Align.bottom)&&v.y<addCoinBtn.getY(Align.top)){
						clickStore();
					}
				}
				addCoinBtn.findActor("addCoinBtn").setScale(1f);
			}
		});
		coinLab=group.findActor("coinLabel");
		coinLab.setText(String.valueOf(Setting.getCoins()));
		Label star=group.findActor("starLabel");
		star.setText(String.valueOf(Setting.getAllStar()));
		
		
	}
	/**
	 * ctrlPassAnimation works as a one-shot latch: the first call plays "1" and records the target
	 * screen, and later calls are ignored until the completion callback in init resets it.
	 */
	public void setPassAniamtion(int which){
		if (ctrlPassAnimation){
			ctrlPassAnimation=false;
		((MySpineActor)pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "1", false);
			setEnterWhichScreen(which);
		}
		else {
			return;
		}
	}
	int gameMode;
	/**
	 * Example with hypothetical values customNumAll=20, unLockNum=2 and customLen=7: lockNum=5,
	 * smalldis=5*170=850, smallCustomNum=40, scrollHeight=5*360+10*170+3*180-150=3890. The
	 * unlocked chapters are counted only after unLockBig has run for every chapter.
	 */
	void calcDis(){
		gameMode=game.screenLogic.getGameMode();
		unLockNum=0;
		
		if(gameMode==ScreenLogic.NORMAL_MODE){
			customLen=Datas.CUSTOM_NAME_NORMAL.length;
			unLockBig(customLen);
			for (int i = 0; i < customLen; i++) {
				if (Setting.getLevels_unlock_normal_big(i)){
					unLockNum++;
				}
			}
			
			lockNum=customLen-unLockNum;
			customNumAll= Datas.cumtomNor;
		}
		else {
			customLen=Datas.CUSTOM_NAME_MIRROR.length;
			unLockBig(customLen);
			for (int i = 0; i < customLen; i++) {
				if (Setting.getLevels_unlock_mirror_big(i)){
					unLockNum++;
				}
			}
			lockNum=customLen-unLockNum;
			customNumAll= Datas.cumtomMir;
		}
		smalldis=(customNumAll/4)*disSmallY;
		smallCustomNum=customNumAll*unLockNum;
		scrollHeight=lockNum*bigHeight+(smallCustomNum/4)*disSmallY+(unLockNum+1)*unLockDis-150;
	}
	
	void initScrollPanel(){
		calcDis();
		scrolGroup.setSize(Datas.ScreenWidth, scrollHeight);
			// Positions count down from scrollHeight, the top of the content, and each unlocked
			// chapter k starts k*smalldis+(k+1)*unLockDis below it.
			for (int i = 0; i < unLockNum; i++) {
				int unlockNum=0,levelNum = 0;
				String countence="",small="";
				if(game.screenLogic.getGameMode()==Datas.NORMAL_GAME){
					unlockNum= Setting.getLevels_unlock_normal(i);
					countence="Chapter "+(i+1);
					small=CUSTOM_TEXT_NORMAL[i];
				}else {
					unlockNum= Setting.getLevels_unlock_mirror(i);
					countence="Mirror Stage "+(i+1);
					small=CUSTOM_TEXT_MIRROR[i];
				}
				Label sentence=new Label(countence, ((Label)group.findActor("chapter")).getStyle());
				Label smallText=new Label(small, ((Label)group.findActor("small")).getStyle());
				sentence.setPosition(360, 
						scrollHeight-unlockCount*smalldis-(unlockCount+1)*unLockDis+140,Align.center);
				smallText.setPosition(360, 
						scrollHeight-unlockCount*smalldis-50-(unlockCount+1)*unLockDis+150,Align.center);
				scrolGroup.addActor(sentence);
				scrolGroup.addActor(smallText);
				smallText.setColor(group.findActor("small").getColor());
			
				boolean order=true;//order是从左数
				for (int j = 0; j < customNumAll; j++) {
					levelNum=j+1;
					CustomSmall small_=new CustomSmall(game, levelNum,unlockCount);
					scrolGroup.addActor(small_);
					float x=0;
					// Snake layout: one row runs left to right (x = 80, 230, 380, 530) and the
					// next right to left. Because order flips before setCustomState, the fourth
					// button of each row gets the next row's direction.
					if(order)
					 x=j%4*disSmallX+80;
					else 
					 x=(3-j%4)*disSmallX+80;
					
					if(j%4==3){
						order=!order;
					}
					small_.setPosition(x, 
							scrollHeight-(j/4)*disSmallY-unlockCount*smalldis-(unlockCount+1)*unLockDis-85);
					setCustomState(j, unlockNum, order, small_);	
				}
				unlockCount++;
			}
			
			// height counts locked tiles from 0, so the first tile sits right below the last
			// unlocked chapter and each later one bigHeight lower.
			for (int i = unLockNum,height=0; i < customLen; i++,height++) {
				CustomBig lock=new CustomBig(gameMode,i);
				scrolGroup.addActor(lock);
				lock.setPosition(360,
						scrollHeight-bigHeight*height-unlockCount*smalldis-unLockDis*unlockCount-150,Align.center);
			}
		// The empty style draws no background. Horizontal scrolling is disabled, the height is
		// fixed at 1170, and the bottom follows the viewport's lower margin.
		ScrollPaneStyle style=new ScrollPaneStyle();
		scrollPane=new ScrollPane(scrolGroup, style);
		scrolGroup.setTouchable(Touchable.enabled);
		scrollPane.setupOverscroll(50, 2200, 2400);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(Datas.ScreenWidth, 1170);
		scrollPane.setPosition(0, -MyGdxGame.getShipeiExtendViewport().getModY());
		
	}
	/**0:current,1:show star,2:do is locked**/
	void setCustomState(int num,int unlockNum,boolean order,CustomSmall custom){
		// unlockNum is the one-based count of unlocked levels. Example: with unlockNum=5, indices
		// 0-3 show stars, index 4 is current, and 5 onward are locked and untouchable. With 0,
		// every level is locked.
		int statu=0;
		if(num<unlockNum-1){
			statu=1;
			custom.setTouchable(Touchable.enabled);
		}
		else if(num==unlockNum-1){
			statu=0;
			custom.setTouchable(Touchable.enabled);
		}
		else {
			statu=2;
			custom.setTouchable(Touchable.disabled);
		}
		custom.setState(statu,order);
	}
	
	

	
	
	void clickStore(){
		storeDlg.show();
	}
	
	public void  showMask(boolean isShow){
		mask.setVisible(isShow);
		mask.setTouchable(isShow==true?Touchable.enabled:Touchable.disabled);
		
	}
	/**
	 * Touchability changes at once, while the mask fades to alpha 0.8 or 0 over d seconds; it
	 * stays visible during the fade and ends hidden when isShow is false.
	 */
	public void  showMaskAction(final boolean isShow,float d){
		mask.setTouchable(isShow==true?Touchable.enabled:Touchable.disabled);
		mask.addAction(Actions.sequence(
				Actions.visible(true),
				Actions.alpha(isShow==true?0.8f:0, d), 
				new Action() {

				@Override
				public boolean act(float delta) {
					mask.setVisible(isShow);
					return true;
				}
		}));
	}

	
	
	void gameToThis(){
		calcDis();
		// layout() computes the scroll limits first; setScrollY clamps to them, so without it the
		// scroll would stay at the top.
		scrollPane.layout();
		float y=0;
		
		if(game.screenLogic.isGameToCustom()){
			unlockCount=game.screenLogic.getBig_CustomNum()-1;
			// scrollY counts down from the content top. Example: chapter 2 (k=1), level 6,
			// smalldis 850: 850+360+(5/4)*170=1380, minus 205 gives 1175.
			y=unlockCount*smalldis+(unlockCount+1)*unLockDis
					+(game.screenLogic.getCustomNum()-1)/4*disSmallY-85-120;
		}else {
			// no chapter in progress: scroll to the first chapter
			unlockCount=0;
			y=unLockDis-85-120;
			if(game.screenLogic.getGameMode()==ScreenLogic.NORMAL_MODE){
				// Picks the first chapter whose unlocked count does not exceed its level count and
				// scrolls to the row of its last unlocked level.
				for (int num_ = 0; num_ < Datas.CUSTOM_NAME_NORMAL.length; num_++) {
					int unLockNum_=Setting.getLevels_unlock_normal(num_);
					if(unLockNum_<=Datas.cumtomNor){
						unlockCount=num_;
						y=unlockCount*smalldis+(unlockCount+1)*unLockDis
								+(unLockNum_-1)/4*disSmallY-85-120;
						break;
					}
				}
			}else {
				for (int num_ = 0; num_ < Datas.CUSTOM_NAME_MIRROR.length; num_++) {
					int unLockNum_=Setting.getLevels_unlock_mirror(num_);
					if(unLockNum_<=Datas.cumtomMir){
						unlockCount=num_;
						y=(unlockCount)*smalldis+(unlockCount+1)*unLockDis
										+(unLockNum_-1)/4*disSmallY-85-120;
						break;
					}
				}
				
			}
		}
		scrollPane.setScrollY(y);
		
	}
	
	/**
	 * Adds nothing to BaseScreen.render.
	 */
	public void render(float delta) {
			super.render(delta);
		
	}
}
