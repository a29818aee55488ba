package anim.skeleton;

/**
 * Advances time by speed on each update. progress is time over length before wrapping.
 */
public class FrameTimer
{
	protected float time;
	protected int length;
	protected float speed;
	protected int frame;
	protected float progress;
	protected boolean stopped;
	protected int endFrame;
	protected int duration;
	protected int repeatCount;
	protected int mode;
	protected boolean looping;
	
	public FrameTimer()
	{
		this.speed = 1.0f;
		this.stopped = true;
		this.looping = false;
		this.time = 0;
	}
	
	public final void update()
	{
		if (this.stopped || this.looping) return;
		// A length of 0 or less becomes 1, so the modulo always has a positive divisor. With
		// length 4, time 3 and speed 2, progress is 1.25 and time becomes 1.
		if (this.length <= 0) { this.length = 1; this.time = 1.0f; }
		this.time += speed;
		this.progress = this.time / this.length;
		this.time = this.time % this.length;	
		onTick();
	}

	protected void onTick() { }

	public void setSpeed(float value)
	{
		this.speed = value;
	}
	
	public void start(Object label, int startFrame, int endFrame, boolean loop, int duration)
	{
		this.stopped = false;
		this.looping = false;
		this.time = 0;
		// Callers pass the lead-in length ("to") second and the tween easing ("twE") last:
		// the first phase lasts that many frames, and BoneAnimationPlayer reads endFrame as the easing.
		this.length = startFrame;
		this.endFrame = duration;
	}
}
