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
	protected int tweenEasing;
	protected int duration;
	protected int totalFrames;
	protected int mode;
	protected boolean paused;
	
	public FrameTimer()
	{
		this.speed = 1.0f;
		this.stopped = true;
		this.paused = false;
		this.time = 0;
	}
	
	public final void update()
	{
		if (this.stopped || this.paused) return;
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
	
	public void start(Object data, int durationTo, int durationTween, boolean loop, int tweenEasing)
	{
		this.stopped = false;
		this.paused = false;
		this.time = 0;
		// Callers pass the lead-in length ("to") second and the tween easing ("twE") last:
		// the first phase lasts durationTo frames, and BoneAnimationPlayer reads tweenEasing as the easing.
		this.length = durationTo;
		this.tweenEasing = tweenEasing;
	}
}
