package anim.skeleton;

import java.util.Comparator;

public final class DepthComparator implements Comparator
{
	final Skeleton owner;
	public DepthComparator(Skeleton owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final int compare(Object a, Object b)
	{
		// Orders bones by ascending pose.zOrder; equal depths compare as equal.
		int za = ((SpriteNode) a).pose.zOrder, zb = ((SpriteNode) b).pose.zOrder;
		return za > zb ? 1 : (za < zb ? -1 : 0);
	}
}
