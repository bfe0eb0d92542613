/*
 * LogicLayer holds the puzzle state for one board: a fixed target shape (pointsUp and linesUp,
 * plus lineUpMirror in mirror modes) and the shape the player edits (pointsDown and linesDown). A
 * move starts when getLine and getNearestLineIndex pick a down line under the finger.
 * generatorMoveLine then lifts that line into two rubber-band MoveLines, and drag moves them. On
 * release, put either places a grid point through placeLine, which splits lines and pushes a Step
 * onto backoutStack for undo, or calls calcCtrlPoint, which puts the line back and starts a swing
 * that act advances every frame. After each change the down lines are compared with the target to
 * detect a win, and with replays of the level's tips to drive hints; screens are fetched from
 * game.getScreen() and cast.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.screen.TurorialScreen;
import com.seldanix.lineconnect.setting.Setting;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Stack;
import com.seldanix.lineconnect.music.SoundData;

public class LogicLayer {

    /**
     * pointsUp and linesUp hold the target shape built by generatorLineUp. pointsDown and
     * linesDown hold the editable shape that placeLine, cutOffLine, pointOnLineTemp and backout
     * mutate in place.
     */
    private Array pointsUp = new Array();
    private Array pointsDown = new Array();
    private Array linesUp = new Array();
    private Array linesDown = new Array();
    /**
     * The level's starting down shape. generatorLineDown adds the same Line and Point objects to
     * these arrays and to linesDown/pointsDown. isSameAndTips clones them so it can replay tips
     * from the start without touching the live board.
     */
    private Array linesDownBegin = new Array();
    private Array pointsDownBegin = new Array();
    /**
     * Filled only in mirror modes, from a clone of linesUp joined with its axial copies. isWinGame
     * uses it as the target instead of linesUp.
     */
    private Array lineUpMirror = new Array();
    /**
     * Tips in play order. getLineTur and isOnPointTur read entry backoutStack.size(), so entry i
     * describes the move expected after i placements.
     */
    private Array tipsArr = new Array();

    /**
     * One Step per placed point, with the newest on top. Its size also counts the moves made, and
     * tip indexing and diffWithTips depend on that count.
     */
    private Stack backoutStack = new Stack();

    private Vector2 drag = new Vector2();

    /**
     * The touch grid is LineNum by LineNum. With 5, isOnPoint tests indices 0..4 on each axis.
     */
    private int LineNum = 5;
    private boolean canDrawPoint = false;
    private boolean canDrawHint =  false;
    private boolean canDrawHintCtrl =  false;
    /**
     * Holds -1 while the board matches some tip prefix. Otherwise it holds the stack size at the
     * first move that left every tip path. clickHint undoes back to the step before it.
     */
    private int diffWithTips = -1;
    /**
     * Upper bound on the tip indices that isSameAndTips may show automatically. addTipsNum raises
     * it; resetTips sets it to 0.
     */
    private int tipsNum = 0;
    /**
     * Index of the tip prefix that the board last matched, which is the next move a hint shows.
     */
    private int needTipsCount = 0;

    private Line hintLine1;
    private Line hintLine2;
    private Point hintPoint;	//point of hint
    /**
     * The line lifted by generatorMoveLine. isIntersect, lineIntersect, placeFail and placeLine
     * all read it, so a line must be chosen before put or isLineCross runs.
     */
    private Line chooseLine;
    /**
     * Each MoveLine runs from the finger to one end of chooseLine. Their x2/y2 fields keep the
     * fixed ends that placeLine and showShadow join to the new point.
     */
    private MoveLine moveLine1;
    private MoveLine moveLine2;

    /**
     * Counts tutorial wins. turoriaPass resets it to 0 after the second one.
     */
    int turorialPass = 0;

    /**
     * Swing animation state. ctrlangle is the swing direction in radians and ctrlDirectionFlag its
     * sign. ctrlPoint is the moving control point, which starts at the line midpoint. lineShake is
     * the phase (0..10, or -1 when idle), lineLenCount is the distance covered in the current
     * phase, and lineLenAll is the amplitude.
     */
    private boolean ctrlDirectionFlag;
    private Vector2 ctrlPoint = new Vector2();
    private int lineShake = -1;
    private float lineLenCount = 0.0f;
    private float lineLenAll = 0.0f;
    private double ctrlangle = 0;

    /**
     * actionLine is the line being swung. lineCha1/lineCha2 are set by lineIntersect when the
     * rubber-band half toward chooseLine's first or second end would cross another line.
     */
    private Line actionLine = null;
    private boolean lineCha1 = false;
    private boolean lineCha2 = false;

    /**
     * isLineExtend is set by clickClean. act clears it once lineExTime has accumulated
     * Datas.lineExTime seconds.
     */
    private boolean isLineExtend = false;
    private float lineExTime = 0.0f;

    //点放下的时候是否显示阴影线条
    private boolean isShowShadow = false;
    private Point shadowPoint = null;
    private Line shadowLine1 = null;
    private Line shadowLine2 = null;

    private int banSkinStyle = 0;
    private boolean dlgPauseTips = false;
    private Point smallPoint = null;		//Mark the latest line of the points

    //需要的关键点
    private Point chooseLinePoint1 = null;
    private Point chooseLinePoint2 = null;

    /**
     * The last two hand positions passed to a screen's showTipsHand, which may fill them.
     * resumeTipsHand replays them after a dialog pause.
     */
    private Vector2 tipsHandBefore = new Vector2();
    private Vector2 tipsHandAfter = new Vector2();

    /**
     * Indices into linesDown of the lines under the last touch. getLine fills it and
     * getNearestLineIndex reads it, so linesDown must not change between the two calls or the
     * indices point at other lines.
     */
    private Array touchedLineIndexArr = new Array();

    MyGdxGame game;
    public boolean isCanctrl = true;


    public LogicLayer(MyGdxGame game){
        this.game = game;
    }

    /**
     * MathUtils.random(int, int) includes both bounds, so this yields one of 0, 1, 2, 3, 4 or 5.
     */
    public int randomSkinStyle(){
        return MathUtils.random(0,5);
    }

    public Vector2 getCtrlPoint(){
        return ctrlPoint;
    }

    /**
     * Reflects ctrlPoint across the vertical centre of the down area. With groupWidthDown 600, an
     * x of 100 becomes 500 and y is kept.
     */
    public Vector2 getCtrlPointAxial(){
        return new Vector2(Datas.groupWidthDown - ctrlPoint.x, ctrlPoint.y);
    }

    public int getTurorialPass(){
        return turorialPass;
    }

    public void setDlgPauseTips(boolean isPause){
        dlgPauseTips = isPause;
    }

    public Point getChooseLinePoint1(){
        return chooseLinePoint1;
    }

    public Point getChooseLinePoint2(){
        return chooseLinePoint2;
    }

    public Point getSmallPoint(){
        return smallPoint;
    }

    public int getBanSkinStyle(){
        return banSkinStyle;
    }

    float getLineExTime(){
        return lineExTime;
    }

    /**
     * Looks up the pointsDown instance equal to (x, y) so the field shares the board's object. If
     * nothing matches, the field keeps its old value.
     */
    public void setChooseLinePoint1(int x, int y){
        Point p = new Point(x, y);
        for(Point point :(Iterable<Point>)pointsDown){
            if(point.equals(p)) {
                chooseLinePoint1 = point;
                return;
            }
        }
    }

    /**
     * Same lookup as setChooseLinePoint1. With no equal point in pointsDown the field is left
     * unchanged.
     */
    public void setChooseLinePoint2(int x, int y){
        Point p = new Point(x, y);
        for(Point point :(Iterable<Point>)pointsDown){
            if(point.equals(p)) {
                chooseLinePoint2 = point;
                return;
            }
        }
    }

    /**
     * A touch of the play area cancels a running swing by setting the phase to idle. Passing false
     * has no effect.
     */
    void setPlayAreaTouch(boolean istouch){
        if(istouch) lineShake = -1;
    }

    boolean isShowShadow(){
        return isShowShadow;
    }

    Point getShadowPoint(){
        return shadowPoint;
    }

    Line getShadowLine1(){
        return shadowLine1;
    }

    Line getShadowLine2(){
        return shadowLine2;
    }

    public MyGdxGame getGame(){
        return game;
    }

    public Stack getBackoutStack(){
        return backoutStack;
    }

    Line getActionLine(){
        return actionLine;
    }

    boolean isLineCha1(){
        return lineCha1;
    }

    boolean isLineCha2(){
        return lineCha2;
    }

    boolean isLineExtend(){
        return isLineExtend;
    }

    private boolean isCanDrawHintCtrl(){
        return canDrawHintCtrl;
    }

    void setCanDrawHintCtrl(boolean can){
        canDrawHintCtrl = can;
    }

    /**
     * Loads the level and then sets up the tutorial state. The generators append to the arrays, so
     * the arrays must be empty (see resetData) before this is called.
     */
    public void init(){
        setPlayCustomData(game.screenLogic.getGameMode(),
                game.screenLogic.getBig_CustomNum(),
                game.screenLogic.getCustomNum());
        newGame();
    }

    /**
     * Mirror mode, chapter 1, levels 1 and 2 act as a mirror tutorial. The screen is cast to
     * GameScreen without a check, a label is shown, and the first hint appears at once through
     * showHintTuroial. Every other level clears the mirror-tutorial flag and shows the bottom bar
     * if a GameScreen is current.
     */
    public void newGame(){
        if(!game.screenLogic.isTurorial())
            saveEndGameInfo();
        if(game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE
                && game.screenLogic.getBig_CustomNum() == 1
                && (game.screenLogic.getCustomNum() == 1 || game.screenLogic.getCustomNum() == 2)){
            GameScreen screen = (GameScreen)game.getScreen();
            screen.showTurLab(true);
            screen.showBottomAnnu(false);
            if(game.screenLogic.getCustomNum() == 1)
                screen.setTurLabText("Drag the bright line to make\na symmetrical shape!");
            else{
                screen.setTurLabText("The bright line and the dark line\ncan be crossed!");
            }
            //镜像教学
            game.screenLogic.setTurorialMirror(true);
            showHintTuroial();
            screen.setHintStyle(false);
        }else{
            Screen scr = game.getScreen();
            if(scr instanceof GameScreen){
                ((GameScreen)scr).showBottomAnnu(true);
            }
            game.screenLogic.setTurorialMirror(false);
        }
    }
    //主要是镜像处理
    public boolean isCanDrawMirror(){
        return game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE
                ||game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY;
    }

    //保存游戏结束时的关卡信息
    public void saveEndGameInfo(){
        // Only NORMAL_MODE progress is saved; every other mode returns at once.
        if(game.screenLogic.getGameMode() != ScreenLogic.NORMAL_MODE) return;
        Setting.saveEndCustomInfo(game.screenLogic.getGameMode(),
                game.screenLogic.getCustomNum(), game.screenLogic.getBig_CustomNum());
    }

    int getLineShake(){
        return lineShake;
    }
    //点放错位置的时候会有动画，所以控制动画播放
    private void calcCtrlPoint(Vector2 point, Line line, boolean playSound)
    {
        // dis is the perpendicular distance from the release point to the infinite line through
        // the draw points. It sets the swing amplitude, so releasing farther away swings harder.
        double dis = pointToLineDis(point, line.getDrawPoint1_Down(), line.getDrawPoint2_Down());
        Vector2 mid = new Vector2((line.getDrawPoint1_Down().x + line.getDrawPoint2_Down().x)/2,
                (line.getDrawPoint1_Down().y + line.getDrawPoint2_Down().y)/2);

        boolean is90or270Angle = false;
        // A vertical line swings horizontally, toward the side of the midpoint opposite the
        // release x. A horizontal line swings vertically, chosen by the release y.
        if(line.getDrawPoint1_DownX() == line.getDrawPoint2_DownX()){ //90 or 270
            ctrlangle = 90.0;
            ctrlangle = Math.toRadians(ctrlangle);
            ctrlDirectionFlag = point.x > mid.x;
            is90or270Angle = true;
        }
        if(line.getDrawPoint1_DownY() == line.getDrawPoint2_DownY()){   //0 or 180 and 360
            ctrlangle = 0.0;
            ctrlangle = Math.toRadians(ctrlangle);
            ctrlDirectionFlag = point.y > mid.y;
            is90or270Angle = true;
        }
        if(!is90or270Angle){
            double r ;
            // For sloped lines, atan2 gets (dx, dy) in that order, so the result is measured from
            // the y axis. The 90 degree shift turns it into the swing direction used by act
            // through sin for x and cos for y.
            r = Math.atan2(line.getDrawPoint2_DownX() - line.getDrawPoint1_DownX(), line.getDrawPoint2_DownY() - line.getDrawPoint1_DownY());
            r = Math.toDegrees(r);
            r = r + 90;
            ctrlangle = Math.toRadians(r);
            if(ctrlangle > 0)
                ctrlDirectionFlag = point.x > mid.x;
            else
                ctrlDirectionFlag = !(point.x > mid.x);
        }

        // The clamp keeps the amplitude between 15 and 95. For example, dis 160 gives 160 / 8 + 15
        // = 35, and anything past 640 gives 95.
        if(dis > 640) dis = 640.0;

        lineLenAll = (float)(dis / 8) + 15;

        // Phase 0 starts act's sequence. The line goes back into linesDown here because
        // generatorMoveLine removed it, and backout relies on this to restore its beginLine.
        lineShake = 0;

        actionLine = line;

        ctrlPoint.x = (line.getDrawPoint1_Down().x + line.getDrawPoint2_Down().x)/2;
        ctrlPoint.y = (line.getDrawPoint1_Down().y + line.getDrawPoint2_Down().y)/2;
        linesDown.add(line);

        lineLenCount = 0.0f;

        if(playSound){
            SoundPlayer.instance.playsound(SoundData.line_swing);
        }
    }

    //the step moved is clamped, while the counter advances by the full step
    void act( float delta ){
        // The eleven phases alternate between moving ctrlPoint forward and back. Their targets are
        // 1, 2, 1.5, 1, 0.75, 0.5, 0.375, 0.25, 0.1875, 0.125 and 0.0625 times lineLenAll, with
        // speeds falling from 500 to 150 per second. The signed sum is zero, so the point ends at
        // the midpoint. For example, with lineLenAll 35 and delta 0.016 phase 0 moves 8, 8, 8, 8,
        // 3 over five frames.
        if(lineShake == 0){
            float fix = delta * 500;
            float move = fix;
            if(lineLenCount + fix > lineLenAll) move = lineLenAll - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.add((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll < lineLenCount){
                lineShake = 1;
                lineLenCount = 0.0f;
            }
        }
        else if(lineShake == 1){
            float fix = delta * 450;
            float move = fix;
            if(lineLenCount + fix > lineLenAll * 2) move = lineLenAll * 2 - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.sub((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll * 2 < lineLenCount){
                lineShake = 2;
                lineLenCount = 0.0f;
            }
        }
        else if(lineShake == 2){
            float fix = delta * 400;
            float move = fix;
            if(lineLenCount + fix > lineLenAll * 3 / 2) move = lineLenAll * 3 / 2 - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.add((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));


            if(lineLenAll * 3 / 2 < lineLenCount){
                lineShake = 3;
                lineLenCount = 0;
            }
        }
        else if(lineShake == 3){
            float fix = delta * 350;
            float move = fix;
            if(lineLenCount + fix > lineLenAll ) move = lineLenAll - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.sub((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll  < lineLenCount){
                lineShake = 4;
                lineLenCount = 0.0f;
            }
        }
        else if(lineShake == 4){
            float fix = delta * 300;
            float move = fix;
            if(lineLenCount + fix > lineLenAll /4 * 3) move = lineLenAll /4 * 3 - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.add((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll /4 * 3 < lineLenCount){
                lineShake = 5;
                lineLenCount = 0;
            }
        }
        else if(lineShake == 5){
            float fix = delta * 250;
            float move = fix;
            if(lineLenCount + fix > lineLenAll /2 ) move = lineLenAll /2 - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.sub((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll /2  < lineLenCount){
                lineShake = 6;
                lineLenCount = 0.0f;
            }
        }
        else if(lineShake == 6){
            float fix = delta * 200;
            float move = fix;
            if(lineLenCount + fix > lineLenAll * 3 /8 ) move = lineLenAll * 3 /8  - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.add((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll * 3 /8  < lineLenCount){
                lineShake = 7;
                lineLenCount = 0;
            }
        }
        else if(lineShake == 7){
            float fix = delta * 200;
            float move = fix;
            if(lineLenCount + fix > lineLenAll /4 ) move = lineLenAll /4  - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.sub((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll /4  < lineLenCount){
                lineShake = 8;
                lineLenCount = 0.0f;
            }
        }
        else if(lineShake == 8){
            float fix = delta * 180;
            float move = fix;
            if(lineLenCount + fix > lineLenAll * 3 /16 ) move = lineLenAll * 3 /16  - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.add((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll * 3 /16  < lineLenCount){
                lineShake = 9;
                lineLenCount = 0;
            }
        }
        else if(lineShake == 9){
            float fix = delta * 160;
            float move = fix;
            if(lineLenCount + fix > lineLenAll /8 ) move = lineLenAll /8  - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.sub((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll /8  < lineLenCount){
                lineShake = 10;
                lineLenCount = 0.0f;
            }
        }
        else if(lineShake == 10){
            float fix = delta * 150;
            float move = fix;
            if(lineLenCount + fix > lineLenAll /16 ) move = lineLenAll /16 - lineLenCount;
            lineLenCount += fix;
            ctrlPoint.add((ctrlDirectionFlag ? -1:1) * (float)(move * Math.sin( ctrlangle )),
                    (ctrlDirectionFlag ? -1:1) * (float)(move * Math.cos( ctrlangle )));

            if(lineLenAll /16  < lineLenCount){
                lineShake = -1;
                lineLenCount = 0.0f;
            }
        }

        // The extend timer runs on its own, whatever the swing phase.
        if(isLineExtend){
            lineExTime += delta;
            if(lineExTime >= Datas.lineExTime){
                isLineExtend = false;
                lineExTime = 0.0f;
            }
        }
    }

    public Line getChooseLine(){
        return chooseLine;
    }

    /**
     * A hint unlocks tips up to three beyond the moves made, capped at the tip count. With 10
     * tips, 2 steps give 5 and 8 steps give 10.
     */
    private void addTipsNum(int backoutStackSize){
        if(backoutStackSize + 3 < tipsArr.size){
            tipsNum = backoutStackSize + 3;
        }
        else{
            tipsNum = tipsArr.size;
        }
    }

    public void setCanDrawHint(boolean isHint){
        canDrawHint = isHint;
    }

    /**
     * Stops the hand on whichever screen type matches the tutorial flag. Hint drawing is switched
     * off in every case.
     */
    void stopHintHand(){
        Screen scr = game.getScreen();
        if(game.screenLogic.isTurorial()){
            if(scr instanceof TurorialScreen)
                ((TurorialScreen)scr).stopTipsHand();
        }
        else{
            if(scr instanceof GameScreen)
                ((GameScreen)scr).stopTipsHand();
        }
        setCanDrawHint(false);
    }

    void setCanDrawPoint( boolean canDraw ){
        canDrawPoint = canDraw;
    }

    /**
     * @param justBool -- 只需要回退
     * */
    public void backout(boolean justBool){
        // Undoes the newest Step by reversing placeLine. It removes the pieces that
        // pointOnLineTemp added (matched by id), removes end lines that were not split, restores a
        // line that cutOffLine halved, drops the point if its count allows, and finally puts the
        // lifted beginLine back.
        if(backoutStack.empty()) return;

        if(!justBool)
            SoundPlayer.instance.playsound(SoundData.line_undo);


        Step s = (Step)backoutStack.pop();
        if(!backoutStack.empty()){
            // smallPoint follows the point of the step that is now on top, or becomes null when no
            // steps remain.
            smallPoint = ((Step)backoutStack.get(backoutStack.size() - 1)).getPoint();
        }else
            smallPoint = null;

        if(s.getLineArr().size > 0){
            for(int j = 0; j < s.getLineArr().size; j++){
                int id = (Integer)s.getLineArr().get(j);
                for(int i = 0; i < linesDown.size; i++){
                    if(id == ((Line)linesDown.get(i)).getId()){
                        linesDown.removeValue(linesDown.get(i), false);
                        break;
                    }
                }
            }
        }

        // An endLineCut value of -1 marks an end line still on the board as one piece.
        // pointOnLineTemp sets it to 1 when it split that line, and those pieces were already
        // removed by id above.
        if(s.endLineCut1 == -1)
            linesDown.removeValue(s.getEndLine1(), false);
        if(s.endLineCut2 == -1)
            linesDown.removeValue(s.getEndLine2(), false);

        // Reverses cutOffLine: the two halves are removed by the ids stored in the step, and the
        // original line object is put back.
        if(s.cutLine != null){
            for(int i = 0; i < linesDown.size; i++){
                if(s.cutLineId1 == ((Line)linesDown.get(i)).getId()){
                    linesDown.removeValue(linesDown.get(i), false);
                }
            }
            for(int i = 0; i < linesDown.size; i++){
                if(s.cutLineId2 == ((Line)linesDown.get(i)).getId()){
                    linesDown.removeValue(linesDown.get(i), false);
                }
            }

            linesDown.add(s.cutLine);
        }

        //如果可以删除这个点，再删
        if(s.getPoint() != null && s.getPoint().subPlaceCount())
            pointsDown.removeValue(s.getPoint(), false);

        //自动回退
        if(justBool)
            linesDown.add(s.beginLine);
        else{
            calcCtrlPoint(new Vector2(s.getPoint().getRealPosition().x, s.getPoint().getRealPosition().y), s.beginLine, false);
        }

        // Hints are re-evaluated because the board now matches a shorter tip prefix, or none.
        isSameAndTips();
    }

    /**
     * Empties every shape array and resets tip state. The level generators append, so this must
     * run before loading another level.
     */
    public void resetData(){
        if(!backoutStack.empty()) backoutStack.clear();
        if(pointsUp.size > 0) pointsUp.clear();
        if(pointsDown.size > 0) pointsDown.clear();
        if(linesUp.size > 0) linesUp.clear();
        if(linesDown.size > 0) linesDown.clear();
        if(linesDownBegin.size > 0) linesDownBegin.clear();
        if(pointsDownBegin.size > 0) pointsDownBegin.clear();
        if(lineUpMirror.size > 0) lineUpMirror.clear();
        if(tipsArr.size > 0) tipsArr.clear();

        resetTips();
    }

    /**
     * Returns the tip counters to their start values and stops any hint hand on the current
     * screen.
     */
    void resetTips(){
        needTipsCount = 0;
        tipsNum = 0;
        diffWithTips = -1;
        dlgPauseTips = false;

        canDrawHint = false;
        stopHintHand();
    }

    boolean isCanDrawPoint(){
        return canDrawPoint;
    }

    void generatorMoveLine(int index, float px, float py)
    {
        // index is into linesDown, as returned by getNearestLineIndex. The line stays out until it is
        // placed, or until calcCtrlPoint puts it back.
        Line l = getLinesDown().get(index);
        chooseLine = l;
        linesDown.removeIndex(index);

        // Both rubber lines start at the touch point, each ending at one end of the lifted line.
        moveLine1 = new MoveLine(px, py, l.getX1(), l.getY1());
        moveLine2 = new MoveLine(px, py, l.getX2(), l.getY2());
    }

    private void setMoveLinePosition(float x, float y){
        if(moveLine1 != null)
            moveLine1.setPoint1(x, y);
        if(moveLine2 != null)
            moveLine2.setPoint1(x, y);
    }

    /**
     * 设置关卡数据
     * **/
    public void setPlayCustomData(int gameMode, int bigCustomNum, int customNum){
        // The down shape is built before the up shape, and tips are built last. Analytics fire
        // only outside the tutorial. The first-start event is guarded by a per-level Setting flag
        // that is then cleared, so it is sent once for each key.
        CustomData customData = LoadCustom.loadCustom(gameMode, bigCustomNum, customNum,
                game.screenLogic.getAbMode());
        //the down point and the line of "down"
        generatorLineDown(customData.getCustomDown(), customData.getCustomXianDown(),
                customData.getDianlenDown(), customData.getXianLenDown());
        //the up point and the line of "up"
        generatorLineUp(customData.getCustomUp(), customData.getCustomXianUp(),
                customData.getDianlenUp(), customData.getXianLenUp());
        //The generation points and lines can act as tips
        generatorTips(customData.getTipsNum(), customData.getTipsArr());

        if(!game.screenLogic.isTurorial()){
            if(game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY
                    || game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE_DAY){
                game.doodleHelper.flurry("daliy", "daliy_start", game.screenLogic.getFlurryDaily());
            }else{
                //Flurry　统计开始关卡 start 数据
                game.doodleHelper.flurry("Level", "level_start", game.screenLogic.getCustomInfo());
                //Flurry　统计首次开始关卡 first start 数据
                if(Setting.getlevelEnterFirstTime(game.screenLogic.getFlurryKeyFirstStart())){
                    game.doodleHelper.flurry("Level","level_FirstStart", game.screenLogic.getCustomInfo());
                    Setting.setlevelEnterFirstTime(game.screenLogic.getFlurryKeyFirstStart(), false);
                }
            }
        }

    }

    private void generatorLineDown(int[][] customDown, int[][] customXianDown, int dianlenDown, int xianLenDown)
    {
        // customDown rows are [x, y] grid positions. The same Point objects go into both arrays,
        // so addPlaceCount on a board point is also seen through pointsDownBegin.
        for(int i = 0; i < dianlenDown; i++){
            Point p = new Point(customDown[i][0], customDown[i][1]);
            pointsDown.add(p);
            pointsDownBegin.add(p);
        }

        //rule the line from right to left
        for(int i = 0; i < xianLenDown; i++){
            Point p1 = (Point)pointsDown.get(customXianDown[i][0]);
            Point p2 = (Point)pointsDown.get(customXianDown[i][1]);
            Line l = new Line(orderedLine(p1.getX(), p1.getY(), p2.getX(), p2.getY()));
            linesDown.add(l);
            linesDownBegin.add(l);
        }
    }

    //Rules are from right to left
    private Line orderedLine(int x1, int y1, int x2, int y2){
        if(x1 != x2){
            if(x1 > x2){
                return new Line(x1, y1, x2, y2);
            }else
                return new Line(x2, y2, x1, y1);
        }
        if(y1 > y2){
            return new Line(x1, y1, x2, y2);
        }else
            return new Line(x2, y2, x1, y1);
    }

    /**
     * Same ordering rule as the int overload, applied to two Coordinates.
     */
    private Line orderedLine(Coordinate p1, Coordinate p2){
        if(p1.x != p2.x){
            if(p1.x > p2.x){
                return new Line(p1, p2);
            }else
                return new Line(p2, p1);
        }
        if(p1.y > p2.y){
            return new Line(p1, p2);
        }else
            return new Line(p2, p1);
    }

    private void generatorLineUp(int[][] customUp, int[][] customXianUp, int dianlenUp, int xianLenUp){
        for(int i = 0; i < dianlenUp; i++){
            Point p = new Point(customUp[i][0], customUp[i][1]);
            pointsUp.add(p);
        }
        for(int i = 0; i < xianLenUp; i++){
            Point p1 = (Point)pointsUp.get(customXianUp[i][0]);
            Point p2 = (Point)pointsUp.get(customXianUp[i][1]);
            Line l = new Line(orderedLine(p1.getX(), p1.getY(), p2.getX(), p2.getY()));
            linesUp.add(l);
        }

        //对生成的节点进行镜像处理
        if(game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE ||
                game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY){
            //镜像线
            lineUpMirror = generatorMirrorLine(arrayCloneL(linesUp));
        }
    }

    //tips数据，每三个坐标为一组
    private void generatorTips(int tipsNum, int[][] tipsArr2){
        // tipsArr2 needs at least 3 * tipsNum rows. Each tip is built from rows 3i, 3i+1 and 3i+2,
        // and each row gives one coordinate.
        for(int i = 0; i < tipsNum; i++){
            Coordinate point1 = new Coordinate(tipsArr2[i * 3][0], tipsArr2[i * 3][1]);
            Coordinate point2 = new Coordinate(tipsArr2[i * 3 + 1][0], tipsArr2[i * 3 + 1][1]);
            Coordinate point3 = new Coordinate(tipsArr2[i * 3 + 2][0], tipsArr2[i * 3 + 2][1]);
            Tips tips = new Tips(point1, point2, point3);
            tipsArr.add(tips);
        }
    }

    void getLineNor(float rx, float ry)
    {
        // Collects every down line whose click rectangle contains the touch. Several overlapping
        // lines can all be collected.
        touchedLineIndexArr.clear();
        for(int i = 0; i < linesDown.size; i++){
            //check whether the intersection with the line

            Line line = (Line)linesDown.get(i);
            if(isPointInRect(line, rx, ry)){
                touchedLineIndexArr.add(i);
            }
        }
    }

    boolean isPointInRect(Line line, float ox, float oy){
        // The rectangle runs along the line between its real endpoints. Each end is pushed outward
        // past its point by Datas.radus - 2, because angle points from point2 toward point1. The
        // rectangle is widened on both sides by LineWidth * LineClickArea along the perpendicular
        // (angle + 90).
        float angle = getSegmentAngle(line.getRealPoint1Down(), line.getRealPoint2Down());
        float angle2 = getSegmentAngle(line.getRealPoint2Down(), line.getRealPoint1Down());

        Vector2 point1 = circlePosition(line.getRealPoint1XDown(), line.getRealPoint1YDown(), angle, Datas.radus - 2);
        Vector2 point2 = circlePosition(line.getRealPoint2XDown(), line.getRealPoint2YDown(), angle2, Datas.radus - 2);

        float zz1 = angle + 90;
        float okX1 = (float)Math.cos(Math.toRadians(zz1));
        float okY1 = (float)Math.sin(Math.toRadians(zz1));

        float zz2 = angle2 + 90;
        float okX2 = (float)Math.cos(Math.toRadians(zz2));
        float okY2 = (float)Math.sin(Math.toRadians(zz2));

        // Near-zero cosines and sines are snapped to exactly 0, so axis-aligned lines get exact
        // rectangle edges for the strict sign test.
        if(Math.abs(okX1 -0f) < 1e-5) okX1 = 0.0f;
        if(Math.abs(okY1 -0f) < 1e-5) okY1 = 0.0f;
        if(Math.abs(okX2 -0f) < 1e-5) okX2 = 0.0f;
        if(Math.abs(okY2 -0f) < 1e-5) okY2 = 0.0f;

        Vector2 p1 = new Vector2(point1.x + okX1 * Datas.LineWidth * Datas.LineClickArea, point1.y + okY1 * Datas.LineWidth * Datas.LineClickArea);
        Vector2 p2 = new Vector2(point1.x - okX1 * Datas.LineWidth * Datas.LineClickArea, point1.y - okY1 * Datas.LineWidth * Datas.LineClickArea);
        Vector2 p3 = new Vector2(point2.x - okX2 * Datas.LineWidth * Datas.LineClickArea, point2.y - okY2 * Datas.LineWidth * Datas.LineClickArea);
        Vector2 p4 = new Vector2(point2.x + okX2 * Datas.LineWidth * Datas.LineClickArea, point2.y + okY2 * Datas.LineWidth * Datas.LineClickArea);

        return isPointInRect(ox, oy, p1, p2, p3,p4);
    }

    void getLineTur(float rx, float ry){
        touchedLineIndexArr.clear();
        // In the tutorial a touched line counts only if it joins the next tip's two endpoints.
        // tipsArr must hold an entry at backoutStack.size().
        for(int i = 0; i < linesDown.size; i++){
            Line line = (Line)linesDown.get(i);
            if(isPointInRect(line, rx, ry)){
                Tips tips = (Tips)tipsArr.get(backoutStack.size());
                if(isLineSame(line.getVireualPoint1(), line.getVireualPoint2(),
                        tips.getPoint1(), tips.getPoint2())){
                    touchedLineIndexArr.add(i);
                }
            }
        }
    }

    /**
     * True when the endpoints match in either order. Any other pairing gives false.
     */
    boolean isLineSame(Coordinate sp1, Coordinate ep1, Coordinate sp2, Coordinate ep2){
        if(sp1.equals(sp2))
            return ep1.equals(ep2);

        if(sp1.equals(ep2))
            return ep1.equals(sp2);

        return false;
    }

    /** to which line you chose intersects**/
    void getLine(float rx, float ry)
    {
        if(game.screenLogic.isTurorial())
            getLineTur(rx, ry);
        else
            getLineNor(rx, ry);
    }


    /**
     * Among the touched indices, picks the line with the smallest perpendicular distance from the
     * touch to its infinite line. Returns -1 when nothing was touched.
     */
    int getNearestLineIndex(float rx, float ry){
        Array arr = new Array();
        for(Integer id :(Iterable<Integer>)touchedLineIndexArr){
            disWithPointToRec(arr, id, rx, ry);
        }
        if(arr.size > 0){
            arr.sort(new DisWithIdComprator());
            return ((DisWithId)arr.get(0)).id;
        }
        return -1;
    }

    /**
     * Pairs a linesDown index with its distance from the touch, for sorting.
     */
    class DisWithId{
        int id;
        double dis;
    }

    void disWithPointToRec(Array arr, int id, float rx, float ry){
        DisWithId dw = new DisWithId();
        dw.id = id;
        Line line = (Line)linesDown.get(id);
        dw.dis = pointToLineDis(new Vector2(rx, ry), line.getDrawPoint1_Down(), line.getDrawPoint2_Down());
        arr.add(dw);
    }

    class DisWithIdComprator implements Comparator<DisWithId>{
        @Override
        public int compare(DisWithId o1, DisWithId o2) {
            return Double.compare(o1.dis, o2.dis);
        }

    }

    //points sorted by x, then by y
    class PointComprator implements Comparator<Point>{
        @Override
        public int compare(Point o1, Point o2) {
            if(o1.getX() != o2.getX())
                return o1.getX() > o2.getX() ? 1 : -1;
            if(o1.getY() != o2.getY())
                return o1.getY() > o2.getY() ? 1 : -1;
            return 0;
        }
    }

    //画线的时候移动线
    void drag(float x, float y)
    {
        // Also moves the free end of both rubber lines to the finger.
        drag.set(x, y);
        setMoveLinePosition(x, y);
    }

    //把点设置上
    void normalPut(float x, float y)
    {
        // The shadow preview is hidden whenever the finger is released.
        isShowShadow = false;

        int [] ret_i = new int [2];
        // The release must snap to a grid point and the two new lines must not cross anything
        // (isIntersect). Otherwise placeFail swings the line back. The win check comes after
        // placeLine because placing changes linesDown.
        if( isOnPoint(x, y, ret_i) ){
            Point p = new Point(ret_i[0], ret_i[1]);
            if(!isIntersect(new Vector2(p.getRealPosition()))){
                placeLine(ret_i[0], ret_i[1]);
                if(isWinGame()){
                    setCanDrawPoint(false);
                    gameWin();
                }else{
                    showNeedTips(ret_i[0], ret_i[1]);
                    setBottomEnable();
                }
            }else{
                placeFail(x, y);
            }
        }else{
            placeFail(x, y);
        }
        // Drawing is switched off on every path, so the next move needs a new line pick.
        setCanDrawPoint(false);
    }

    void setBottomEnable(){
        Screen scr = game.getScreen();
        if(scr instanceof GameScreen){
            ((GameScreen)scr).setBottomEnable();
        }
    }

    void showNeedTips(int x, int y){
        //检查是否在点上
        int num = 0;
        // num reaches pointsUp.size only when (x, y) matches no target point.
        Iterator<Point> p = pointsUp.iterator();
        while(p.hasNext()){
            Point pt = p.next();
            if(pt.getVirtualPosition().equals(new Coordinate(x, y))){
                break;
            }
            num++;
        }
        // A placed point that is neither a target point nor lies on any target line cannot be part
        // of the target, so the game screen shows its need-hint prompt. With a target line
        // (0,0)-(4,0), placing at (2,0) shows nothing, while placing at (2,3) triggers the prompt.
        if(num >= pointsUp.size ){
            boolean isCut = true;
            for(Line line : (Iterable<Line>)linesUp){
                if(onSegment(line.getVireualPoint1(), line.getVireualPoint2(),
                        new Coordinate(x, y))){
                    isCut = false;
                    break;
                }
            }

            if(isCut){
                Screen scr = game.getScreen();
                if(scr instanceof GameScreen){
                    ((GameScreen)scr).showNeedHint();
                }
            }
        }
    }

    void turorialPut(float x, float y)
    {
        isShowShadow = false;

        int [] ret_i = new int [2];

        // Only the next tip's move point is accepted, and no crossing check runs, because the tip
        // is assumed valid.
        if( isOnPointTur(x, y, ret_i) ){
            placeLine(ret_i[0], ret_i[1]);

            if(isWinGame()){
                setCanDrawPoint(false);
                turoriaPass();
            }else{
                if(ret_i[0] == 2 && ret_i[1] == 2){
                    Screen scr = game.getScreen();
                    if(scr instanceof TurorialScreen){
                        ((TurorialScreen)scr).setLabText("Drag the other line to\ncreate the same shape.", 0.35f, 0.35f);
                    }
                    //Flurry　统计开始新手引导
                    game.doodleHelper.flurry("guide", "newbie", "3-swipe linea");
                }
            }
        }else{
            placeFail(x, y);
        }
        setCanDrawPoint(false);
    }

    /**
     * Mirror-tutorial release. Like turorialPut it accepts only the tip's move point, but a win
     * goes through gameWin and otherwise the bottom bar is enabled.
     */
    void turorialPutMir(float x, float y){
        isShowShadow = false;

        int [] ret_i = new int [2];

        if( isOnPointTur(x, y, ret_i) ){
            placeLine(ret_i[0], ret_i[1]);

            if(isWinGame()){
                setCanDrawPoint(false);
                gameWin();
            }else{
                setBottomEnable();
            }
        }else{
            placeFail(x, y);
        }
        setCanDrawPoint(false);
    }

    //判断是否某个点，根据touch点来判断
    void put(float x, float y)
    {
        // The tutorial flag is checked before the mirror-tutorial flag, and normal play is the
        // fallback.
        if(game.screenLogic.isTurorial())
            turorialPut(x, y);
        else if(game.screenLogic.isTurorialMirror())
            turorialPutMir(x, y);
        else
            normalPut(x, y);
    }

    /**
     * Previews the two lines that placeLine would create at the grid point under the finger, using
     * the same ordering. No crossing check runs here.
     */
    void showShadow(float x, float y){
        int [] ret_i = new int [2];

        if( isOnPoint(x, y, ret_i) ){
            isShowShadow = true;

            shadowPoint = new Point(ret_i[0], ret_i[1]);
            shadowLine1 = new Line(orderedLine(moveLine1.x2, moveLine1.y2, ret_i[0], ret_i[1]));
            shadowLine2 = new Line(orderedLine(ret_i[0], ret_i[1], moveLine2.x2, moveLine2.y2));
        }else{
            isShowShadow = false;
        }

    }

    /**
     *收集金币
     */
    public boolean collectCoins(int toutal){
        // isCustomBigChange is read before addCustomNum moves the level on. The star and unlock
        // use getBig_CustomNum() - 1 as a zero-based chapter index. On a chapter change the level
        // number is set to the mode's Datas constant and the method returns true.
        boolean isbig = game.screenLogic.isCustomBigChange();
        game.screenLogic.setIsbigState(isbig);

        if(game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE){
            Setting.addCoins(toutal);
            Setting.addStarNormal(game.screenLogic.getBig_CustomNum() - 1);
            game.screenLogic.addCustomNum();
            Setting.unLockLevel_normal(game.screenLogic.getBig_CustomNum() - 1);
            if(isbig){
                game.screenLogic.setCustomNum(Datas.cumtomNor);
                return true;
            }
        }else{
            Setting.addCoins(toutal);
            Setting.addStarMirror(game.screenLogic.getBig_CustomNum() - 1);
            game.screenLogic.addCustomNum();
            Setting.unLockLevel_mirror(game.screenLogic.getBig_CustomNum() - 1);
            if(isbig){
                game.screenLogic.setCustomNum(Datas.cumtomMir);
                return true;
            }
        }

        return false;
    }

    /**
     *点击下一关
     */
    public boolean clickNext(){
        // Advances without rewards. On a chapter change the level number is set and addCustomNum
        // is skipped, returning true. Otherwise the level is incremented and the method returns
        // false.
        boolean isbig = game.screenLogic.isCustomBigChange();
        game.screenLogic.setIsbigState(isbig);

        if(game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE){
            if(isbig){
                game.screenLogic.setCustomNum(Datas.cumtomNor);
                return true;
            }
            game.screenLogic.addCustomNum();
        }else{
            if(isbig){
                game.screenLogic.setCustomNum(Datas.cumtomMir);
                return true;
            }
            game.screenLogic.addCustomNum();
        }

        return false;
    }

    public boolean clickDailyCollect(){
        // The collect count is stored per date key and increases after the coins are added. A
        // stored 2 becomes 3 and returns true; a stored 3 becomes 4 and returns false.
        String key = DailyChallenge.key(game.screenLogic.getYear(),
                game.screenLogic.getMonth(), game.screenLogic.getDay());

        int collectTime = Setting.getDailyData_int(key);

        Setting.addCoins(Integer.valueOf(game.screenLogic.getDailyCoinNum()));
        Setting.saveDailyData_int(key, ++collectTime);

        //false 说明3次收集结束
        return collectTime < 4;
    }


    //判断胜利
    void gameWin(){
        // Cast to GameScreen without a check. Normal mode, chapter 1, level 5 shows the rate
        // dialog once, guarded by a Setting flag; every other win goes to the screen's win
        // handler. Progress is saved afterwards.
        GameScreen scr = (GameScreen)game.getScreen();

        if(game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY || game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE_DAY){
            //统计每日挑战成功　win
            game.doodleHelper.flurry("daliy", "daily_win", game.screenLogic.getFlurryDaily());
        }else{
            //三星新手引导第5者
            if(game.screenLogic.isNormalThreeCus()){
                //Flurry　统计开始新手引导
                game.doodleHelper.flurry("guide", "newbie", "5-finish level 3");
            }

            //Flurry　统计关卡通过　win
            game.doodleHelper.flurry("Level", "level_win", game.screenLogic.getCustomInfo());
            //Flurry　统计关卡首次通过 first win
            if(Setting.getlevelEnterFirstTime(game.screenLogic.getFlurryKeyFirstWin())){
                game.doodleHelper.flurry("Level","level_FirstWin", game.screenLogic.getCustomInfo());
                Setting.setlevelEnterFirstTime(game.screenLogic.getFlurryKeyFirstWin(), false);
            }
        }


        if(game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE &&
                game.screenLogic.getBig_CustomNum() == 1 &&
                game.screenLogic.getCustomNum() == 5){
            if(!Setting.isShowRate()){
                Setting.setShowRate();
                scr.showRateDlg();

            }else
                scr.gameWin();
        }else{
            scr.gameWin();
        }

        saveEndGameInfo();
    }

    void turoriaPass(){
        // The first tutorial win moves on to the next tutorial part. The second shows the win and
        // resets the counter, so a third call would start again at 1.
        turorialPass ++;
        TurorialScreen scr = (TurorialScreen)game.getScreen();

        if(turorialPass == 1){
            scr.gamePass();
        }else{

            scr.gameWin();
            turorialPass = 0;
        }
    }

    /**
     *判断两个数组是不是一样，值包含两个参数：起点和终点
     *@param arr1	数组1
     *@param arr2	数组2
     *@return 返回是否一样
     */
    boolean isThisSame(Array arr1, Array arr2){
        // Counts lines of arr2 that have a coincident line, in either endpoint order, in arr1, but
        // only when the sizes are equal. With unequal sizes num stays 0, so the result is true
        // only if arr2 is empty.
        int num = 0;
        if(arr1.size == arr2.size){
            for(int i = 0; i < arr2.size; i++){
                for(int j = 0; j < arr1.size; j++){
                    Line l1 = (Line)arr2.get(i);
                    Line l2 = (Line)arr1.get(j);

                    if(isLineCoincide(l1.getVireualPoint1(), l1.getVireualPoint2(),
                            l2.getVireualPoint1(), l2.getVireualPoint2()))
                    {
                        num++;
                        break;
                    }
                }
            }
        }
        if(num == arr2.size) return true;
        return false;
    }

    boolean isThisSameGamewin_nor(Array arr1, Array arr2){
        int num = 0;
        // Collinear touching pieces are merged in both arrays first, so two placed halves
        // (0,0)-(2,0) and (2,0)-(4,0) match a target drawn as (4,0)-(0,0). Both arrays are changed
        // in place, which is why isWinGame passes clones.
        mergeLine(arr1);
        mergeLine(arr2);
        if(arr1.size == arr2.size){
            for(int i = 0; i < arr2.size; i++){
                for(int j = 0; j < arr1.size; j++){
                    Line l1 = (Line)arr2.get(i);
                    Line l2 = (Line)arr1.get(j);

                    if(isLineCoincide(l1.getVireualPoint1(), l1.getVireualPoint2(),
                            l2.getVireualPoint1(), l2.getVireualPoint2()))
                    {
                        num++;
                        break;
                    }
                }
            }
        }
        if(num == arr2.size) return true;
        return false;
    }

    //镜像模式
    boolean isThisSameGamewin_mir(Array arr1, Array arr2){
        // arr1 is the target, not the board; it is extended with its mirror before merging and
        // counting against the player's lines in arr2.
        Array upMirror = generatorMirrorLine(arr1);

        mergeLine(upMirror);
        mergeLine(arr2);

        int num = 0;
        if(upMirror.size == arr2.size){
            for(int i = 0; i < arr2.size; i++){
                for(int j = 0; j < upMirror.size; j++){
                    Line l1 = (Line)arr2.get(i);
                    Line l2 = (Line)upMirror.get(j);
                    if(isLineCoincide(l1.getVireualPoint1(), l1.getVireualPoint2(),
                            l2.getVireualPoint1(), l2.getVireualPoint2()))
                    {
                        num++;
                        break;
                    }
                }
            }
        }
        if(num == arr2.size) return true;
        return false;
    }

    Double calcLineLen(Line line){
        int p1x = line.getVireualPoint1().getX();
        int p1y = line.getVireualPoint1().getY();
        int p2x = line.getVireualPoint2().getX();
        int p2y = line.getVireualPoint2().getY();

        // Euclidean length in grid units, for example (0,0)-(3,4) gives 5.0.
        return Math.sqrt(Math.pow(p1x - p2x, 2) + Math.pow(p1y - p2y, 2));
    }

    /**
     *镜像
     *
     *生成一个镜像的部分，和原来的合并成一个块。颜色的改变，在绘制的时候
     *@param lineArr 需要镜像的图形
     */
    public Array generatorMirrorLineCon(Array lineArr)
    {
        // Appends an axial copy, with line style 1, of every line to lineArr and returns that same
        // array. No overlap handling is done here.
        Array arr = new Array();
        for(Iterator<Line> l = lineArr.iterator();l.hasNext();){
            Line dest = l.next();
            Line line = new Line(dest.axialX1, dest.axialY1, dest.axialX2, dest.axialY2);
            line.setLineStyle(1);
            arr.add(line);
        }
        for(Iterator<Line> l = arr.iterator();l.hasNext();){
            Line item = l.next();
            lineArr.add(item);
        }
        arr.clear();
        return lineArr;
    }

    /**
     *镜像
     *
     *生成一个镜像的部分，和原来的合并成一个块。颜色的改变，在绘制的时候
     *@param lineArr 需要镜像的图形
     */
    public Array generatorMirrorLine(Array lineArr)
    {
        // First builds style-1 axial copies of every line.
        Array arr = new Array();
        for(Iterator<Line> l = lineArr.iterator();l.hasNext();){
            Line dest = l.next();
            Line line = new Line(dest.axialX1, dest.axialY1, dest.axialX2, dest.axialY2);
            line.setLineStyle(1);
            arr.add(line);
        }

        Array arr2 = new Array();
        // equals2 sorts each original/copy pair into cases. For 1 the copy is dropped, for 2 the
        // original is dropped and the next original is checked. For 3 to 6 both are replaced by
        // one line l3, which is stored in arr and arr2. The index steps back after each removal so
        // the shifted element is checked.
        for(int i = 0; i < lineArr.size; i++){
            Line line1 = (Line)lineArr.get(i);

            for(int j = 0; j < arr.size; j++){
                Line line2 = (Line)arr.get(j);
                int type = line1.equals2(line2);
                if(type == 1 || type == 2){
                    if(type == 1){
                        arr.removeIndex(j);
                        --j;
                    }else{
                        lineArr.removeIndex(i);
                        --i;
                        break;
                    }
                }else if(type == 3 || type == 4 || type == 5 || type == 6){
                    Line l1 = (Line)arr.get(j);
                    Line l2 = (Line)lineArr.get(i);
                    int p11x = l2.getX1();
                    int p11y = l2.getY1();
                    int p12x = l2.getX2();
                    int p12y = l2.getY2();
                    int p21x = l1.getX1();
                    int p21y = l1.getY1();
                    int p22x = l1.getX2();
                    int p22y = l1.getY2();
                    Line l3 = null;
                    // Cases 3 and 4 pick endpoints by x. Case 3 takes the original's larger-x end
                    // and the copy's smaller-x end; case 4 takes the reverse. Cases 5 and 6 do the
                    // same with y.
                    if(type == 3 || type == 4){
                        if(type == 3){
                            if(p11x > p12x){
                                if(p21x < p22x){
                                    l3 = new Line(p11x, p11y, p21x, p21y);
                                }else{
                                    l3 = new Line(p11x, p11y, p22x, p22y);
                                }
                            }else{
                                if(p21x < p22x){
                                    l3 = new Line(p12x, p12y, p21x, p21y);
                                }else{
                                    l3 = new Line(p12x, p12y, p22x, p22y);
                                }
                            }
                        }
                        else{
                            if(p21x > p22x){
                                if(p11x < p12x){
                                    l3 = new Line(p11x, p11y, p21x, p21y);
                                }else{
                                    l3 = new Line(p12x, p12y, p21x, p21y);
                                }
                            }else{
                                if(p11x < p12x){
                                    l3 = new Line(p11x, p11y, p22x, p22y);
                                }else{
                                    l3 = new Line(p12x, p12y, p22x, p22y);
                                }
                            }
                        }
                    }else{
                        if(type == 5){
                            if(p11y > p12y){
                                if(p21y < p22y){
                                    l3 = new Line(p11x, p11y, p21x, p21y);
                                }else{
                                    l3 = new Line(p11x, p11y, p22x, p22y);
                                }
                            }else{
                                if(p21y < p22y){
                                    l3 = new Line(p12x, p12y, p21x, p21y);
                                }else{
                                    l3 = new Line(p12x, p12y, p22x, p22y);
                                }
                            }
                        }
                        else{
                            if(p21y > p22y){
                                if(p11y < p12y){
                                    l3 = new Line(p11x, p11y, p21x, p21y);
                                }else{
                                    l3 = new Line(p12x, p12y, p21x, p21y);
                                }
                            }else{
                                if(p11y < p12y){
                                    l3 = new Line(p11x, p11y, p22x, p22y);
                                }else{
                                    l3 = new Line(p12x, p12y, p22x, p22y);
                                }
                            }
                        }
                    }

                    lineArr.removeIndex(i);
                    arr.removeIndex(j);
                    arr.add(l3);
                    arr2.add(l3);
                    --i;
                    break;
                }
            }
        }

        // Any remaining entry of arr for which a joined line in arr2 gives equals2 type 1 is
        // dropped. The rest are then appended to lineArr, which is both changed and returned.
        Line l2 = null;
        for(int i = 0; i < arr.size; i++){
            l2 = (Line)arr.get(i);
            for(Iterator<Line> l = arr2.iterator();l.hasNext();){
                Line item = l.next();
                if(item.equals2((l2)) == 1){
                    arr.removeIndex(i);
                    --i;
                    break;
                }
            }
        }

        for(Iterator<Line> l = arr.iterator();l.hasNext();){
            Line item = l.next();
            lineArr.add(item);
        }
        arr.clear();
        return lineArr;
    }

    /**
     *镜像
     *@param pointArr 需要镜像的图形
     */
    public Array generatorMirrorPoint(Array pointArr)
    {
        // Appends axial copies of the points, skipping copies equal to an original point. pointArr
        // is changed and returned.
        Array arr = new Array();
        for(Iterator<Point> p = pointArr.iterator();p.hasNext();){
            Point dest = p.next();
            Point point = new Point(dest.axialX, dest.axialY);
            point.setLineStyle(1);
            arr.add(point);
        }

        Point p2 = null;
        for(int i = 0; i < pointArr.size; i++){
            p2 = (Point)pointArr.get(i);
            for(int j = 0; j < arr.size; j++){
                if(p2.equals(arr.get(j)))
                    arr.removeIndex(j);
            }
        }

        for(Iterator<Point> p = arr.iterator();p.hasNext();){
            Point item = p.next();
            pointArr.add(item);
        }
        arr.clear();
        return pointArr;
    }

    /**
     * 小助手，用来比较图形是否满足条件
     * */
    void tipsToCompare(Tips tips, Array tempLine, Array tempPoint){
        //先删除小助手要移动的线头
        for(int i = 0; i < tempLine.size; i++){
            if(isLineSame(((Line)tempLine.get(i)).getVireualPoint1(), ((Line)tempLine.get(i)).getVireualPoint2(),
                    tips.getPoint1(), tips.getPoint2())){
                tempLine.removeIndex(i);
                break;
            }
        }

        int moveX = tips.getPointMove().x;
        int moveY = tips.getPointMove().y;
        Point s = deduplicatePoint(tempPoint, moveX, moveY);

        Line breakLine1 = new Line(orderedLine(tips.getPoint1().x, tips.getPoint1().y,
                moveX, moveY));
        Line breakLine2 = new Line(orderedLine(moveX, moveY,
                tips.getPoint2().x, tips.getPoint2().y));

        tempLine.add(breakLine2);
        tempLine.add(breakLine1);
        pointOnLineTemp(breakLine1, tempPoint, tempLine);
        pointOnLineTemp(breakLine2, tempPoint, tempLine);

        cutOffLine(s, tempLine);
    }

    void tipsGeneratorReal(int arrSize, Array tempLine, Array tempPoint){

        // Applies the first arrSize tips in order; 0 leaves the starting shape unchanged.
        for(int i = 0; i < arrSize; i++)
            tipsToCompare((Tips)tipsArr.get(i), tempLine, tempPoint);
    }

    private void isSameAndTips()
    {

        // For each i, the start shape is replayed with the first i tips and compared with the
        // board. The first match means the board equals that prefix, so tip i is next. It is shown
        // only if i < tipsNum. The full-solution prefix (i == size) is never tested.
        boolean flag = false;
        for(int i = 0; i < tipsArr.size; i++){
            Array tempLine = arrayCloneL(linesDownBegin);
            Array tempPoint = arrayCloneP(pointsDownBegin);
            tipsGeneratorReal(i, tempLine, tempPoint);
            if(isThisSame(arrayCloneL(linesDown), tempLine)){
                if(i < tipsNum){
                    showTips(i);

                    if(!game.screenLogic.isTurorial()){
                        ((GameScreen)game.getScreen()).setHintStyle(false);
                    }
                }else{
                    stopHintHand();
                    if(!game.screenLogic.isTurorial()){
                        ((GameScreen)game.getScreen()).setHintStyle(true);
                    }
                }
                needTipsCount = i;
                diffWithTips = -1;

                flag = true;
                break;
            }
        }

        // With no match, diffWithTips keeps the stack size from the first divergence. With 2
        // correct moves followed by 2 wrong ones, it stays at 3.
        if(!flag){
            if(diffWithTips == -1)
                diffWithTips = backoutStack.size();

            stopHintHand();

            if(!game.screenLogic.isTurorial()){
                ((GameScreen)game.getScreen()).setHintStyle(true);
            }
        }
    }

    public void clickClean(){
        lineShake = -1;
        lineLenCount = 0.0f;

        // Silent undo of every step: no sound and no swing, each beginLine restored directly.
        // isSameAndTips runs after each undo.
        while(!backoutStack.empty())
            backout(true);

        //当删除所有线之后，先把 需要的tips置零，不抖动提示点放下去的点
        needTipsCount = 0;

        isLineExtend = true;
    }

    public boolean clickHint(int coins){
        // Refuses without side effects when coins fall short. No coins are deducted here.
        if(coins > Setting.getCoins()) return false;

        // Undoes back to the last matching prefix. With diffWithTips 3 and 5 steps,
        // backCorrectPrompt(2) undoes 3 steps, leaving 2, and that undo resets needTipsCount
        // through isSameAndTips.
        if(diffWithTips != -1){
            backCorrectPrompt(diffWithTips - 1);
            diffWithTips = -1;
        }

        //当每次使用hint的时候，先把可以显示的tips数进行相 +3 的累加
        game.doodleHelper.flurry("Tools", "hint", game.screenLogic.getCustomInfo());

        addTipsNum(backoutStack.size());
        showTips(needTipsCount);

        return true;
    }

    public void showHintTuroial(){
        // Same correction as clickHint, with no coin check or analytics. The tip shown is indexed
        // by the stack size, not by needTipsCount.
        if(diffWithTips != -1){
            backCorrectPrompt(diffWithTips - 1);
            diffWithTips = -1;
        }
        addTipsNum(backoutStack.size());
        showTips(backoutStack.size());
    }

    Line getHintLine1(){
        return hintLine1;
    }

    Line getHintLine2(){
        return hintLine2;
    }

    Point getHintPoint(){
        return hintPoint;
    }

    public boolean isCanDrawHint(){
        return canDrawHint;
    }

    private void showTips(int i){
        // An out-of-range index does nothing. Otherwise the hint point and two hint lines run from
        // the tip's move point to its endpoints, and drawing is switched on.
        if(i < 0 || i >= tipsArr.size) return;
        Tips tips = (Tips)tipsArr.get(i);

        hintPoint = new Point(tips.getPointMove().getX(), tips.getPointMove().getY());
        hintLine1 = new Line(orderedLine(tips.getPointMove(), tips.getPoint1()));
        hintLine2 = new Line(orderedLine(tips.getPointMove(), tips.getPoint2()));
        canDrawHint = true;
        showTipsHand(hintPoint, tips.getPoint1(), tips.getPoint2());
    }

    void showTipsHand(Point point, Coordinate p1, Coordinate p2){
        float x1 = point.getDrawPositionDownX(Datas.PointWidth);
        float y1 = point.getDrawPositionDownY(Datas.PointWidth);

        // The hand starts at the midpoint of the two endpoints' draw positions. With distance 100,
        // left 50 and width 20, x values 1 and 3 give (140 + 340) / 2 = 240, and the hand ends at
        // the move point's draw position.
        float px = (p1.x * Datas.distance_down + Datas.left_down - Datas.PointWidth/2
                + p2.x * Datas.distance_down + Datas.left_down - Datas.PointWidth/2)/2;
        float py = (p1.y * Datas.distance_down + Datas.left_down - Datas.PointWidth/2
                + p2.y * Datas.distance_down + Datas.left_down - Datas.PointWidth/2)/2;

        Screen scr = game.getScreen();
        // The tutorial flag chooses which screen type to try first; the other branch casts to the
        // other type without a check.
        if(game.screenLogic.isTurorial()){
            if(scr instanceof TurorialScreen)
                ((TurorialScreen)scr).showTipsHand(new Vector2(px, py), new Vector2(x1, y1), tipsHandBefore, tipsHandAfter);
            else
                ((GameScreen)game.getScreen()).showTipsHand(new Vector2(px, py), new Vector2(x1, y1), tipsHandBefore, tipsHandAfter);
        }else{
            if(scr instanceof GameScreen)
                ((GameScreen)game.getScreen()).showTipsHand(new Vector2(px, py), new Vector2(x1, y1), tipsHandBefore, tipsHandAfter);
            else
                ((TurorialScreen)scr).showTipsHand(new Vector2(px, py), new Vector2(x1, y1), tipsHandBefore, tipsHandAfter);
        }
    }

    void showTipsHand(Vector2 from, Vector2 to){
        // Casts the current screen by the tutorial flag without a type check.
        if(game.screenLogic.isTurorial()){
            ((TurorialScreen)game.getScreen()).showTipsHand(from, to);
        }else
            ((GameScreen)game.getScreen()).showTipsHand(from, to);
    }

    public void resumeTipsHand(){
        // Replays the saved hand positions only when a dialog paused them and a GameScreen is
        // current. Otherwise the pause flag stays set.
        if(dlgPauseTips){
            Screen scr = game.getScreen();
            if(scr instanceof GameScreen){
                ((GameScreen)scr).showTipsHand(tipsHandBefore, tipsHandAfter);
                dlgPauseTips = false;
            }
        }
    }

    private void backCorrectPrompt(int index){
        // Undoes silently until the stack size equals index. If index is not below the current
        // size, nothing is undone.
        int dis = backoutStack.size() - index;
        for(int i = 0; i < dis; i++){
            backout(true);
        }
    }

    private boolean isWinGame()
    {
        //镜像过关 , 普通和隐藏的模式过关判断
        if(game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE || game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE_DAY){
            //普通模式
            return isThisSameGamewin_nor(arrayCloneL(linesDown), arrayCloneL(linesUp));
        }else
            return isThisSameGamewin_mir(arrayCloneL(linesDown), arrayCloneL(lineUpMirror));
    }

    //when have cross line, judge the two are the same
    private boolean isLineCoincide(Coordinate beginPoint1, Coordinate endPoint1,
                                   Coordinate beginPoint2, Coordinate endPoint2){
        // Equal in either endpoint order; any other combination gives false.
        if(beginPoint1.equals(beginPoint2) || beginPoint1.equals(endPoint2)){
            if(beginPoint1.equals(beginPoint2)){
                if(endPoint1.equals(endPoint2))
                    return true;
                else
                    return false;
            }else{
                if(endPoint1.equals(beginPoint2))
                    return true;
                else
                    return false;
            }
        }else
            return false;
    }

    private Point deduplicatePoint(Array array ,int px, int py){
        // Placing on an existing position reuses that Point and increments its count, so backout,
        // which calls subPlaceCount on the same object, removes it only when the count allows. A
        // new position appends a fresh Point.
        for(int i = 0; i < array.size; i++){
            if(((Point)array.get(i)).getVirtualPosition().equals(new Coordinate(px, py))){
                ((Point)array.get(i)).addPlaceCount();
                return (Point)array.get(i);
            }
        }
        Point p = new Point(px, py);
        array.add(p);
        return p;
    }

    //put a line
    private void placeLine( int x, int y ){
        // The order matters. The Step is pushed before pointOnLineTemp and cutOffLine because they
        // record undo data into it. chooseLine stays off the board and is kept in the Step for
        // undo. isSameAndTips runs only once linesDown is final.
        Point s = deduplicatePoint(pointsDown, x, y);

        Line line1 = new Line(orderedLine(moveLine1.x2, moveLine1.y2, x, y));
        Line line2 = new Line(orderedLine(x, y, moveLine2.x2, moveLine2.y2));

        Step step = new Step(s, chooseLine, line1, line2);
        backoutStack.add(step);

        linesDown.add(line2);
        linesDown.add(line1);

        pointOnLineTemp(line1, step);
        pointOnLineTemp(line2, step);

        cutOffLine(s, step);

        isSameAndTips();

        smallPoint = s;
        SoundPlayer.instance.playsound(SoundData.line_pin);
    }



    /**
     *	replace the continuous same line(有时候一样斜率和点的线，会有重复的，只是起点和终点是觉得，选出一条，删除其它相同的)
     *	@param arr : add the line
     */
    public void mergeLine(Array arr){
        // Joins any two lines that share an endpoint and have equal rounded slopes into one line
        // spanning their far ends, then restarts through recursion. For (4,0)-(2,0) and
        // (2,0)-(0,0), line1's second end meets line2's first, giving (4,0)-(0,0).
        for(int i = 0; i < arr.size; i++)
        {
            for(int j = i + 1; j < arr.size; j++)
            {
                Line line1 = (Line)arr.get(i);
                Line line2 = (Line)arr.get(j);

                if(line1.getVireualPoint1().equals(line2.getVireualPoint1()) ||
                        line1.getVireualPoint1().equals(line2.getVireualPoint2()) ||
                        line1.getVireualPoint2().equals(line2.getVireualPoint1()) ||
                        line1.getVireualPoint2().equals(line2.getVireualPoint2())){
                    if(isSlopeEqual(line1.getVireualPoint1(), line1.getVireualPoint2(),
                            line2.getVireualPoint1(), line2.getVireualPoint2()))
                    {
                        Line target = null;
                        if(line1.getVireualPoint1().equals(line2.getVireualPoint1()) ||
                                line1.getVireualPoint1().equals(line2.getVireualPoint2())){
                            if(line1.getVireualPoint1().equals(line2.getVireualPoint1())){
                                target = new Line(orderedLine(line1.getX2(), line1.getY2(),
                                        line2.getX2(), line2.getY2()));
                            }else
                                target = new Line(orderedLine(line1.getX2(), line1.getY2(),
                                        line2.getX1(), line2.getY1()));
                        }else{
                            if(line1.getVireualPoint2().equals(line2.getVireualPoint1())){
                                target = new Line(orderedLine(line1.getX1(), line1.getY1(),
                                        line2.getX2(), line2.getY2()));
                            }else
                                target = new Line(orderedLine(line1.getX1(), line1.getY1(),
                                        line2.getX1(), line2.getY1()));
                        }

                        arr.removeValue(line1, false);
                        arr.removeValue(line2, false);
                        arr.add(target);
                        mergeLine(arr);
                    }
                }
            }
        }
    }

    /**
     *	判断两条线的斜率是否相同
     */
    public static boolean isSlopeEqual(Coordinate beginPoint1, Coordinate endPoint1,
                                       Coordinate beginPoint2, Coordinate endPoint2)
    {
        // A line counts as vertical when its rounded x values are equal. Two verticals are equal,
        // a vertical and a sloped line are not, and sloped lines compare their slopes rounded to 2
        // decimals, so 1/3 and 0.333 both give 0.33.
        float slope1 = 0;	//斜率相等判断
        float slope2 = 0;

        boolean zeroSlope1 = false ;
        boolean zeroSlope2 = false ;

        if( Math.rint(beginPoint1.x) == Math.rint(endPoint1.x) ){
            zeroSlope1 = true ;
        }else {
            slope1 = slope(beginPoint1.x, beginPoint1.y, endPoint1.x, endPoint1.y);
        }

        if( Math.rint(beginPoint2.x) == Math.rint(endPoint2.x) ){
            zeroSlope2 = true ;
        }else{
            slope2 = slope(beginPoint2.x, beginPoint2.y, endPoint2.x, endPoint2.y);
        }

        if(!zeroSlope1 && !zeroSlope2){
            return conversionPoint(slope1) == conversionPoint(slope2);
        }else{
            if( zeroSlope1 ){
                if(zeroSlope2)
                    return true;
                else
                    return false;
            }else
                return false;
        }
    }

    /**
     *	在线上任意位置放一个点，将一条线分为两条
     */

    private boolean cutOffLine(Point p1, Step step)
    {
        // Finds the first line that has the point strictly inside it (not at an endpoint), as in
        // 00---10---11 where 10 cuts the line. It replaces that line with two halves and records
        // the original and both half ids for backout. At most one line is cut, and the return
        // value says whether one was.
        for(int i = 0; i < linesDown.size; i++)
        {
            if(onSegment(((Line)linesDown.get(i)).getRealPoint1Down(), ((Line)linesDown.get(i)).getRealPoint2Down(),
                    p1.getRealPosition())){
                //开始和结束和中间的点，不能是节点，一定能够分开
                //截取的节点不能和两边有连接的节点重合 eg: 00---------10----11.
                if(!((Line)linesDown.get(i)).getVireualPoint2().equals(p1.getVirtualPosition())
                        && !((Line)linesDown.get(i)).getVireualPoint1().equals(p1.getVirtualPosition())){

                    Line l1 = new Line(orderedLine(((Line)linesDown.get(i)).getX1(),
                            ((Line)linesDown.get(i)).getY1(), p1.getX(), p1.getY()));
                    Line l2 = new Line(orderedLine(p1.getX(), p1.getY(),
                            ((Line)linesDown.get(i)).getX2(), ((Line)linesDown.get(i)).getY2()));

                    step.cutLine = ((Line)linesDown.get(i));
                    step.cutLineId1 = l1.getId();
                    step.cutLineId2 = l2.getId();

                    linesDown.removeValue(linesDown.get(i), false);
                    linesDown.add(l1);
                    linesDown.add(l2);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     *	在线上任意位置放一个点，将一条线分为两条
     */

    private boolean cutOffLine(Point p1, Array tempLine)
    {
        // Scratch version for tip replay: same first-match split, with no undo record.
        for(int i = 0; i < tempLine.size; i++)
        {
            if(onSegment(((Line)tempLine.get(i)).getRealPoint1Down(), ((Line)tempLine.get(i)).getRealPoint2Down(),
                    p1.getRealPosition())){
                //开始和结束和中间的点，不能是节点，一定能够分开
                //截取的节点不能和两边有连接的节点重合 eg: 00---------10----11.
                if(!((Line)tempLine.get(i)).getVireualPoint2().equals(p1.getVirtualPosition())
                        && !((Line)tempLine.get(i)).getVireualPoint1().equals(p1.getVirtualPosition())){

                    Line l1 = new Line(orderedLine(((Line)tempLine.get(i)).getX1(),
                            ((Line)tempLine.get(i)).getY1(), p1.getX(), p1.getY()));
                    Line l2 = new Line(orderedLine(p1.getX(), p1.getY(),
                            ((Line)tempLine.get(i)).getX2(), ((Line)tempLine.get(i)).getY2()));

                    tempLine.removeValue(tempLine.get(i), false);
                    tempLine.add(l1);
                    tempLine.add(l2);

                    return true;
                }
            }
        }

        return false;
    }

    private void placeFail(float x, float y)
    {
        // Swings the lifted line back, with sound, which also returns it to linesDown.
        calcCtrlPoint(new Vector2(x, y), chooseLine, true);
    }

    /**
     *	temporary find on the line the point and divide the lines into several segments -- temporary line
     *	@param lineIn : add the line
     */
    private void pointOnLineTemp(Line lineIn, Step step){
        // Collects board points lying strictly inside lineIn and sorts them by x then y. lineIn is
        // replaced with pieces: each end to its nearest inner point, plus one piece per
        // neighbouring pair. For (4,0)-(0,0) with points (1,0) and (3,0) the pieces are
        // (1,0)-(0,0), (4,0)-(3,0) and (3,0)-(1,0), and their ids go into the step.
        Array temp = new Array();
        //find out where have point on the line segment
        for(int i = 0; i < pointsDown.size; i++){
            //原始点
            if(onSegment(lineIn.getRealPoint1Down(), lineIn.getRealPoint2Down(),
                    ((Point)pointsDown.get(i)).getRealPosition())){

                //开始和结束和中间的点，不能是节点，一定能够
                if(!lineIn.getVireualPoint2().equals(((Point)pointsDown.get(i)).getVirtualPosition()) &&
                        !lineIn.getVireualPoint1().equals(((Point)pointsDown.get(i)).getVirtualPosition())){
                    temp.add(pointsDown.get(i));
                }
            }
        }

        temp.sort(new PointComprator());

        if(temp.size > 0){
            // Marks which of the step's two new lines was split, so backout does not try to remove
            // it as a whole.
            if(step.getEndLine1().equals(lineIn))
                step.endLineCut1 = 1;
            if(step.getEndLine2().equals(lineIn))
                step.endLineCut2 = 1;
            if(compare(new Vector2(lineIn.getX1(), lineIn.getY1()), new Vector2(lineIn.getX2(), lineIn.getY2())) == 1){
                Line l1 = new Line(orderedLine(lineIn.getX2(), lineIn.getY2(),
                        ((Point)temp.get(0)).getX(), ((Point)temp.get(0)).getY()));
                Line l2 = new Line(orderedLine(lineIn.getX1(), lineIn.getY1(),
                        ((Point)temp.get(temp.size - 1)).getX(), ((Point)temp.get(temp.size - 1)).getY()));

                linesDown.add(l1);
                linesDown.add(l2);
                step.getLineArr().add(l1.getId());
                step.getLineArr().add(l2.getId());
            }
            else{
                Line l1 = new Line(orderedLine(lineIn.getX1(), lineIn.getY1(),
                        ((Point)temp.get(0)).getX(), ((Point)temp.get(0)).getY()));
                Line l2 = new Line(orderedLine(lineIn.getX2(), lineIn.getY2(),
                        ((Point)temp.get(temp.size - 1)).getX(), ((Point)temp.get(temp.size - 1)).getY()));

                linesDown.add(l1);
                linesDown.add(l2);
                step.getLineArr().add(l1.getId());
                step.getLineArr().add(l2.getId());
            }

            for(int i = 1; i < temp.size; i++){
                Line l = new Line(orderedLine(((Point)temp.get(i - 1)).getX(),
                        ((Point)temp.get(i - 1)).getY(),
                        ((Point)temp.get(i)).getX(), ((Point)temp.get(i)).getY()));
                linesDown.add(l);
                step.getLineArr().add(l.getId());
            }

            linesDown.removeValue(lineIn, false);
        }
    }


    private void pointOnLineTemp(Line lineIn, Array pointArr, Array tempLine)
    {
        //find out where have point on the line segment
        Array temp = new Array();
        for(int i = 0; i < pointArr.size; i++){
            //原始点
            if(onSegment(lineIn.getRealPoint1Down(), lineIn.getRealPoint2Down(),
                    ((Point)pointArr.get(i)).getRealPosition())){
                //开始和结束和中间的点，不能是节点，一定能够分开
                if(!lineIn.getVireualPoint2().equals(((Point)pointArr.get(i)).getVirtualPosition()) &&
                        !lineIn.getVireualPoint1().equals(((Point)pointArr.get(i)).getVirtualPosition())){

                    temp.add(pointArr.get(i));
                }
            }
        }


        temp.sort(new PointComprator());

        if(temp.size > 0)
        {
            if(compare(new Vector2(lineIn.getX1(), lineIn.getY1()), new Vector2(lineIn.getX2(), lineIn.getY2())) == 1){
                Line l1 = new Line(orderedLine(lineIn.getX2(), lineIn.getY2(),
                        ((Point)temp.get(0)).getX(), ((Point)temp.get(0)).getY()));
                Line l2 = new Line(orderedLine(lineIn.getX1(), lineIn.getY1(),
                        ((Point)temp.get(temp.size - 1)).getX(), ((Point)temp.get(temp.size - 1)).getY()));

                tempLine.add(l1);
                tempLine.add(l2);
            }
            else{
                Line l1 = new Line(orderedLine(lineIn.getX1(), lineIn.getY1(),
                        ((Point)temp.get(0)).getX(), ((Point)temp.get(0)).getY()));
                Line l2 = new Line(orderedLine(lineIn.getX2(), lineIn.getY2(),
                        ((Point)temp.get(temp.size - 1)).getX(), ((Point)temp.get(temp.size - 1)).getY()));

                tempLine.add(l1);
                tempLine.add(l2);
            }

            for(int i = 1; i < temp.size; i++){
                Line l = new Line(orderedLine(((Point)temp.get(i - 1)).getX(),
                        ((Point)temp.get(i - 1)).getY(),
                        ((Point)temp.get(i)).getX(), ((Point)temp.get(i)).getY()));
                tempLine.add(l);
            }

            tempLine.removeValue(lineIn, false);
        }



    }


    private int compare(Vector2 p1, Vector2 p2){
        // Orders by x, then y, and returns 1 or -1 in every case, never 0. Equal points give -1.
        if(p1.x != p2.x)
            return p1.x > p2.x ? 1 : -1;
        else
            return p1.y > p2.y ? 1 : -1;
    }


    void isLineCross(float x, float y){
        // While dragging, flags which rubber-band half would cross existing lines at the grid
        // point under the finger. Off the grid both flags are cleared.
        int [] ret_i = new int [2];
        if( isOnPoint(x, y, ret_i) ){
            Point p = new Point(ret_i[0], ret_i[1]);
            lineIntersect(new Vector2(p.getRealPosition()));
        }else{
            lineCha1 = false;
            lineCha2 = false;
        }
    }

    private boolean isOnPoint( float x, float y, int []ret_i ){
        // Scans columns i and rows j from left_down and bottom_down, and the first grid point
        // within circleCide wins. With distance 100 and origin 50, a touch at (252,148) hits (2,1)
        // if circleCide exceeds about 2.8. A miss writes -1, -1.
        for(int i = 0; i < LineNum; i ++){
            for(int j = 0; j < LineNum; j++){
                float px = Datas.left_down + Datas.distance_down * i;
                float py = Datas.bottom_down + Datas.distance_down * j;
                if( isOnCircle(new Vector2(px, py), x, y) ){
                    ret_i[0] = i;
                    ret_i[1] = j;
                    return true;
                }
            }
        }

        ret_i[0] = -1;
        ret_i[1] = -1;
        return false;
    }

    //判断是否在点上，小助手模式下
    private boolean isOnPointTur( float x, float y, int []ret_i ){
        // Only the next tip's move point can be hit; tipsArr needs an entry at the current stack
        // size.
        Tips tips = (Tips)tipsArr.get(backoutStack.size());
        float px = Datas.left_down + tips.getPointMove().getX() * Datas.distance_down;
        float py = Datas.bottom_down + tips.getPointMove().getY() * Datas.distance_down;
        if( isOnCircle(new Vector2(px, py), x, y) ){
            ret_i[0] = tips.getPointMove().getX();
            ret_i[1] = tips.getPointMove().getY();
            return true;
        }

        ret_i[0] = -1;
        ret_i[1] = -1;
        return false;
    }


    /**
     *判断某个点在线段上
     *@param segBegin 线段开始的点
     *@param segEnd   线段结束的点
     *@param point	  检测的点
     *@return bool
     */
    private boolean onSegment(Vector2 segBegin, Vector2 segEnd, Vector2 point){
        // Collinearity is tested by exact equality of the cross product, then the inclusive
        // bounding box is checked, so endpoints count as on the segment.
        if((point.x - segBegin.x) * (segEnd.y - segBegin.y) == (segEnd.x - segBegin.x) * (point.y - segBegin.y)){
            if(Math.min(segBegin.x, segEnd.x) <= point.x &&
                    point.x <= Math.max(segBegin.x, segEnd.x)){
                if(Math.min(segBegin.y, segEnd.y) <= point.y &&
                        point.y <= Math.max(segBegin.y, segEnd.y)){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onSegment(Coordinate segBegin, Coordinate segEnd, Coordinate point){
        // Integer-grid version of the same test, which is exact for grid coordinates.
        if((point.x - segBegin.x) * (segEnd.y - segBegin.y) == (segEnd.x - segBegin.x) * (point.y - segBegin.y)){
            if(Math.min(segBegin.x, segEnd.x) <= point.x &&
                    point.x <= Math.max(segBegin.x, segEnd.x)){
                if(Math.min(segBegin.y, segEnd.y) <= point.y &&
                        point.y <= Math.max(segBegin.y, segEnd.y)){
                    return true;
                }
            }
        }
        return false;
    }

    //判断是否在圆内
    private boolean isOnCircle(Vector2 p, float x, float y){
        // sub changes p in place, so each caller passes a fresh vector.
        p.sub(x, y);
        if(p.len() < Datas.circleCide)
            return true;
        return false;
    }

    /**
     *判断已选择的线是否和点击的任意两点相交
     *@param point 选择的点
     */
    private void lineIntersect(Vector2 point){
        // Each rubber-band half and each existing line is shortened by Datas.radus at both ends.
        // Lines that only meet at a shared point circle therefore do not count as crossing. If the
        // two halves fold onto each other, both flags are set at once.
        lineCha1 = false;
        lineCha2 = false;

        float beginX = chooseLine.getRealPoint1XDown();
        float beginY = chooseLine.getRealPoint1YDown();
        float endX = chooseLine.getRealPoint2XDown();
        float endY = chooseLine.getRealPoint2YDown();

        float angle1 = getSegmentAngle(point, new Vector2(beginX, beginY));
        float angle2 = getSegmentAngle(point, new Vector2(endX, endY));
        float angle3 = getSegmentAngle(new Vector2(beginX, beginY), point);
        float angle4 = getSegmentAngle(new Vector2(endX, endY), point);
        Vector2 p1 = circlePosition(point.x, point.y, angle3, Datas.radus);
        Vector2 p2 = circlePosition(beginX, beginY, angle1, Datas.radus);
        Vector2 p3 = circlePosition(point.x, point.y, angle4, Datas.radus);
        Vector2 p4 = circlePosition(endX, endY, angle2, Datas.radus);

        if(isLineOverlap2(p1, p2, p3, p4)){
            lineCha1 = true;
            lineCha2 = true;
            return;
        }

        // For each board line, the two halves are tested separately. A line crossed by both halves
        // sets both flags and ends the scan, while single crossings set one flag and the scan
        // continues.
        for(int i = 0; i < linesDown.size; i++){
            Line line = (Line)linesDown.get(i);

            float drawbeginX = line.getRealPoint1XDown();
            float drawbeginY = line.getRealPoint1YDown();
            float drawendX = line.getRealPoint2XDown();
            float drawendY = line.getRealPoint2YDown();

            float angle5 = getSegmentAngle(drawbeginX, drawbeginY, drawendX, drawendY);
            float angle6 = getSegmentAngle(drawendX, drawendY, drawbeginX, drawbeginY);
            Vector2 pp2 = circlePosition(beginX, beginY, angle1, Datas.radus);
            Vector2 pp4 = circlePosition(endX, endY, angle2, Datas.radus);
            Vector2 pp5 = circlePosition(drawbeginX, drawbeginY, angle6, Datas.radus);
            Vector2 pp6 = circlePosition(drawendX, drawendY, angle5, Datas.radus);

            if(intersection(p1, pp2, pp5, pp6)
                    || intersection(p3, pp4, pp5, pp6)){
                if(intersection(p1, pp2, pp5, pp6) && intersection(p3, pp4, pp5, pp6)){
                    lineCha1 = true;
                    lineCha2 = true;
                    break;
                }else if(intersection(p1, pp2, pp5, pp6)){
                    lineCha1 = true;
                }else if(intersection(p3, pp4, pp5, pp6)){
                    lineCha2 = true;
                }
            }
        }
    }

    /**
     *判断已选择的线是否和点击的任意两点相交
     *@param point 选择的点
     */
    private boolean isIntersect(Vector2 point){
        // Uses the same shortened-segment test as lineIntersect but returns true on the first
        // problem. That covers halves folding onto each other, the new point landing on one of
        // chooseLine's own ends (a zero-length half), or any crossing with a board line.
        float beginX = chooseLine.getRealPoint1XDown();
        float beginY = chooseLine.getRealPoint1YDown();
        float endX = chooseLine.getRealPoint2XDown();
        float endY = chooseLine.getRealPoint2YDown();

        float angle1 = getSegmentAngle(point, new Vector2(beginX, beginY));
        float angle2 = getSegmentAngle(point, new Vector2(endX, endY));
        float angle3 = getSegmentAngle(new Vector2(beginX, beginY), point);
        float angle4 = getSegmentAngle(new Vector2(endX, endY), point);
        Vector2 p1 = circlePosition(point.x, point.y, angle3, Datas.radus);
        Vector2 p2 = circlePosition(beginX, beginY, angle1, Datas.radus);
        Vector2 p3 = circlePosition(point.x, point.y, angle4, Datas.radus);
        Vector2 p4 = circlePosition(endX, endY, angle2, Datas.radus);

        if(isLineOverlap2(p1, p2, p3, p4))
            return true;

        if((beginX == point.x && beginY == point.y)
                || (endX == point.x && endY == point.y)){
            return true;
        }

        for(int i = 0; i < linesDown.size; i++){
            Line line = (Line)linesDown.get(i);

            float drawbeginX = line.getRealPoint1XDown();
            float drawbeginY = line.getRealPoint1YDown();
            float drawendX = line.getRealPoint2XDown();
            float drawendY = line.getRealPoint2YDown();

            float angle5 = getSegmentAngle(drawbeginX, drawbeginY, drawendX, drawendY);
            float angle6 = getSegmentAngle(drawendX, drawendY, drawbeginX, drawbeginY);
            Vector2 pp2 = circlePosition(beginX, beginY, angle1, Datas.radus);
            Vector2 pp4 = circlePosition(endX, endY, angle2, Datas.radus);
            Vector2 pp5 = circlePosition(drawbeginX, drawbeginY, angle6, Datas.radus);
            Vector2 pp6 = circlePosition(drawendX, drawendY, angle5, Datas.radus);

            if(intersection(p1, pp2, pp5, pp6)
                    || intersection(p3, pp4, pp5, pp6)){
                return true;
            }
        }
        return false;
    }

    //根据两点获得一条线，转换成通用的一般方程y=kx+b,即ax+by+c=0,并输出其系数数组
    private void lineExp(Vector2 point1, Vector2 point2, double []line_coefficient){
        // Coefficients are divided by the segment length, so a² + b² = 1. Two equal points make
        // every coefficient 0 / 0, which is NaN.
        line_coefficient[0] = (point1.y - point2.y)/Math.sqrt(Math.pow(point1.y - point2.y, 2) + Math.pow(point1.x - point2.x, 2));
        line_coefficient[1] = (point2.x - point1.x)/Math.sqrt(Math.pow(point1.y - point2.y, 2) + Math.pow(point1.x - point2.x, 2));
        line_coefficient[2] = (point1.x * point2.y - point2.x * point1.y)/
                Math.sqrt(Math.pow(point1.y - point2.y, 2) + Math.pow(point1.x - point2.x, 2));
    }

    //求一个点到某一条线的距离
    private double distanceToLine(double x, double y, double a, double b, double c){
        // For the line through (0,0) and (4,0), lineExp gives a = 0, b = 1, c = 0, so the point
        // (1,3) is at distance 3.
        return Math.abs(a * x + b * y + c) / Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
    }

    //根据一般方程
    private double pointToLineDis(Vector2 p, Vector2 p1, Vector2 p2){
        // Measures the distance to the infinite line, not clamped to the segment's ends.
        double ret[] = new double[3];
        lineExp( p1, p2, ret);

        return distanceToLine(p.x, p.y, ret[0], ret[1], ret[2]);
    }

    boolean doubleCom(double oh, double of){
        // Tolerance equality to within 1e-5.
        return Math.abs(oh - of) < 1E-5;
    }

    //segment intersection: bounding box rejection, then straddle test with cross products
    private boolean intersection(Vector2 first1, Vector2 last1, Vector2 first2, Vector2 last2){
        class Line{
            float x1;
            float y1;
            float x2;
            float y2;

            public Line(float x1, float y1, float x2, float y2){
                this.x1 = x1;
                this.y1 = y1;
                this.x2 = x2;
                this.y2 = y2;
            }
        }
        // The local Line class shadows the game's Line in this method. Touching or collinear
        // contact counts as intersecting because only a strictly positive product rejects.
        Line line1 = new Line(first1.x, first1.y, last1.x, last1.y);
        Line line2 = new Line(first2.x, first2.y, last2.x, last2.y);
        if(((line1.x1 > line1.x2 ? line1.x1 : line1.x2)     <   (line2.x1 < line2.x2 ? line2.x1 : line2.x2))
                ||((line1.y1 > line1.y2 ? line1.y1 : line1.y2)  <   (line2.y1 < line2.y2 ? line2.y1 : line2.y2))
                ||((line2.x1 > line2.x2 ? line2.x1 : line2.x2)  <   (line1.x1 < line1.x2 ? line1.x1 : line1.x2))
                ||((line2.y1 > line2.y2 ? line2.y1 : line2.y2)  <   (line1.y1 < line1.y2 ? line1.y1 : line1.y2)))
        {
            return false;
        }else{
            if((((line1.x1 - line2.x1)*(line2.y2 - line2.y1) - (line1.y1 - line2.y1) * (line2.x2 - line2.x1))
                    *((line1.x2 - line2.x1)*(line2.y2 - line2.y1) - (line1.y2 - line2.y1) * (line2.x2 - line2.x1))) > 0
                    ||(((line2.x1 - line1.x1)*(line1.y2 - line1.y1) - (line2.y1 - line1.y1) * (line1.x2 - line1.x1))
                    *((line2.x2 - line1.x1)*(line1.y2 - line1.y1) - (line2.y2 - line1.y1) * (line1.x2 - line1.x1))) > 0)
            {
                return false;
            }
        }
        return true;
    }

    //通过y=kx+b 判断是否为同一条线
    private boolean isLineOverlap2(Vector2 p1, Vector2 p2, Vector2 p3, Vector2 p4){

        // Rounded x values decide verticality. Two sloped halves must share a slope rounded to 2
        // decimals, and their ranges are then compared on x when the slope is about 0, otherwise
        // on y. Two vertical halves compare y ranges, and a vertical paired with a sloped half
        // gives false.
        double p1x = Math.rint(p1.x);
        double p2x = Math.rint(p2.x);
        double p3x = Math.rint(p3.x);
        double p4x = Math.rint(p4.x);

        if(p1x != p2x && p3x != p4x){
            float K1 = slope(p1.x, p1.y, p2.x, p2.y);
            float K2 = slope(p3.x, p3.y, p4.x, p4.y);

            K1 = conversionPoint(K1);
            K2 = conversionPoint(K2);

            if(K1 == K2){
                if(K1 >= -1E-5 && K1 <= 1E-5){
                    return isRangeOverlap(p1.x, p2.x, p3.x, p4.x);
                }
                else{
                    return isRangeOverlap(p1.y, p2.y, p3.y, p4.y);
                }
            }
            else{
                return false;
            }
        }
        else if(p1x == p2x && p3x == p4x){
            return isRangeOverlap(p1.y, p2.y, p3.y, p4.y);
        }
        else{//斜率一个为无穷大。
            if(p1x == p2x){
                return false;
            }else
                return false;
        }
    }

    //通过y=kx+b 判断是否为同一条线
    private boolean isLineOverlap2(Coordinate p1, Coordinate p2, Coordinate p3, Coordinate p4){

        // Coordinate overload with the same slope and range rules.
        double p1x = Math.rint(p1.x);
        double p2x = Math.rint(p2.x);
        double p3x = Math.rint(p3.x);
        double p4x = Math.rint(p4.x);

        if(p1x != p2x && p3x != p4x){
            float K1 = slope(p1.x, p1.y, p2.x, p2.y);
            float K2 = slope(p3.x, p3.y, p4.x, p4.y);

            K1 = conversionPoint(K1);
            K2 = conversionPoint(K2);

            if(K1 == K2){
                if(K1 >= -1E-5 && K1 <= 1E-5){
                    return isRangeOverlap(p1.x, p2.x, p3.x, p4.x);
                }
                else{
                    return isRangeOverlap(p1.y, p2.y, p3.y, p4.y);
                }
            }
            else{
                return false;
            }
        }
        else if(p1x == p2x && p3x == p4x){
            return isRangeOverlap(p1.y, p2.y, p3.y, p4.y);
        }
        else{//斜率一个为无穷大。
            if(p1x == p2x){
                return false;
            }else
                return false;
        }
    }

    private boolean isRangeOverlap(float a1, float a2, float b1, float b2){
        // If a ends before b ends, the result is true when b starts before a starts or before a
        // ends. For a = [0,2] and b = [1,3], 1 < 2 gives true. For a = [0,1] and b = [2,3] neither
        // holds, giving false.
        if(Math.max(a1, a2) < Math.max(b1, b2)){
            if(Math.min(b1, b2) < Math.min(a1, a2) ||
                    Math.min(b1, b2) < Math.max(a1, a2)){
                return true;
            }
        }else{
            if(Math.min(b1, b2) > Math.min(a1, a2) ||
                    Math.max(b1, b2) > Math.min(a1, a2)){
                return true;
            }
        }

        return false;
    }

    private static float conversionPoint(float p)
    {
        // BigDecimal(float) keeps the exact binary value, which is then rounded half-up to 2
        // decimals. 0.333 gives 0.33, and 0.125 (exact in binary) gives 0.13.
        return (new BigDecimal(p)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    private static float slope(float beginX, float beginY, float endX, float endY){
        // Float division, so equal x values give infinity or NaN. Callers test rounded x values
        // before calling this.
        return (endY - beginY)/(endX - beginX);
    }

    public static boolean threePointOnLine(int x1,int y1,int x2,int y2,int x3, int y3)
    {
        // A zero cross product means the three points are collinear. For (0,0), (1,1), (2,2) both
        // sides are 2, so the result is true.
        if((x1-x3)*(y2-y3)==(x2-x3)*(y1-y3))
            return true;
        return false ;
    }

    //point at distance radus from (x, y) in the direction of angle (degrees)
    private Vector2 circlePosition(float x, float y, float angle, float radus){
        // For example, (0,0) with angle 90 and radius 10 gives about (0, 10).
        double rad = angle * Math.PI / 180;
        return new Vector2((float)(x + radus * Math.cos(rad)),
                (float)(y + (radus * Math.sin(rad))));
    }

    /*
     * 获取A到B时，x轴的正方向上的角度
     * */
    private float getSegmentAngle(Vector2 A, Vector2 B) {
        Vector2 rtnAngle = new Vector2();
        rtnAngle.set(A);

        // Returns the angle of A - B in degrees, which points from B toward A. A (0,10) and B
        // (0,0) give 90.
        return rtnAngle.sub(B).angle();
    }

    /*
     * 获取A到B时，x轴的正方向上的角度
     * */
    private float getSegmentAngle(float ax, float ay, float bx, float by) {
        Vector2 rtnAngle = new Vector2();

        rtnAngle.x = ax;
        rtnAngle.y = ay;

        return rtnAngle.sub(bx, by).angle();
    }

    /*逆时针求面积之和*/
    public static boolean pInQuadrangle(Vector2 A, Vector2 B, Vector2 C, Vector2 D,
                                        Vector2 P){
        // Exact double equality of areas: the four triangles around P add up to the quadrangle's
        // area only when P is inside it or on an edge. For a unit square with P at its centre, 4 ×
        // 0.25 equals 0.5 + 0.5.
        if(triangleArea(A, B, P) + triangleArea(B, C, P) + triangleArea(C, D, P) +
                triangleArea(D, A, P) == triangleArea(A, B, C) + triangleArea(C, D, A))
            return true;
        else
            return false;
    }

    private static double triangleArea(Vector2 A, Vector2 B, Vector2 C){
        // Shoelace formula, halved and made positive.
        return Math.abs((A.x * B.y + B.x * C.y + C.x * A.y - B.x * A.y -
                C.x * B.y - A.x * C.y)/2.0);
    }

    //the point is inside when it lies on the same side of all four edges
    private boolean isPointInRect(float px, float py, Vector2 P1, Vector2 P2, Vector2 P3, Vector2 P4)
    {
        // The corners are walked as P1, P3, P4, P2, with one cross product per edge. A point
        // exactly on an edge gives 0 and counts as outside.
        float a = (P3.x-P1.x)*(py-P1.y)-(P3.y-P1.y)*(px-P1.x);
        float b = (P4.x-P3.x)*(py-P3.y)-(P4.y-P3.y)*(px-P3.x);
        float c = (P2.x-P4.x)*(py-P4.y)-(P2.y-P4.y)*(px-P4.x);
        float d = (P1.x-P2.x)*(py-P2.y)-(P1.y-P2.y)*(px-P2.x);

        if((a > 0 && b > 0 && c > 0 && d > 0) || (a < 0 && b < 0 && c < 0 && d < 0))
            return true;
        return false;
    }

    MoveLine getMoveLine1(){
        return moveLine1;
    }

    MoveLine getMoveLine2(){
        return moveLine2;
    }

    public Array getPointsUp(){
        return pointsUp;
    }

    public Array<Point> getPointsDown(){
        return pointsDown;
    }

    public Array getLinesUp(){
        return linesUp;
    }

    public Array<Line> getLinesDown(){
        return linesDown;
    }


    public Array arrayCloneP(Array arr){
        // Copies are rebuilt from virtual positions, so they share no Point objects or place
        // counts with the source. An empty source throws NullPointerException.
        if(arr.size > 0){
            Array arr1 = new Array();
            for(int i = 0; i < arr.size; i++){
                //防止出现一条线，两个位置有Point点，这种情况如果移动小助手过去，就直接去掉Point
                Point p = new Point(((Point)arr.get(i)).getVirtualPosition());
                if(!arr1.contains(p, false))
                    arr1.add(p);
            }
            return arr1;
        }
        else{
            throw new NullPointerException(" array is null");
        }
    }

    public Array arrayCloneL(Array arr){
        // Each line is copied through Line's copy constructor. An empty source throws
        // NullPointerException, so callers such as isWinGame need non-empty arrays.
        if(arr.size > 0){
            Array arr1 = new Array();
            for(int i = 0; i < arr.size; i++)
                arr1.add(new Line((Line)arr.get(i)));

            return arr1;
        }else{
            throw new NullPointerException(" array is null");
        }
    }

    Vector2 getDrag() {
        // Returns a copy, so callers cannot move the stored drag position through it.
        return new Vector2(drag);
    }

    public void setDrag(Vector2 drag) {
        // Stores the given reference, not a copy, so later changes to that vector show through
        // getDrag.
        this.drag = drag;
    }
}
