/*
 * One bone of a skeleton tree, with its transform, its texture and its own animation controller.
 * updateTransform steps the controller, sums bone data, a local offset and the controller's result
 * into pose, builds localTransform, folds in the parent's worldTransform and then recurses, so a
 * parent always finishes before its children. updateSlot binds display 0 to a sub-texture and an
 * atlas region from the owning skeleton. draw and getCorners then map that sub-texture's rectangle
 * through localTransform.
 */
package anim.skeleton;

import app.armature.data.BoneData;
import app.armature.data.DisplayData;
import app.armature.data.SubTextureData;
import app.armature.data.Transform;
import app.armature.math.Matrix;

import android.util.FloatMath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public final class SpriteNode
{
	protected Matrix localTransform = new Matrix();
	protected Matrix worldTransform = new Matrix();
	protected Transform pose;
	protected Transform localPose;
	public Skeleton skeleton;
	public String name;
	protected BoneAnimationPlayer controller;
	private SpriteNode parent = null;
	private ArrayList children = new ArrayList();
	public BoneData data;
	private boolean visible = true;
	private int displayIndex = 0;
	public ArrayList displays;
	private SubTextureData subTexture = null;
	private TextureRegion region = null;

	public SpriteNode()
	{
		this.controller = new BoneAnimationPlayer(this);
		this.data = new BoneData();
		this.pose = new Transform();
		this.localPose = new Transform();
		// With localPose scale at 0, pose scale comes from the controller result alone, because
		// updateTransform adds no data scale term.
		this.localPose.scaleX = 0;
		this.localPose.scaleY = 0;
		corners = new Vector2[4];
		for (int i = 0; i < 4; i++) corners[i] = new Vector2();
	}
	
	/**
	 * Resets to display 0 and makes the node visible. displays must hold at least one DisplayData, or get(0)
	 * throws.
	 */
	public final void updateSlot()
	{
		this.displayIndex = 0;
		this.visible = true;
		DisplayData display = (DisplayData) this.displays.get(this.displayIndex);
		if (this.skeleton != null)
		{
			// Last sub-texture of the skeleton whose name matches the display's name
			SubTextureData found = null;
			// Searching from the end makes the last matching sub-texture win; with no match,
			// subTexture stays null and draw skips the node.
			for (int i = this.skeleton.subTextures.size() - 1; i >= 0; i--)
			{
				SubTextureData candidate = (SubTextureData) this.skeleton.subTextures.get(i);
				if (candidate.name.equals(display.name)) { found = candidate; break; }
			}
			this.subTexture = found;
			// TextureAtlas.findRegion returns null for an unknown name, which also keeps draw from
			// drawing.
			this.region = this.skeleton.getAtlas().findRegion(display.name);
		}
		else
		{
			this.subTexture = null;
			this.region = null;
		}
	}
	
	public final void addChild(SpriteNode child)
	{
		// The node is detached from its previous parent first, so it sits in only one children
		// list; re-adding a child to the same parent moves it to the end rather than listing it
		// twice.
		if (child.parent != null)
		{
			child.parent.children.remove(child);
			child.parent = null;
		}
		this.children.add(child);
		child.parent = this;
	}		

	public final void draw(Batch batch)
	{
		// Nothing is drawn until updateSlot has found both a sub-texture and a region.
		if (this.visible && this.region != null && this.subTexture != null)
		{
			// Corners of the sub-texture rectangle mapped through the local transform
			float x = -this.subTexture.pivotX;
			float y = -this.subTexture.pivotY;
			float w = this.subTexture.width;
			float h = this.subTexture.height;
			// Applies the matrix as x' = x*scaleX + y*skewX + translateX and y' = x*skewY +
			// y*scaleY + translateY.
			float x1 = x * this.localTransform.scaleX + y * this.localTransform.skewX + this.localTransform.translateX;
			float y1 = x * this.localTransform.skewY + y * this.localTransform.scaleY + this.localTransform.translateY;
			// The other corners are stepped from the first along the transformed axes. With scaleX
			// 2, skew 0, translate 0, pivotX 5 and width 10, x1 is -10 and x2 is 10.
			float x2 = x1 + w * this.localTransform.scaleX;
			float y2 = y1 + w * this.localTransform.skewY;
			float x3 = x2 + h * this.localTransform.skewX;
			float y3 = y2 + h * this.localTransform.scaleY;
			float x4 = x1 + h * this.localTransform.skewX;
			float y4 = y1 + h * this.localTransform.scaleY;
			float c = batch.getPackedColor();
			float u = this.region.getU(), v = this.region.getV(), u2 = this.region.getU2(), v2 = this.region.getV2();
			// Four vertices of five floats each (x, y, packed color, u, v) in the order corner 1,
			// 4, 3, 2, so corner 1 takes (u, v) and the opposite corner 3 takes (u2, v2). The
			// array is reused on every draw.
			float[] q = this.quad;
			q[0] = x1; q[1] = y1; q[2] = c; q[3] = u; q[4] = v;
			q[5] = x4; q[6] = y4; q[7] = c; q[8] = u; q[9] = v2;
			q[10] = x3; q[11] = y3; q[12] = c; q[13] = u2; q[14] = v2;
			q[15] = x2; q[16] = y2; q[17] = c; q[18] = u2; q[19] = v;
			batch.draw(this.region.getTexture(), q, 0, 20);
		}
	}
		
	private final float[] quad = new float[20];
	Vector2[] corners;
	/**
	 * Needs a sub-texture from updateSlot, or this throws. The same array is returned every call and
	 * overwritten by the next call.
	 */
	public final Vector2[] getCorners()
	{
		float x = -this.subTexture.pivotX;
		float y = -this.subTexture.pivotY;
		float w = this.subTexture.width;
		float h = this.subTexture.height;
		float x1 = x * this.localTransform.scaleX + y * this.localTransform.skewX + this.localTransform.translateX;
		float y1 = x * this.localTransform.skewY + y * this.localTransform.scaleY + this.localTransform.translateY;
		float x2 = x1 + w * this.localTransform.scaleX;
		float y2 = y1 + w * this.localTransform.skewY;
		float x3 = x2 + h * this.localTransform.skewX;
		float y3 = y2 + h * this.localTransform.scaleY;
		float x4 = x1 + h * this.localTransform.skewX;
		float y4 = y1 + h * this.localTransform.scaleY;
		// Corners 1 and 2 span the width, corner 4 is one height from corner 1, and corner 3 is
		// opposite corner 1, matching the vertex order draw uses.
		corners[0].set(x1, y1);
		corners[1].set(x2, y2);
		corners[2].set(x3, y3);
		corners[3].set(x4, y4);
		return corners;
	}
	
	public final void updateTransform()
	{
		this.controller.update();
		this.pose.x = this.data.x + this.localPose.x + this.controller.result.x;
		this.pose.y = this.data.y + this.localPose.y + this.controller.result.y;
		this.pose.skewX = this.data.skewX + this.localPose.skewX + this.controller.result.skewX;
		this.pose.skewY = this.data.skewY + this.localPose.skewY + this.controller.result.skewY;
		this.pose.scaleX = this.localPose.scaleX + this.controller.result.scaleX;
		this.pose.scaleY = this.localPose.scaleY + this.controller.result.scaleY;
		float cosX = FloatMath.cos(this.pose.skewX);
		float sinX = FloatMath.sin(this.pose.skewX);
		float cosY = FloatMath.cos(this.pose.skewY);
		float sinY = FloatMath.sin(this.pose.skewY);
		// Skews are angles in radians: with skewY of half pi and pose scaleX 2, scaleX becomes
		// about 0 and skewY 2, turning the x axis onto y.
		this.localTransform.scaleX = this.pose.scaleX * cosY;
		this.localTransform.skewY = this.pose.scaleX * sinY;
		this.localTransform.skewX = -this.pose.scaleY * sinX;
		this.localTransform.scaleY = this.pose.scaleY * cosX;
		this.localTransform.translateX = this.pose.x;
		this.localTransform.translateY = this.pose.y;
		if (this.parent != null)
		{
			// The parent's worldTransform is already current here, because the parent builds it
			// before it recurses into its children.
			this.localTransform.concat(this.parent.worldTransform);	
		}
		// Only nodes with children build worldTransform; a leaf keeps its previous value.
		if (this.children.size() > 0)
		{
			// Unscaled transform handed down to the children
			this.worldTransform.scaleX = cosY;
			this.worldTransform.skewY = sinY;
			this.worldTransform.skewX = -sinX;
			this.worldTransform.scaleY = cosX;
			this.worldTransform.translateX = this.pose.x;
			this.worldTransform.translateY = this.pose.y;
			if (this.parent != null)
			{
				this.worldTransform.concat(this.parent.worldTransform);	
			}
		}
		for (int i = 0; i < children.size(); i++)
		{
			((SpriteNode) children.get(i)).updateTransform();
		}
	}	
}
