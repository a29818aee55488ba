package anim.skeleton;

import app.armature.data.DeltaTransform;
import app.armature.data.FrameData;
import app.armature.data.MovementBoneData;
import app.armature.data.Transform;

import android.util.FloatMath;

import com.badlogic.gdx.math.MathUtils;

public final class BoneAnimationPlayer extends FrameTimer {

	private SpriteNode bone;
	
	/** Specifies the type of easing to be applied on the current segment */
	private int curveType;
	
	/** End time and length of the current keyframe segment */
	private int segmentEnd;
	private int segmentLength;

	protected Transform result;
	private Transform startTransform;
	private DeltaTransform delta;

	private MovementBoneData track;
	private FrameData prevFrame;
	private FrameData currFrame;
	
	public BoneAnimationPlayer(SpriteNode bone) {
		curveType = -2;
		this.bone = bone;
		result = new Transform();
		startTransform = new Transform();
		delta = new DeltaTransform();
	}
	
	private float computeProgress(float time, boolean playHead) {
		// Maps progress 0..1 onto frame time; with totalFrames 9, progress 0.5 gives 4.5.
		float frameTime = time * totalFrames;
		if (frameTime >= segmentEnd || frameTime < segmentEnd - segmentLength) {
			// get the next segment
			int count = track.getFrames().size();
			
			int index;
			// Segments advance until one ends after frameTime, and frame wraps to 0 after the last
			// frame. With durations 3, 2, 4 and frameTime 4.5, segmentEnd becomes 5 and index is 1.
			do {
				FrameData segmentFrame = (FrameData) track.getFrames().get(frame);
				segmentLength = segmentFrame.duration;
				segmentEnd += segmentLength;
				index = frame;
				frame = (frame >= count - 1) ? 0 : frame + 1;
			} while (frameTime >= segmentEnd);

			FrameData toFrame;
			FrameData fromFrame;
			// On the final pass the last segment holds its own keyframe instead of blending back
			// into frame 0.
			boolean finalFrame = (mode == -1 && frame == 0); 
			
			if (finalFrame) {
				fromFrame = (FrameData) track.getFrames().get(index);
				toFrame = fromFrame;
			}
			else {
				fromFrame = (FrameData) track.getFrames().get(index);
				toFrame = (FrameData) track.getFrames().get(frame);
			}
			
			// apply tweens
			curveType = fromFrame.tweenEasing;
			if (playHead) {
				prevFrame = currFrame;
				if (!finalFrame) {
					currFrame = toFrame;
				}
			}
			
			blendKeyframes(fromFrame, toFrame);
		}
		
		// apply easeMode
		time = 1.0f - (segmentEnd - frameTime) / segmentLength; // 0..1 within current timeFrame segment
		if (curveType != -2) {
			// A tweenEasing other than -2 overrides the keyframe's own curve.
			int easingCurve = (tweenEasing == -2) ? curveType : tweenEasing;
			if (easingCurve != 0) {
				final float easingAmount;				
				if (easingCurve > 1) {
					easingAmount = (float)(0.5 * (1 - Math.cos(Math.PI * time)));
					easingCurve -= 1;
				} 
				else if (easingCurve > 0) {
					easingAmount = (float)Math.sin(time * MathUtils.HALF_PI);
				} 
				else {
					easingAmount = (float)(1 - Math.cos(time * MathUtils.HALF_PI));
					easingCurve = -easingCurve;
				}

				// The curve's magnitude weights the eased value; with weight 1 this is just
				// easingAmount.
				time = 1 - easingCurve + easingAmount * easingCurve;
			}
		}

		if (time < 0f) {
			// Wraps a negative value into [0, 1); -0.25 becomes 0.75.
			time = (time % 1) + 1.0f;
		}
		return time;
	}
	
	private Transform computeTransform(float time, Transform transform) {
		if (transform == null) {
			transform = result;
		}
		transform.x = startTransform.x + delta.x * time;
		transform.y = startTransform.y + delta.y * time;
		transform.skewX = startTransform.skewX + delta.skewX * time;
		transform.skewY = startTransform.skewY + delta.skewY * time;
		transform.scaleX = startTransform.scaleX + delta.scaleX * time;
		transform.scaleY = startTransform.scaleY + delta.scaleY * time;
		return transform;
	}
	
	private void blendKeyframes(Transform fromFrame, Transform toFrame) {
		startTransform.copyFrom(fromFrame);		
		// A target with a negative display index gives a zero delta, so fromFrame is held through the
		// whole segment.
		if (toFrame instanceof FrameData && ((FrameData)toFrame).displayIndex < 0) {
			delta.computeDelta(fromFrame, fromFrame);
		}
		else {
			delta.computeDelta(startTransform, toFrame);
		}
	}
	
	@Override
	public final void start(Object boneTrack, int durationTo, int durationTween, boolean loop, int tweenEasing) {
		track = (MovementBoneData)boneTrack;
		if (track == null) {
			return;
		}
		
		prevFrame = null;
		currFrame = null;
		
		super.start(null, durationTo, durationTween, loop, tweenEasing);
		
		segmentEnd = 0;
		segmentLength = 0;
		frame = 0;
		
		int count = track.getFrames().size();
		if (count == 1) { // single keyframe
			mode = -4;
			currFrame = (FrameData) track.getFrames().get(0);
			blendKeyframes(result, currFrame);
			curveType = 1;		
		} 
		else if (count > 1) {
			if (loop) {
				mode = -2;
				// The clip's total frame time becomes the progress scale. Duration is scaled by
				// the track's scale.
				this.totalFrames = track.duration;
			} 
			else {
				mode = -3;
				this.totalFrames = track.duration - 1; 
			}
			
			this.duration = (int)(durationTween * track.scale);
			if (loop && track.delay != 0f) {
				computeTransform(computeProgress(1f - track.delay, false), delta);
				blendKeyframes(result, delta);
			} 
			else {
				currFrame = (FrameData) track.getFrames().get(0);
				blendKeyframes(result, currFrame);
			}
		}
	}
	
	@Override
	public final void onTick() {
		// check for end of sequence
		if (progress >= 1f) {
			switch (mode) {
				case -4:

					prevFrame = currFrame;
					progress = 1f;
					stopped = true;
					break;
				case -3: // bounce back
					mode = -1;
					if (duration <= 0) {
						progress = 1f;
					}
					else {
						// Overshoot is rescaled to the new duration; length 10, progress 1.2 and
						// duration 40 give 0.05.
						progress = length * (progress - 1f) / duration;
					}
					if (progress >= 1f) {
						progress = 1f;
						stopped = true;
					}
					else {
						length = duration;
						segmentEnd = 0; // effectively a new start frame
					}
					break;
				case -2:
					mode = 0;
					length = duration > 0 ? duration : 1; // avoid divide by zero later on
					if (track.delay != 0f) {
						time = length * (1f - track.delay);
						progress += time / length;
					}
					progress = progress % 1;					
					break;
				case -1:
					// Play the last frame only once.
					progress = 1f;
					stopped = true;
					break;
				default: // normal looping,

					// Mode counts completed loops; progress 2.3 from mode 0 gives mode 2 and
					// progress 0.3.
					mode = (int)(mode + progress);
					progress = progress % 1;
					segmentEnd = 0; // effectively a new start frame
					segmentLength = 0;
					frame = 0;
					break;
			}
		} 
		else if (mode < -1) {
			// ease out the lead-in
			progress = FloatMath.sin(MathUtils.HALF_PI * progress);
		}
		
		if (mode >= -1) {
			progress = computeProgress(progress, true);
		}
		
		if (curveType != -2) { // it is tweening. do tween transform
			computeTransform(progress, null);
		}
		else { // else, we use original 
			if (prevFrame != null) {
				computeTransform(0f, null);
			}
		}
		// Cleared every tick, so prevFrame is non-null only in the tick a new keyframe was
		// entered.
		if (prevFrame != null) {
			prevFrame = null;

		}
		
	}
}
