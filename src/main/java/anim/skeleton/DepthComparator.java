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
		// Orders bones by ascending pose.zOrder.
		return ((SpriteNode) a).pose.zOrder > ((SpriteNode) b).pose.zOrder ? 1 : -1;
	}
}
