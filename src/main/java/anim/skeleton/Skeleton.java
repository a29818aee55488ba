/*
 * Holds a skeleton's bones, advances them and draws them with libGDX. update recomputes the
 * transform tree from each root bone, which also steps every bone's controller, then advances the
 * shared AnimationPlayer. draw renders the bones in list order under a translated matrix with y
 * negated. subTextures and the atlas must both be set before setAtlas or draw, since each bone
 * looks its texture up in them.
 */
package anim.skeleton;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

public final class Skeleton
{
	private ArrayList roots = new ArrayList();	
	protected ArrayList bones = new ArrayList();
	protected boolean sorted = false;
	private float x;
	private float y;
	public ArrayList subTextures;
	private TextureAtlas atlas;
	public AnimationPlayer timer;
	public String name;
	
	public final ArrayList getBones() { return this.bones; }
	public final void setScale(float value) { this.scale = value; }
	public final void setOffset(float x, float y) { this.x = x; this.y = y; }

	public final void addBone(SpriteNode bone, boolean root)
	{
		bone.skeleton = this;
		this.bones.add(bone);
		// Only bones added as root are updated by update(). The others are updated only
		// as children of one of them.
		if (root) roots.add(bone);
		// With sorted set, each add re-sorts the whole list by ascending zOrder, so draw renders
		// lower depths first.
		if (this.sorted) Collections.sort(this.bones, this.depthComparator);
	}
	
	private Matrix4 savedMatrix = new Matrix4();
	private Matrix4 drawMatrix = new Matrix4();
	float scale = 1;
	Vector2 offset = new Vector2();
	
	public final void draw(Batch batch)
	{
		// The batch's matrix is copied so it can be put back once the bones are drawn.
		this.savedMatrix.set(batch.getTransformMatrix().val);
		this.drawMatrix.set(this.savedMatrix.val)
			.translate(this.x + this.offset.x, this.y + this.offset.y, 0)
			.scale(this.scale, -this.scale, 0);
		batch.setTransformMatrix(this.drawMatrix);
		for (int i = 0; i < this.bones.size(); i++)
		{
			((SpriteNode) this.bones.get(i)).draw(batch);
		}	
		batch.setTransformMatrix(this.savedMatrix);
	}

	public final void setAtlas(TextureAtlas value)
	{
		this.atlas = value;
		for (int i = this.bones.size() - 1; i >= 0; i--)
		{
			((SpriteNode) this.bones.get(i)).updateSlot();
		}
	}

	public final TextureAtlas getAtlas() { return this.atlas; }
	public final float getX() { return this.x; }
	
	public Skeleton(String name)
	{
		this.name = name;
		this.depthComparator = new DepthComparator(this);
		this.timer = new AnimationPlayer(this);
	}
	
	private DepthComparator depthComparator;
	
	public final void update()
	{
		for (int i = 0; i < this.roots.size(); i++)
		{
			((SpriteNode) this.roots.get(i)).updateTransform();
		}
		// The skeleton-level timer advances only after every bone has read its controller for this
		// frame.
		this.timer.update();
	}

}
