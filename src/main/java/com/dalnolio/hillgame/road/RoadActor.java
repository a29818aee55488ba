/*
 * Keeps a looping road as static Box2D chain bodies, one per offset curve, and spans the first
 * wide gap between active main segments with a rope bridge. The constructor measures the road
 * length from the curves' x span and stores it in GameState.lastMeter. reset() must run before
 * act(), since act() reads the first and last entries of the segment lists. Each act() computes a
 * window around GameState.tilt, moves segments that fall behind to the other end by one road
 * length, activates only segments that overlap the window, then places or keeps the bridge. bounds
 * holds base-curve endpoints, used for bridge anchors and by isCovered.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.swhnqb.actors.RopeBridge;
import com.dalnolio.swhnqb.menu.GameScreen;
import com.norlelor.hillgame.core.GameState;

import java.util.ArrayList;
import java.util.LinkedList;

public final class RoadActor extends Actor 
{	
	/**
	 * Friction for every road fixture, indexed by GameState.stage.ordinal() when bodies are built,
	 * so that ordinal must stay below the seven entries here.
	 */
	public static float surfaceFriction[] = {10f,10f,20f,2f,10f,1.2f*10f,10f};
	
	RoadData mainRoad, secondaryRoad;
	RopeBridge bridge = null;
	LinkedList<RoadSegment> mainSegments, secondarySegments;
	/**
	 * Index of the left-hand segment the current bridge starts from; -1 until a bridge is built,
	 * and compared in act() to decide whether to rebuild it.
	 */
	private int bridgeIndex = -1;
	/**
	 * Reused by recycleSegments to rebuild each moved fixture; its shape is replaced on every use,
	 * and that shape is disposed once the fixture exists.
	 */
	private FixtureDef fixtureTemplate; 
	
	Vector2 origin;
	
	/**
	 * Start and end points of each main-road base curve, in world units; act() moves them by one
	 * road length when a gap lies outside them.
	 */
	private LinkedList<SegmentBounds> bounds;

	/**
	 * Element 0 must be the main RoadData, and an optional element 1 the secondary one; no bodies
	 * exist until reset() is called.
	 */
	public RoadActor(ArrayList roadData, Vector2 origin) 
	{
		fixtureTemplate = new FixtureDef();	
		this.origin = new Vector2(origin);
		mainRoad = (RoadData) roadData.get(0);
		mainSegments = new LinkedList<>();
		bounds = new LinkedList<>();	
		
		// Road length is the distance from the smallest first-point x to the largest last-point x
		// over all main offset curves; curves starting at 0 and ending at 48 give 48.
		float minx = 1000000000f;
		float maxx = -1000000000f;
		
		for (int i = 0; i < mainRoad.offsetCurves.count; i++)
		{
			minx = Math.min(minx, ((Vector2[])mainRoad.offsetCurves.pointArrays.get(i))[0].x);
			maxx = Math.max(maxx, ((Vector2[])mainRoad.offsetCurves.pointArrays.get(i))[((Integer)mainRoad.offsetCurves.pointCounts.get(i)).intValue()-1].x);
		}
		
		Gdx.app.log(this.getClass().getName(), "road width: " + (maxx-minx));
		// Stored in hundredths of a world unit (48 becomes 4800); recycling and the bridge search
		// divide it by 100 to get the wrap distance.
		GameState.lastMeter = 100f*(maxx-minx);		
		
		if (roadData.size() > 1)
		{
			secondaryRoad = (RoadData) roadData.get(1);
			secondarySegments = new LinkedList<>();
		}
		
	}
	
	/**
	 * Creates one static, initially sleeping chain body per offset curve of rdata and appends a
	 * RoadSegment for it; a null rdata (no secondary road) adds nothing. categoryBits is stored as
	 * user data on both body and fixture to tell the two roads apart, while the physics filter
	 * category is the same for both.
	 */
	private void buildBodies(RoadData rdata, LinkedList<RoadSegment> segments, int categoryBits)
	{		
		if (rdata != null)
		{
			// Cleared and refilled from the main road on each call, so both calls in reset() leave
			// the same main-road bounds.
			bounds.clear();
			for (int i = 0; i < mainRoad.baseCurves.count; i++) 
			{
				bounds.add(new SegmentBounds(mainRoad.baseCurves.getPoints(i)));				
			}
			
			BodyDef bodyDef = new BodyDef();
			int countSegments = rdata.offsetCurves.count;
			for (int i = 0; i < countSegments; i++) 
			{			
				bodyDef.type = BodyType.StaticBody;
				bodyDef.allowSleep = true;
				bodyDef.awake = false;
				
				// Every segment body shares this offset from origin; the chain points stay in
				// body-local coordinates.
				bodyDef.position.set(origin.x-4f, origin.y-2.4f);
				Body body = GameScreen.world.createBody(bodyDef);
				body.setUserData(categoryBits);
				Vector2[] points = rdata.offsetCurves.getPoints(i);
				
				ChainShape shape = new ChainShape();
				shape.createChain(points);
				
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.friction = surfaceFriction[GameState.stage.ordinal()];
				fixtureDef.restitution = 0.2f;		// Make it bounce a little bit
				fixtureDef.shape = shape;
				// Every road fixture uses filter category 1<<2 and an all-ones mask, so it can
				// collide with any category.
				fixtureDef.filter.categoryBits = (1<<2);
				fixtureDef.filter.maskBits = -1;
				body.createFixture(fixtureDef);
				
				body.getFixtureList().get(0).setUserData(categoryBits);
				
				// only the first segment starts active
				if (i == 0)
					body.setActive(true);
				else
					body.setActive(false);
				
				// The fixture copies the chain vertices when it is created, so the native shape
				// can be released right away.
				shape.dispose();
				
				segments.add(new RoadSegment(rdata.offsetCurves.getPoints(i), i, body));
			}		
	
		}
	}
	
	/**
	 * A segment is active when its x range, first point to last point, overlaps [range1, range2];
	 * a segment from 50 to 60 stays active for a window of 55..130 and is deactivated for 61..130.
	 * setActive is only called when the state changes.
	 */
	private static void updateActivity(LinkedList<RoadSegment> segments, float range1, float range2)
	{
		for (RoadSegment segment : segments)
		{
			Body body = segment.body;
			
			if (segment.points[0].x > range2 || segment.points[segment.points.length-1].x < range1)
			{
				if (body.isActive())
				{
					body.setActive(false);
				}
			}
			else
			{
				if (!body.isActive())
				{
					body.setActive(true);
				}					
			}
		}
	}

	/**
	 * Shifts the vectors in place, so every holder of the same array sees the new x values.
	 */
	private static void shiftPoints(Vector2[] points, float deltaX)
	{
		for (Vector2 cp : points)
		{
			cp.add(deltaX, 0f);
		}
	}	
	
	/**
	 * Keeps the list covering the window. While the first segment starts right of leftBound, the
	 * last segment moves to the front, one road length back. While the last segment ends left of
	 * rightBound, the first moves to the back, one road length forward. Each moved segment keeps
	 * its body but gets a new fixture built from its shifted points, because a chain shape's
	 * vertices cannot be edited once created.
	 */
	private void recycleSegments(LinkedList<RoadSegment> segments, float leftBound, float rightBound)
	{
		// move segments from the far end to the visible side, one road length further
		while (leftBound < segments.getFirst().points[0].x)
		{
			RoadSegment segment = segments.removeLast();
			
			ChainShape shape = new ChainShape();			
			Vector2[] points = segment.points;
			// With lastMeter 4800 the points move by -48 world units.
			shiftPoints(points, -GameState.lastMeter/100f);
			shape.createChain(points);
			fixtureTemplate.shape = shape;

			Body body = segment.body;
			Fixture fixture = body.getFixtureList().get(0);
			// Friction, restitution, filter and user data are copied from the old fixture before
			// it is destroyed, so the rebuilt fixture behaves the same.
			fixtureTemplate.friction = fixture.getFriction();
			fixtureTemplate.restitution = fixture.getRestitution();
			fixtureTemplate.filter.categoryBits = fixture.getFilterData().categoryBits;
			fixtureTemplate.filter.maskBits = fixture.getFilterData().maskBits;
			Object userData = fixture.getUserData();
			// Each body holds a single fixture, so get(0) is both the one read and the one
			// replaced.
			body.destroyFixture(fixture);
			body.createFixture(fixtureTemplate);
			body.getFixtureList().get(0).setUserData(userData);
			
			shape.dispose();
			
			segments.addFirst(segment);
		}
		 
		// Mirrors the loop above for the right end.
		while (rightBound > segments.getLast().points[segments.getLast().points.length-1].x)
		{			
			RoadSegment segment = segments.removeFirst();
			
			ChainShape shape = new ChainShape();			
			Vector2[] points = segment.points;
			shiftPoints(points, GameState.lastMeter/100f);
			shape.createChain(points);
			
			fixtureTemplate.shape = shape;

			Body body = segment.body;
			Fixture fixture = body.getFixtureList().get(0);
			fixtureTemplate.friction = fixture.getFriction();
			fixtureTemplate.restitution = fixture.getRestitution();
			fixtureTemplate.filter.categoryBits = fixture.getFilterData().categoryBits;
			fixtureTemplate.filter.maskBits = fixture.getFilterData().maskBits;
			Object userData = fixture.getUserData();
			body.destroyFixture(fixture);
			body.createFixture(fixtureTemplate);
			body.getFixtureList().get(0).setUserData(userData);
			
			shape.dispose();
			
			segments.addLast(segment);
		}
	}
	
	/**
	 * Destroys every segment body of both roads and the bridge, then empties the lists; act() must
	 * not run again until reset() rebuilds them, since it reads the first and last segment.
	 */
	public void dispose()
	{
		for (RoadSegment segment : mainSegments)
		{
			GameScreen.world.destroyBody(segment.body);
		}
		if (secondarySegments != null)
		{
			for (RoadSegment segment : secondarySegments)
			{
				GameScreen.world.destroyBody(segment.body);
			}
		}
		if (bridge != null)
		{
			bridge.disposeBridge();
			bridge = null;
		}
		
		mainSegments.clear();
		if (secondarySegments != null)
		{
			secondarySegments.clear();
		}
		bounds.clear();
	}	
	
	/**
	 * Uses the default margin of 150 hundredths.
	 */
	public boolean isCovered(float x)
	{
		return isCoveredWithMargin(x, 150);
	}
	
	/**
	 * x and margin are in hundredths of a world unit, since the bounds are scaled by 100; a bound
	 * from 10 to 20 with margin 150 covers x from 850 to 2150. Returns false when bounds is empty,
	 * as after dispose().
	 */
	public boolean isCoveredWithMargin(float x, int margin)
	{
		for (SegmentBounds bound : bounds)
		{
			if (x >= bound.start.x*100f-margin && x <= bound.end.x*100f+margin)
				return true;
		}
		return false;
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		// While GameState.teachDone is false, the window shrinks to 30 percent of its size.
		float coefficient = 1.0f;
		if (!GameState.teachDone)
			coefficient = 0.3f;
		
		// tilt is in hundredths and the window in world units: with tilt 10000 the window is
		// 76..132, or 92.8..109.6 with coefficient 0.3.
		float rangeStart = (GameState.tilt - coefficient * 2400f) / 100f;
		float rangeEnd = (GameState.tilt + coefficient * 3200f) / 100f;		
		
		if (bridge != null)
			bridge.act(delta);
		
		// Recycling runs before updateActivity so that wrapped segments are judged at their new
		// positions.
		recycleSegments(mainSegments, rangeStart, rangeEnd);
		if (secondarySegments != null)
			recycleSegments(secondarySegments, rangeStart, rangeEnd);
		
		updateActivity(mainSegments, rangeStart, rangeEnd);
		if (secondarySegments != null)
			updateActivity(secondarySegments, rangeStart, rangeEnd);

		RoadSegment segmentPrev = null;
		for (RoadSegment segment : mainSegments)
		{
			// Only the first pair of consecutive active main segments whose end and start x differ
			// by more than 1 unit is handled; the loop breaks there, so at most one bridge exists.
			// If no such pair is found, the current bridge is left in place.
			if (segmentPrev != null && segmentPrev.body.isActive() && segment.body.isActive() && Math.abs(segmentPrev.points[segmentPrev.points.length-1].x - segment.points[0].x) > 1f)
			{
				// create or keep bridge
				if (bridge == null || this.bridgeIndex != segmentPrev.index)
				{
					// disposing of previous bridge
					if (bridge != null)
						bridge.disposeBridge();
					
					// These stay at (0,0) if no bound spans the gap.
					Vector2 bridgeStart = new Vector2();
					Vector2 bridgeEnd = new Vector2();
				
					// Narrowing the gap by 0.1 on each side lets a bound that reaches the segment
					// ends to within 0.1 still count as spanning it.
					float leftBound = segmentPrev.points[segmentPrev.points.length-1].x + 0.1f;
					float rightBound = segment.points[0].x - 0.1f;
					boolean found = false;
					
					// seeking for base bounds spanning the gap
					for (int familyIndex = 0; familyIndex < bounds.size(); familyIndex++)
					{
						SegmentBounds bound = bounds.get(familyIndex);
						// The base bound must enclose the whole narrowed gap; its endpoints become
						// the bridge anchors.
						if (bound.start.x <= leftBound && bound.end.x >= rightBound)
						{
							bridgeStart.set(bound.start);
							bridgeEnd.set(bound.end);							
							found = true;
							break;
						}
					}
					
					// gap lies before the first bound: wrap bounds from the end, one road length back
					while (!found && rightBound < bounds.getFirst().start.x)
					{
						SegmentBounds sb = bounds.removeLast();
						sb.start.x -= GameState.lastMeter/100f;
						sb.end.x -= GameState.lastMeter/100f;
						bounds.addFirst(sb);
						if (sb.start.x <= leftBound && sb.end.x >= rightBound)
						{
							bridgeStart.set(sb.start);
							bridgeEnd.set(sb.end);
							found = true;
						}
					}
					
					// gap lies after the last bound: wrap bounds from the start, one road length forward
					while (!found && leftBound > bounds.getLast().end.x)
					{
						SegmentBounds sb = bounds.removeFirst();
						sb.start.x += GameState.lastMeter/100f;
						sb.end.x += GameState.lastMeter/100f;
						bounds.addLast(sb);
						if (sb.start.x <= leftBound && sb.end.x >= rightBound)
						{
							bridgeStart.set(sb.start);
							bridgeEnd.set(sb.end);
							found = true;
						}
					}
					
					// When no bound spans the gap, the bounds are logged and the bridge is still
					// built with (0,0) anchors.
					if (!found)
					{
						Gdx.app.log(getClass().getName(), "not found: "+ leftBound + " " + rightBound);
						for (int i = 0; i < bounds.size(); i++)
						{
							Gdx.app.log(getClass().getName(), "bound: " + bounds.get(i).start + " " + bounds.get(i).end + " " + i);
						}
					}
					
					// The bridge is tied to both segment bodies; bridgeIndex records the left
					// segment so later frames keep this bridge instead of rebuilding it.
					bridge = new RopeBridge(segmentPrev.body, segment.body, bridgeStart, bridgeEnd);
					this.bridgeIndex = segmentPrev.index;
				}
				break;
			}
			segmentPrev = segment;
		}
	}

	/**
	 * Rebuilds every body from scratch; the secondary call adds nothing when there is no secondary
	 * road.
	 */
	public void reset()
	{	
		dispose();
		
		// The two user-data values, 1<<18 and 1<<23, mark the bodies and fixtures of the main and
		// the secondary road.
		buildBodies(mainRoad, mainSegments, 262144);
		buildBodies(secondaryRoad, secondarySegments, 8388608);
	}	
	
	@Override
	public void draw(Batch batch, float alpha)
	{
		if (bridge != null)
			bridge.draw(batch, alpha);
	}
}
