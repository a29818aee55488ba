/*
 * Drives a whole skeleton from one movement of an AnimationData. start looks the movement up by
 * label, takes default durations and easing from it, sets its own phase mode and frame count, then
 * starts each bone's controller with that bone's track. onTick moves the shared timer between
 * phases whenever progress reaches 1. setSpeed keeps every bone controller at the timer's speed.
 * setData must be called before start, or start does nothing.
 */
package anim.skeleton;

import app.armature.data.AnimationData;
import app.armature.data.MovementBoneData;
import app.armature.data.MovementData;

import java.util.ArrayList;

/**
 * Plays one labelled movement on a whole skeleton by starting every bone's controller with the
 * same range.
 */
public final class AnimationPlayer extends FrameTimer
{
	private AnimationData data;
	private Skeleton skeleton;
	private MovementData movement;
	
	public AnimationPlayer(Skeleton skeleton)
	{
		this.skeleton = skeleton;
	}
	
	@Override
	public final void setSpeed(float value)
	{
		// Speed is copied into each bone controller so the bone tracks advance at the same rate as
		// this timer.
		this.speed = value;
		ArrayList<SpriteNode> bones = this.skeleton.getBones();
		for (int i = 0; i < bones.size(); i++)
		{
			SpriteNode bone = bones.get(i);
			bone.controller.speed = value;
		}
	}
	
	public final void setData(AnimationData data)
	{
		this.data = data;
	}

	@Override
	public final void start(Object label, int durationTo, int durationTween, boolean loop, int tweenEasing)
	{		
		if (this.data != null)
		{
			this.movement = null;
			for (int i = 0; i < this.data.movements.size(); i++)
			{
				MovementData candidate = ((MovementData) this.data.movements.get(i));
				if (candidate.label.equals(label)) { this.movement = candidate; break; }
			}

			if (this.movement != null)
			{
				// Negative durations and an easing of -2 fall back to the movement's own values.
				if (durationTo < 0) durationTo = this.movement.durationTo;
				if (durationTween < 0) durationTween = this.movement.durationTween;
				if (tweenEasing == -2) tweenEasing = this.movement.tweenEasing;
				// The movement loops only when both the caller and the movement ask for it.
				loop = loop && this.movement.loop;
				super.start(null, durationTo, durationTween, loop, tweenEasing);
				this.totalFrames = this.movement.duration;
				// Modes: -4 is a one-frame movement, -3 plays once and -2 loops; onTick turns -3
				// into -1 and -2 into 0 when the lead-in phase ends.
				if (this.totalFrames == 1)
				{
					this.mode = -4;
				}
				else
				{
					if (loop) 
					{
						this.mode = -2;
					}
					else 
					{
						this.mode = -3;
						// A non-looping movement of 10 frames ends on frame 9, so totalFrames
						// becomes 9.
						this.totalFrames--;
					}
					this.duration = durationTween;
				}
				for (int i = 0; i < this.skeleton.bones.size(); i++)
				{
					SpriteNode bone = (SpriteNode) this.skeleton.bones.get(i);
					// Track of this movement that belongs to the bone, or null
					MovementBoneData boneTrack = null;
					for (int j = 0; j < this.movement.tracks.size(); j++)
					{
						MovementBoneData track = (MovementBoneData) this.movement.tracks.get(j);
						if (track.name.equals(bone.name)) { boneTrack = track; break; }
					}
					bone.controller.start(boneTrack, durationTo, durationTween, loop, tweenEasing);
				}
			}
		}
	}
	
	@Override
	public final void onTick()
	{
		// End of a cycle: stop, switch to the next phase or wrap around
		if (this.progress >= 1)
		{
			switch (this.mode)
			{
				case -4: case -1:
					this.progress = 1;
					this.stopped = true;
					break;
				case -3:
					this.mode = -1;
					this.progress = (this.progress - 1) * this.length / this.duration;
					if (!(this.progress > 1)) this.length = this.duration;
					break;
				case -2:
					this.mode = 0;
					this.length = (this.duration > 0) ? this.duration : 1;
					this.progress = this.progress % 1;
					break;
				default:
					// For a looping movement the mode counts finished cycles: mode 0 with progress
					// 1.25 becomes mode 1 with progress 0.25.
					this.mode = (int) (this.mode + this.progress);
					this.progress = this.progress % 1;
					this.frame = 0;
					break;
			}
		}
	}
}
