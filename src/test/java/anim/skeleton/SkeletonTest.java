/*
 * Checks two points of the armature code. A bone that has frames in a movement whose parent bone
 * has none is placed against the parent's rest pose. Two fresh SpriteNodes compare as equal in
 * depth.
 */
package anim.skeleton;

import static org.junit.Assert.assertEquals;

import android.util.Xml;
import app.armature.data.SkeletonData;
import java.io.StringReader;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class SkeletonTest {
	@Test
	public void aMovementWithoutItsParentBonesFramesHoldsTheParentAtRest() throws Exception {
		XmlPullParser xml = Xml.newPullParser();
		xml.setInput(new StringReader("<skeleton><armatures><armature name=\"hero\">"
				+ "<b name=\"body\" x=\"10\" y=\"20\" kX=\"0\" kY=\"0\" cX=\"1\" cY=\"1\"/>"
				+ "<b name=\"arm\" parent=\"body\" x=\"15\" y=\"25\" kX=\"0\" kY=\"0\" cX=\"1\" cY=\"1\"/>"
				+ "</armature></armatures><animations><animation name=\"hero\">"
				+ "<mov name=\"walk\" dr=\"1\" to=\"0\" drTW=\"1\" lp=\"1\" twE=\"NaN\"><b name=\"arm\">"
				+ "<f x=\"18\" y=\"25\" kX=\"0\" kY=\"0\" cX=\"1\" cY=\"1\" dr=\"1\"/>"
				+ "</b></mov></animation></animations></skeleton>"));
		// parseSkeleton is not public, so it is reached by reflection. It is invoked with a null
		// receiver, which works only because it is static.
		Method parse = ArmatureXmlParser.class.getDeclaredMethod("parseSkeleton", XmlPullParser.class);
		parse.setAccessible(true);
		// The arm's only frame sets x to 18 against its rest x of 15. The body has no frames in
		// walk, so the expected 3 holds only while the body stays at rest.
		Skeleton skeleton = ((SkeletonData) parse.invoke(null, xml)).createSkeleton("hero");
		skeleton.timer.start("walk", -1, -1, true, -2);
		skeleton.update();
		SpriteNode arm = (SpriteNode) skeleton.getBones().get(1);
		// 3 to the right of its rest place against the body at rest
		assertEquals(3f, arm.controller.result.x, 0.001f);
	}

	@Test
	public void bonesOfEqualDepthCompareEqual() {
		SpriteNode a = new SpriteNode(), b = new SpriteNode();
		// The comparator is built with null, so comparing two default nodes must not fail on that
		// argument.
		assertEquals(0, new DepthComparator(null).compare(a, b));
	}
}
