/*
 * Animates the end-of-level replay over the play area: play walks the finished drawing outward
 * from a start point in waves, growing each wave's lines from the point where the walk reached
 * them and dropping markers where each line ends. The walk is breadth-first over logicLayer's down
 * lines and points, which are mirrored first in the two mirror modes, and a new start is taken
 * whenever unvisited points remain. getStartPoint picks the first start from the drawing's
 * symmetry, and calcTime repeats the same walk without actors to return the total length. The two
 * give matching timing only while logicLayer's lines and points stay unchanged between the calls.
 */
package com.seldanix.lineconnect.gameEndActor;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.seldanix.lineconnect.Line;
import com.seldanix.lineconnect.LogicLayer;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.PlayAreaGroup;
import com.seldanix.lineconnect.Point;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.screen.TurorialScreen;

import java.util.HashMap;

public class EndActor extends Group {
	/**
	 * Symmetry kinds chosen in getStartPoint and consumed by getStartIndex; XSYMMETRY and
	 * YSYMMETRY also tell getPointIndex which axis to scan, and OTHER sends getStartIndex straight
	 * to its fallback.
	 */
	static final int XSYMMETRY = 0;
	static final int YSYMMETRY = 1;
	static final int CSYMMETRY = 2;
	static final int OTHER = 3;

	/*
	Class HashLine is for convert some array to a hashMap.
	All instances share one hash code, so lookups are decided by equals3.
	 */
	public class HashLine extends Line {
		/**
		 * With every hash equal, a HashMap keeps all HashLine keys in one bucket, so each get
		 * compares against the keys one by one and lookup cost grows with the number of lines.
		 */
		@Override
		public int hashCode() {
			return 0;
		}

		@Override
		public boolean equals(Object obj) {
			return (super.equals3(obj));
		}

		/**
		 * Wraps obj through Line(Line) so any Line can serve as a key or a probe in the symmetry
		 * maps.
		 */
		public HashLine(Line obj) {
			super(obj);
		}
	}

	MyGdxGame game;
	private LogicLayer logicLayer;
	/**
	 * Loaded during field initialisation, so the asset manager must already hold LINE_NAME[0] when
	 * an EndActor is built; AssetManager.get throws otherwise.
	 */
	TextureRegion lineTr =
			new TextureRegion(Assets.getInstance().assetManager.get(Constant.LINE_NAME[0], Texture.class));
	TextureRegion pointDownTR_big = Assets.getInstance().getUI().findRegion(Constant.DINGNAME_BIG);
	private TextureRegion chaSmall = Assets.getInstance().getUI().findRegion(Constant.CHASMALL);
	Screen screen;
	/**
	 * glm holds style 1 lines, gln other lines, gpm style 1 point markers, and gpn other point
	 * markers plus every cha marker.
	 */
	Group gln = new Group();
	Group glm = new Group();

	Group gpn = new Group();
	Group gpm = new Group();
	/**
	 * Seconds per wave: each wave's lines grow over this span, and the next wave starts this much
	 * later.
	 */
	float durationTime = 0.4f;
	/**
	 * Read when each line and point actor is created; line actors are made during play() but point
	 * actors only when their delayed action fires, so set this before play to keep both in one
	 * style.
	 */
	int colorStyle;

	public EndActor(MyGdxGame game) {
		this.game = game;
		this.screen = game.getScreen();
		PlayAreaGroup pa;
		// The current screen must be a GameScreen or a TurorialScreen; any other screen fails the
		// cast in the else branch.
		if (screen instanceof GameScreen) {
			logicLayer = ((GameScreen) screen).getLogicLayer();
			pa = ((GameScreen) screen).getPlayAreaGroup();
		} else {
			logicLayer = ((TurorialScreen) screen).getLogicLayer();
			pa = ((TurorialScreen) screen).getPlayAreaGroup();

		}

		// Takes the play area's size and centre so this overlay covers it exactly; touch is
		// disabled so the overlay takes no input.
		setSize(pa.getWidth(), pa.getHeight());
		setPosition(pa.getX(Align.center), pa.getY(Align.center), Align.center);
		setTouchable(Touchable.disabled);

		// Added in this order so that later groups draw on top: lines under markers, and style 1
		// under the rest within each kind.
		addActor(glm);
		addActor(gln);
		addActor(gpm);
		addActor(gpn);

		// Invisible actors that only carry delayed actions: delayActor schedules start-point
		// markers and delayActorSound the wave sounds.
		delayActor = new Actor();
		delayActorSound = new Actor();
		addActor(delayActor);
		addActor(delayActorSound);
	}

	/**
	 * Empties the four drawing groups only; delayActor and delayActorSound stay children and keep
	 * any actions still pending on them.
	 */
	public void clearActor() {
		gpn.clearChildren();
		gpm.clearChildren();
		gln.clearChildren();
		glm.clearChildren();

	}

	public void setColorStyle(int colorStyle) {
		this.colorStyle = colorStyle;
	}

	/**
	 * Keys are each line reflected through the centre, with every coordinate becoming 4 minus
	 * itself, and the second loop needs each original line to match some key by equals3. Example:
	 * (1,0)-(2,3) becomes (3,4)-(2,1). An empty array returns true.
	 */
	boolean isCenterSymmetry(Array a) {
		HashMap<Line, HashLine> m = new HashMap<Line, HashLine>();
		for (Object obj : a) {
			m.put(new HashLine(new Line(4 - ((Line) obj).getX1(), 4 - ((Line) obj).getY1()
					, 4 - ((Line) obj).getX2(), 4 - ((Line) obj).getY2()))
					, new HashLine((Line) obj));
		}
		for (Object obj : a) {
			if (m.get(new HashLine((Line) obj)) == null) return false;
		}
		return true;
	}

	/**
	 * Same check with only y reflected to 4 − y, e.g. (1,0)-(2,3) needs a line matching
	 * (1,4)-(2,1).
	 */
	boolean isXSymmetry(Array a) {
		HashMap<Line, HashLine> m = new HashMap<Line, HashLine>();
		for (Object obj : a) {
			m.put(new HashLine(new Line(((Line) obj).getX1(), 4 - ((Line) obj).getY1()
					, ((Line) obj).getX2(), 4 - ((Line) obj).getY2()))
					, new HashLine((Line) obj));
		}
		for (Object obj : a) {
			if (m.get(new HashLine((Line) obj)) == null) return false;
		}
		return true;
	}

	/**
	 * Same check with only x reflected to 4 − x, e.g. (1,0)-(2,3) needs a line matching
	 * (3,0)-(2,3).
	 */
	boolean isYSymmetry(Array a) {
		HashMap<Line, HashLine> m = new HashMap<Line, HashLine>();
		for (Object obj : a) {
			m.put(new HashLine(new Line(4 - ((Line) obj).getX1(), ((Line) obj).getY1()
					, 4 - ((Line) obj).getX2(), ((Line) obj).getY2()))
					, new HashLine((Line) obj));
		}
		for (Object obj : a) {
			if (m.get(new HashLine((Line) obj)) == null) return false;
		}
		return true;
	}

	/**
	 * For XSYMMETRY it collects every point whose y equals its getCenter() and returns the index
	 * of the one with the smallest x; otherwise it collects points whose x equals getCenter() and
	 * returns the one with the largest y. It returns -1 when no point lies there. pointGroup is
	 * appended to, not cleared, and strict comparisons keep the earliest index on ties. Starting
	 * values of 999 and -1 assume coordinates below 999 and not negative.
	 */
	int getPointIndex(Array pointArray, Array pointGroup, int dir) {
		int left = 999;
		int k = -1;
		int up = -1;
		if (dir == XSYMMETRY) {
			for (int i = 0; i < pointArray.size; i++) {
				if (((Point) pointArray.get(i)).getY() == ((Point) pointArray.get(i)).getCenter()) {
					if (((Point) pointArray.get(i)).getX() < left) {
						left = ((Point) pointArray.get(i)).getX();
						k = i;
					}
					pointGroup.add(pointArray.get(i));
				}
			}
		} else {
			for (int i = 0; i < pointArray.size; i++) {
				if (((Point) pointArray.get(i)).getX() == ((Point) pointArray.get(i)).getCenter()) {
					if (((Point) pointArray.get(i)).getY() > up) {
						up = ((Point) pointArray.get(i)).getY();
						k = i;
					}
					pointGroup.add(pointArray.get(i));
				}
			}
		}

		return k;
	}

	/**
	 * CSYMMETRY tries the X axis only if the lines are also X symmetric, then the Y axis if that
	 * found nothing. XSYMMETRY and YSYMMETRY scan their own axis directly.
	 */
	int getStartIndex(Array lineArray, Array pointArray, int symmetry, Array pointGroup) {
		int z = -1;
		if (symmetry == CSYMMETRY) {
			if (isXSymmetry(lineArray)) {
				z = getPointIndex(pointArray, pointGroup, XSYMMETRY);

			}
			if (z == -1 && isYSymmetry(lineArray)) {
				z = getPointIndex(pointArray, pointGroup, YSYMMETRY);

			}

		} else if (symmetry == XSYMMETRY) {
			z = getPointIndex(pointArray, pointGroup, XSYMMETRY);
		} else if (symmetry == YSYMMETRY) {
			z = getPointIndex(pointArray, pointGroup, YSYMMETRY);
		}
		if (z != -1) return z;
		// fall back to the leftmost point, preferring the highest one
		int left = 99;
		int up = -1;
		int k = 0;
		for (int i = 0; i < pointArray.size; i++) {
			if (((Point) pointArray.get(i)).getX() <= left) {
				if (((Point) pointArray.get(i)).getX() == left) {
					if (((Point) pointArray.get(i)).getY() > up) {
						left = ((Point) pointArray.get(i)).getX();
						up = ((Point) pointArray.get(i)).getY();
						k = i;
					}
				} else {
					left = ((Point) pointArray.get(i)).getX();
					up = ((Point) pointArray.get(i)).getY();
					k = i;
				}
			}
		}
		return k;
	}

	/**
	 * Mirror modes always use YSYMMETRY and skip detection. Other modes test centre, X and Y
	 * symmetry in that order, so a drawing that is symmetric in several ways counts as centre
	 * symmetric.
	 */
	int getStartPoint(Array lineArray, Array pointArray, Array pointGroup) {
		int symmetry;
		if (game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE || game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY)
			symmetry = YSYMMETRY;
		else
			symmetry = CSYMMETRY;
		if (game.screenLogic.getGameMode() != ScreenLogic.MIRROR_MODE && game.screenLogic.getGameMode() != ScreenLogic.MIRROR_MODE_DAY) {
			// mergeLine is applied to lineArray before the tests, and that same array goes on to
			// getStartIndex's own X and Y checks.
			logicLayer.mergeLine(lineArray);
			if (isCenterSymmetry(logicLayer.arrayCloneL(lineArray))) {
				symmetry = CSYMMETRY;
			} else if (isXSymmetry(logicLayer.arrayCloneL(lineArray))) {
				symmetry = XSYMMETRY;
			} else if (isYSymmetry(lineArray)) {
				symmetry = YSYMMETRY;
			} else symmetry = OTHER;
		}
		return getStartIndex(lineArray, pointArray, symmetry, pointGroup);

	}

	/**
	 * Returns durationTime for each wave, including a last wave whose points have no further
	 * lines. Example: one line A-B started at A gives a wave for A, which reaches B, and one for
	 * B, so 0.8 seconds. An isolated point with no lines still adds one wave.
	 */
	public float calcTime() {
		Array<Line> arrayCloneLines = logicLayer.arrayCloneL(logicLayer.getLinesDown());
		Array<Point> arrayClonePoint = logicLayer.arrayCloneP(logicLayer.getPointsDown());
		Array<Line> lines;
		Array<Point> points;
		// In the mirror modes the walk uses logicLayer's mirrored line and point arrays instead of
		// the drawn ones.
		if (logicLayer.getGame().screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY || logicLayer.getGame().screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE) {
			lines = logicLayer.generatorMirrorLineCon(arrayCloneLines);
			points = logicLayer.generatorMirrorPoint(arrayClonePoint);

		} else {
			lines = new Array<Line>(arrayCloneLines);
			points = new Array<Point>(arrayClonePoint);
		}
		Array<Point> currentPoints = new Array<Point>();
		Array<Point> nextPoints = new Array<Point>();
		Array pointGroup = new Array();
		// pointGroup is filled here with the points on the chosen axis and steers the choice of
		// later starts.
		int index = getStartPoint(logicLayer.arrayCloneL(lines), points, pointGroup);
		boolean first = true;
		float curTime = 0;
		while (points.size > 0) {
			int k = 0;
			if (first) {
				k = index;
				first = false;
			} else {
				// The next start is the remaining point that equals the last pointGroup entry
				// still having a match, because the outer loop keeps overwriting k; with no match,
				// k stays 0.
				if (pointGroup.size != 0 && points.size != 0) {
					for (int i = 0; i < pointGroup.size; i++) {
						for (int j = 0; j < points.size; j++) {
							if (points.get(j).equals(pointGroup.get(i))) {
								k = j;
								break;
							}
						}
					}
				} else {
					k = 0;
				}
			}
			// The start point leaves points and becomes the first wave.
			currentPoints.add(points.get(k));
			points.removeIndex(k);

			// Each pass of this loop is one wave: the inner loop drains currentPoints while
			// nextPoints collects the far ends of the lines it consumes, and those ends form the
			// next wave.
			while (currentPoints.size > 0) {
				for (; currentPoints.size > 0; ) {
					Point tmp = currentPoints.get(0);
					currentPoints.removeIndex(0);
					// Also drops a remaining point at the same virtual position, so a point
					// reached along a line is never picked later as a new start.
					for (int i = 0; i < points.size; i++) {
						if (points.get(i).getVirtualPosition().equals(tmp.getVirtualPosition())) {
							points.removeIndex(i);
							break;
						}
					}

					for (int j = 0; j < lines.size; j++) {
						if (lines.get(j).getVireualPoint1().equals(tmp.getVirtualPosition())
								|| lines.get(j).getVireualPoint2().equals(tmp.getVirtualPosition())) {
							Point pTmp;
							if (lines.get(j).getVireualPoint1().equals(tmp.getVirtualPosition())) {
								pTmp = new Point(lines.get(j).getVireualPoint2());
							} else {
								pTmp = new Point(lines.get(j).getVireualPoint1());
							}
							nextPoints.add(pTmp);
							// Removing the line stops it being walked again from its other end;
							// j-- offsets removeIndex shifting the next line into slot j.
							lines.removeIndex(j);
							j--;
						}
					}
				}
				for (int i = 0; i < nextPoints.size; i++) currentPoints.add(nextPoints.get(i));
				nextPoints.clear();
				// Time advances once per wave, not per line, since all lines of a wave grow
				// together.
				curTime += durationTime;
			}
		}
		return curTime;
	}

	private final Actor delayActor;

	private final Actor delayActorSound;

	/**
	 * Must walk exactly as calcTime does, since calcTime's total is taken as this replay's length.
	 */
	public void play() {
		Array<Line> arrayCloneLines = logicLayer.arrayCloneL(logicLayer.getLinesDown());
		Array<Point> arrayClonePoint = logicLayer.arrayCloneP(logicLayer.getPointsDown());
		Array<Line> lines;
		Array<Point> points;
		if (logicLayer.getGame().screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY || logicLayer.getGame().screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE) {
			lines = logicLayer.generatorMirrorLineCon(arrayCloneLines);
			points = logicLayer.generatorMirrorPoint(arrayClonePoint);

		} else {
			lines = new Array<Line>(arrayCloneLines);
			points = new Array<Point>(arrayClonePoint);
		}
		Array<Point> currentPoints = new Array<Point>();
		Array<Point> nextPoints = new Array<Point>();
		Array pointGroup = new Array();
		int index = getStartPoint(logicLayer.arrayCloneL(lines), points, pointGroup);
		boolean first = true;
		float curTime = 0;
		boolean skipPlaySound = true;
		while (points.size > 0) {
			int k = 0;
			if (first) {
				k = index;
				first = false;
			} else {
				if (pointGroup.size != 0 && points.size != 0) {
					for (int i = 0; i < pointGroup.size; i++) {
						for (int j = 0; j < points.size; j++) {
							if (points.get(j).equals(pointGroup.get(i))) {
								k = j;
								break;
							}
						}
					}
				} else {
					k = 0;
				}
			}
			// p is captured for the delayed action, which marks the start point at curTime, when
			// its first lines begin to grow.
			final Point p = points.get(k);
			currentPoints.add(points.get(k));

			// Actions.delay(curTime, action) runs the action once curTime seconds have passed on
			// delayActor; returning true ends it after one call.
			delayActor.addAction(Actions.sequence(Actions.delay(curTime, new Action() {
				@Override
				public boolean act(float delta) {
					addPoint(p);
					addCha(p);
					return true;
				}
			})));
			points.removeIndex(k);

			while (currentPoints.size > 0) {
				for (; currentPoints.size > 0; ) {
					Point tmp = currentPoints.get(0);
					currentPoints.removeIndex(0);
					for (int i = 0; i < points.size; i++) {
						if (points.get(i).getVirtualPosition().equals(tmp.getVirtualPosition())) {
							points.removeIndex(i);
							break;
						}
					}

					for (int j = 0; j < lines.size; j++) {
						if (lines.get(j).getVireualPoint1().equals(tmp.getVirtualPosition())
								|| lines.get(j).getVireualPoint2().equals(tmp.getVirtualPosition())) {
							Point pTmp;
							// front is true when the walk reached the line at point 1, so the line
							// grows from point 1 to point 2; otherwise it grows the other way.
							if (lines.get(j).getVireualPoint1().equals(tmp.getVirtualPosition())) {
								pTmp = new Point(lines.get(j).getVireualPoint2());
								addLine(lines.get(j), curTime, true);

							} else {
								pTmp = new Point(lines.get(j).getVireualPoint1());
								addLine(lines.get(j), curTime, false);

							}
							nextPoints.add(pTmp);
							lines.removeIndex(j);
							j--;
						}
					}
				}
				for (int i = 0; i < nextPoints.size; i++) currentPoints.add(nextPoints.get(i));
				nextPoints.clear();
				// The very first wave is silent. Every later wave, including the first wave of any
				// later start, plays line_complete at its start, which is when the previous wave's
				// lines finish growing.
				if (skipPlaySound) {
					skipPlaySound = false;
				} else {
					delayActorSound.addAction(Actions.sequence(Actions.delay(curTime), new Action() {
						@Override
						public boolean act(float delta) {
							SoundPlayer.instance.playsound(SoundData.line_complete);
							return true;
						}
					}));
				}

				curTime += durationTime;

			}
		}

	}

	/**
	 * Builds one line actor that waits delayTime, grows from p1 to p2 over durationTime, then
	 * marks the far end.
	 */
	void addLine(final Line line, float delayTime, final boolean front) {
		Vector2 p1;
		Vector2 p2;
		if (front) {
			p1 = new Vector2(line.getDrawPoint1_Down().x, line.getDrawPoint1_Down().y);
			p2 = new Vector2(line.getDrawPoint2_Down().x, line.getDrawPoint2_Down().y);

		} else {
			p2 = new Vector2(line.getDrawPoint1_Down().x, line.getDrawPoint1_Down().y);
			p1 = new Vector2(line.getDrawPoint2_Down().x, line.getDrawPoint2_Down().y);

		}

		EndLineActor la = new EndLineActor(lineTr, colorStyle, line.getLineStyle());
		// length is the distance in units of the region width, so regionWidth * length below is
		// the full distance; e.g. a 120-long segment with a 60-wide region gives 2 and a target
		// width of -120.
		final float length = calcLen(p1.x, p1.y, p2.x, p2.y) / lineTr.getRegionWidth();
		// At zero width the left and right edges coincide, so both the position and the origin sit
		// on p1 and rotation pivots there.
		la.setSize(0f, lineTr.getRegionHeight());
		la.setRotation(calcRotation(p1.x, p1.y, p2.x, p2.y));

		la.setPosition(p1.x, p1.y, Align.left);
		la.setOrigin(Align.right);

		if (line.getLineStyle() == 1)
			glm.addActor(la);
		else gln.addActor(la);

		// The rotation points from p2 to p1, so the negative target width extends the actor from
		// p1 toward p2. Example: p1 (0,0) and p2 (100,0) give 180° and width -100, reaching
		// (100,0).
		la.addAction(Actions.sequence(Actions.delay(delayTime)
				, Actions.sizeTo(-lineTr.getRegionWidth() * length, lineTr.getRegionHeight(), durationTime)
				, new Action() {
					@Override
					public boolean act(float delta) {
						// A style 1 line passes style 1 to its end point, so that marker lands in
						// gpm.
						if (front) {
							Point p = new Point(line.getVireualPoint2());
							if (line.getLineStyle() == 1)
								p.setLineStyle(1);
							addPoint(p);
							addCha(p);
						} else {
							Point p = new Point(line.getVireualPoint1());
							if (line.getLineStyle() == 1)
								p.setLineStyle(1);
							addPoint(p);
							addCha(p);

						}
						return true;
					}
				}));

	}

	/**
	 * Centres the marker on p's down draw position; style 1 points go to gpm, which draws below
	 * gpn.
	 */
	void addPoint(Point p) {
		EndPointActor pa = new EndPointActor(pointDownTR_big, colorStyle, p.getLineStyle());
		pa.setSize(pointDownTR_big.getRegionWidth(), pointDownTR_big.getRegionHeight());
		pa.setOrigin(pointDownTR_big.getRegionWidth() / 2, pointDownTR_big.getRegionHeight() / 2);
		pa.setPosition(p.getDrawPositionDownX(pa.getWidth()), p.getDrawPositionDownY(pa.getHeight()))
		;

		if (p.getLineStyle() == 1)
			gpm.addActor(pa);
		else gpn.addActor(pa);

	}

	/**
	 * Always uses style 0 and goes into gpn after the point marker, so it draws above that marker.
	 */
	void addCha(Point p) {
		EndPointActor pa = new EndPointActor(chaSmall, colorStyle, 0);
		pa.setSize(chaSmall.getRegionWidth(), chaSmall.getRegionHeight());
		pa.setOrigin(chaSmall.getRegionWidth() / 2, chaSmall.getRegionHeight() / 2);
		pa.setPosition(p.getDrawPositionDownX(pa.getWidth()), p.getDrawPositionDownY(pa.getHeight()));
		gpn.addActor(pa);
	}

	/**
	 * Vector2.angle() gives degrees counter-clockwise from the x axis, here for the vector from
	 * (x2,y2) to (x1,y1).
	 */
	float calcRotation(float x1, float y1, float x2, float y2) {
		Vector2 v = new Vector2(x1, y1);
		return v.sub(x2, y2).angle();

	}

	/**
	 * Euclidean distance between the two points.
	 */
	float calcLen(float x1, float y1, float x2, float y2) {
		Vector2 v = new Vector2(x1, y1);
		return v.sub(x2, y2).len();

	}

}
