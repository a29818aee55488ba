package anim.skeleton;

import app.armature.data.Animation;
import app.armature.data.Clip;
import app.armature.data.Event;
import app.armature.data.Keyframe;
import app.armature.data.Node;
import app.armature.data.Part;
import app.armature.data.SkeletonData;
import app.armature.data.Skin;
import app.armature.data.Timeline;
import app.armature.data.Transform;
import app.armature.math.TransformUtil;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ArmatureXmlParser {

	/** parsed skeletons, cached by XML resource id */
	private static HashMap skeletonCache = new HashMap();
	
	/** transformation used temporarily */
	private static Transform scratchA = new Transform();
	private static Transform scratchB = new Transform();
		
	/**
	 * Each resource is parsed once; later calls return the cached Skeleton, so all callers share
	 * one instance. Gdx.app must be an Activity for the cast to succeed.
	 */
	public static SkeletonData loadSkeleton(int resId) {
		SkeletonData skeleton = (SkeletonData) skeletonCache.get(resId);
		if (skeleton == null) {
			XmlResourceParser xml = ((Activity)Gdx.app).getResources().getXml(resId);
			try {
				skeleton = parseSkeleton(xml);
			} finally {
				xml.close();
			}
			skeletonCache.put(resId, skeleton);
		}
		return skeleton;
	}

	
	private static void skipElement(XmlPullParser xml) throws IOException, XmlPullParserException {
		final int outerDepth = xml.getDepth();
		int type;
		// Nested end tags sit deeper than outerDepth, so only the end tag of the element being
		// skipped stops the loop.
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > outerDepth) {
			if (type == XmlPullParser.END_DOCUMENT)
				break;
		}
	}
	
	
	/**
	 * Appends every "f" under the current bone in document order, which is also playback order.
	 * The x, y, kX, kY, cX and cY attributes are required because parseFloat rejects a missing
	 * value.
	 */
	private static void readFrames(XmlPullParser xml, AttributeSet set, Skin skin, int endDepth) 
			throws IOException, XmlPullParserException {
		
		int type;
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > endDepth) {
			if (type == XmlPullParser.END_DOCUMENT)
				break;
			if (type != XmlPullParser.START_TAG)
				continue;
			if (xml.getName().equals("f")) {
				Part sprite = new Part();
				String val;
				sprite.x = Float.parseFloat(set.getAttributeValue(null, "x"));
				sprite.y = Float.parseFloat(set.getAttributeValue(null, "y"));
				// Degrees to radians; 90 becomes about 1.5708.
				sprite.skewX = Float.parseFloat(set.getAttributeValue(null, "kX")) * MathUtils.degreesToRadians;
				sprite.skewY = Float.parseFloat(set.getAttributeValue(null, "kY")) * MathUtils.degreesToRadians;
				sprite.zOrder = set.getAttributeIntValue(null, "z", 0);
				sprite.duration = set.getAttributeIntValue(null, "dr", 0);
				val = set.getAttributeValue(null, "twE");
				if (val != null) {
					// A value ending in "NaN" becomes -2, which BoneAnimationPlayer reads as no
					// tween. Other values are truncated toward zero, so "1.7" gives 1 and "-0.5"
					// gives 0.
					if (val.endsWith("NaN")) {
						sprite.tweenEasing = -2;
					}
					else {
						sprite.tweenEasing = (int)Float.parseFloat(val);
					}
					
				}
				sprite.turns = set.getAttributeIntValue(null, "twR", 0);				
				sprite.displayIndex = set.getAttributeIntValue(null, "dI", 0);				
				sprite.movement = set.getAttributeValue(null, "mov");
				sprite.event = set.getAttributeValue(null, "evt");
				sprite.scaleX = Float.parseFloat(set.getAttributeValue(null, "cX"));
				sprite.scaleY = Float.parseFloat(set.getAttributeValue(null, "cY"));
				skin.addPart(sprite);
			}
		}
	}
	
	/**
	 * Each "animation" becomes a Node and each of its "mov" children a clip. The armature timeline
	 * with the same name is looked up here, so "armatures" must come before "animations" in the
	 * document.
	 */
	private static void readAnimations(XmlPullParser xml, AttributeSet set, SkeletonData skeleton, int endDepth)
			throws IOException, XmlPullParserException {
		int type;
		int type2;
		
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > endDepth) {
			if (type == XmlPullParser.END_DOCUMENT)
				break;
			if (type != XmlPullParser.START_TAG)
				continue;
			if (xml.getName().equals("animation")) {
				Node node = new Node(set.getAttributeValue(null, "name"));
				Timeline track = skeleton.findTimeline(node.name);
				int bnDepth = xml.getDepth();
				while ((type2 = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > bnDepth) {
					if (type2 == XmlPullParser.END_DOCUMENT)
						break;
					if (type2 != XmlPullParser.START_TAG)
						continue;
					if (xml.getName().equals("mov")) {
						String val;
						Animation animationClip = new Animation();

						animationClip.label = set.getAttributeValue(null, "name");
						animationClip.duration = set.getAttributeIntValue(null, "dr", 0);
						animationClip.durationTo = set.getAttributeIntValue(null, "to", 0);
						animationClip.durationTween = set.getAttributeIntValue(null, "drTW", 0);
						animationClip.loop = set.getAttributeIntValue(null, "lp", 0) == 1;
						val = set.getAttributeValue(null, "twE");
						if (val != null) {
							if (val.endsWith("NaN")) {
								animationClip.tweenEasing = -2;
							}
							else {
								animationClip.tweenEasing = (int)Float.parseFloat(val);
							}
						}
						
						int floorDepth = xml.getDepth();
						ArrayList listFloorNode = new ArrayList();
						while ((type2 = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > floorDepth) {
							if (type2 == XmlPullParser.END_DOCUMENT)
								break;
							if (type2 != XmlPullParser.START_TAG)
								continue;
							if (xml.getName().equals("b")) {
								Skin fNode = new Skin();

								fNode.name = set.getAttributeValue(null, "name");
								val = set.getAttributeValue(null, "sc");
								if (val != null) {
									fNode.scale = Float.parseFloat(val);
								}
								val = set.getAttributeValue(null, "dl");
								if (val != null) {
									fNode.delay = Float.parseFloat(val);
									// Normalizes to the range (-1, 0]. Java's % keeps the
									// dividend's sign, so 0.25 gives -0.75, 1.25 gives -0.75, and
									// -0.3 stays -0.3.
									fNode.delay %= 1.0f;
									if (fNode.delay > 0.0f) {
										fNode.delay -= 1.0f;
									}
								}								
								
								// readFrames stops at this "b" element's end tag, so this loop
								// continues with the next sibling.
								readFrames(xml, set, fNode, xml.getDepth());
								listFloorNode.add(fNode);
							}
						}
						// localize every bone's frames against its bone keyframe and parent
						ArrayList list;
						Keyframe transformKey; // rest keyframe of the bone
						for (int i = 0; i < listFloorNode.size(); i++) {
							Skin localNode = new Skin();
							int sumFrames = 0;
							Skin floorNodeCopy2 = (Skin)listFloorNode.get(i);//with parent
							System.out.println("SkeletonFactoryParse" + track + " " + floorNodeCopy2.name);
							// Every "b" in a "mov" needs a bone of the same name in the armature.
							transformKey = track.findKeyframe(floorNodeCopy2.name); //keyframe
							Skin parentNode = null;
							if (transformKey.parentName != null) {
								// find the parent bone's frames
								for (int j = 0; j < listFloorNode.size(); j++) {
									Skin candidate = (Skin)listFloorNode.get(j);
									if (candidate.name.compareTo(transformKey.parentName) == 0) {
										parentNode = candidate;
										break;
									}
								}
								if (parentNode == null) {
									// The parent has no frames in this movement, so it holds
									// its rest keyframe throughout.
									parentNode = new Skin();
									Part rest = new Part();
									rest.copyFrom(track.findKeyframe(transformKey.parentName));
									parentNode.addPart(rest);
								}
								
								//with parent
								list = floorNodeCopy2.getParts();
								
								ArrayList childList = parentNode.getParts();
								int parentFrameCount = childList.size(); //length of the parent
								int cstart = 0;
								int cend = 0;
								int indexParent = 0;
								
								//transform all animation parts
								localNode.copyFrom(floorNodeCopy2);
								Part parentPart = null;
								// Child frames are walked in time order, and sumFrames is the
								// start time of frame j. The parent cursor advances until the
								// parent segment [cstart, cstart+cend) covers that time. For
								// example, with parent durations 3 and 2, a child frame starting
								// at 4 uses parent frame 1 (covering 3..5). Once the parent frames
								// run out, the last one keeps being used.
								for (int j = 0; j < list.size (); j++) {
									// advance to the parent frame covering the current time
									while (
										indexParent < parentFrameCount && (
										parentPart == null || !(
										sumFrames >= cstart && sumFrames < cstart + cend))) {
										parentPart = (Part) childList.get(indexParent);
										cstart = cstart + cend;
										cend = parentPart.duration;  //duration
										indexParent++;
									}
									
									Part floorPart = (Part) list.get(j); // from child list
									scratchA.setPosition(floorPart.x, floorPart.y);
									scratchA.setSkew(floorPart.skewX, floorPart.skewY);
									scratchA.setScale(1.0f, 1.0f);
									scratchB.setPosition(parentPart.x, parentPart.y);
									scratchB.setSkew(parentPart.skewX, parentPart.skewY);
									scratchB.setScale(1.0f, 1.0f);
									// localize the child frame against the parent frame
									TransformUtil.localizeTransform(scratchA, scratchB);
									
									Part part = new Part();
									part.copyFrom(floorPart);
									// The bone's rest keyframe is subtracted, so parts store
									// offsets from the rest pose. Scale is kept as parsed.
									part.x = scratchA.x - transformKey.x;
									part.y = scratchA.y - transformKey.y;
									part.skewX = scratchA.skewX - transformKey.skewX;
									part.skewY = scratchA.skewY - transformKey.skewY;
									localNode.addPart(part);
									sumFrames = floorPart.duration + sumFrames;
								}
								
								// Total duration of this bone's frames; durations 3, 2, 4 give 9.
								// BoneAnimationPlayer uses it as the frame span of the whole clip.
								localNode.duration = sumFrames;
								animationClip.addSkin(localNode);
							}	
							else {
								// A bone without a parent only gets its rest keyframe subtracted.
								localNode = new Skin();
								localNode.copyFrom(floorNodeCopy2);
								localNode.duration = 0;
								list = floorNodeCopy2.getParts();
								for (int j = 0; j < list.size(); j++) {
									Part floorPart = (Part) list.get(j);
									Part floorPart2 = new Part();
									floorPart2.copyFrom(floorPart);
									floorPart2.x = floorPart2.x - transformKey.x;
									floorPart2.y = floorPart2.y - transformKey.y;
									floorPart2.skewX = floorPart2.skewX - transformKey.skewX;
									floorPart2.skewY = floorPart2.skewY - transformKey.skewY;
									localNode.duration = floorPart.duration + localNode.duration;
									localNode.addPart(floorPart2);
								}
								animationClip.addSkin(localNode);
							}
						}
						
						// The localized skins hold new Part objects, so the source lists can be
						// emptied.
						for (int i = 0; i < listFloorNode.size(); i++) {
							((Skin)listFloorNode.get(i)).getParts().clear();
						}
						listFloorNode.clear();
						node.children.add(animationClip);
					}
				}
				skeleton.addNode(node);
			}
		}
	}
	
	private static SkeletonData parseSkeleton(XmlPullParser xml) {
		int type;
		AttributeSet set = Xml.asAttributeSet(xml);
		try {
		        // Look for the root node.  
			do {
        			type = xml.next();
			} while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
		        if (type != XmlPullParser.START_TAG) {
		            throw new InflateException(xml.getPositionDescription() + " : No start tag found!"); 
		        }

			SkeletonData skeleton = new SkeletonData();
			
			int outerDepth = xml.getDepth();
			while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > outerDepth) {
			    	if (type == XmlPullParser.END_DOCUMENT)
			    		break;
			    	
			    	if (type != XmlPullParser.START_TAG) 
			    		continue;
			    		
			    	String name = xml.getName();	
			    	// Known root children go to their readers. Any other element is skipped whole
			    	// so its children are not misread.
			    	if (name.equals("armatures")) {
			    		readArmatures(xml, set, skeleton, xml.getDepth());
			    	}
			    	else if (name.equals("animations")) {
			    		readAnimations(xml, set, skeleton, xml.getDepth());
			    	}
			    	else if (name.equals("TextureAtlas")) {
			    		readTextureAtlas(xml, set, skeleton, xml.getDepth());
			    	}
			    	else {
			    		skipElement(xml);
			    	}
			}

			return skeleton;
		} catch (XmlPullParserException e) {
			// Parser errors surface as InflateException with the original exception kept as the
			// cause.
			InflateException ex = new InflateException(e.getMessage());
			ex.initCause(e);
			throw ex;
		} catch (IOException e) {
			InflateException ex = new InflateException(xml.getPositionDescription());
			ex.initCause(e);
			throw ex;
		}
	}
	
	/**
	 * Each "armature" becomes a Timeline. Its bones are collected first and converted afterwards,
	 * so a parent may appear after its child.
	 */
	private static void readArmatures(XmlPullParser xml, AttributeSet set, SkeletonData skeleton, int endDepth)
			throws IOException, XmlPullParserException {
		int type;
		int type2;
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > endDepth) {
 			if (type == XmlPullParser.END_DOCUMENT)
 				break;
			if (type != XmlPullParser.START_TAG)
				continue;
			if (xml.getName().equals("armature")) {
				Timeline track = new Timeline(set.getAttributeValue(null, "name"));
				int bnDepth = xml.getDepth();
				Keyframe transformKey;
				ArrayList listTransformKey = new ArrayList();
				while ((type2 = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > bnDepth) {
					if (type2 == XmlPullParser.END_DOCUMENT)
						break;
					if (type2 != XmlPullParser.START_TAG)
						continue;  
					if (xml.getName().equals("b")) {
						transformKey = new Keyframe();
						transformKey.name = set.getAttributeValue(null, "name");
						transformKey.parentName = set.getAttributeValue(null, "parent");
						String x = set.getAttributeValue(null, "x");
						String y = set.getAttributeValue(null, "y");
						String kX = set.getAttributeValue(null, "kX");
						String kY = set.getAttributeValue(null, "kY");
						String cX = set.getAttributeValue(null, "cX");
						String cY = set.getAttributeValue(null, "cY");
						transformKey.setPosition(Float.parseFloat(x),Float.parseFloat(y));
						// Degrees to radians, matching the frames.
						transformKey.setSkew(MathUtils.degreesToRadians * Float.parseFloat(kX), MathUtils.degreesToRadians * Float.parseFloat(kY));
						transformKey.setScale(Float.parseFloat(cX),Float.parseFloat(cY));
						
						int floorDepth = xml.getDepth();
						while ((type2 = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > floorDepth) {
							if (type2 == XmlPullParser.END_DOCUMENT)
								break;
							if (type2 != XmlPullParser.START_TAG)
								continue;  
							if (xml.getName().equals("d")) {
								Object childNode;
								String name2 = set.getAttributeValue(null, "name");
								boolean armature = set.getAttributeIntValue(null, "isArmature", 0) != 0;
								childNode = new Clip(name2, armature);
								transformKey.displays.add(childNode);
							}
						}
						
						listTransformKey.add(transformKey);
					}
				}
				
				// convert bones with a parent into the parent's space
				for (int i = 0; i < listTransformKey.size(); i++) {
					String cName;
					Keyframe parentTransformKey;
					transformKey = (Keyframe)listTransformKey.get(i);
					if (transformKey.parentName != null) {
						cName = transformKey.parentName;
						//find the parent; stays null when missing
						parentTransformKey = null;
						for (int j = 0; j < listTransformKey.size(); j++) {
							Keyframe candidate = (Keyframe)listTransformKey.get(j);
							if (candidate.name.equals(cName)) {
								parentTransformKey = candidate;
								break;
							}
						}
					
						scratchA.setPosition(transformKey.x, transformKey.y);
						scratchA.setSkew(transformKey.skewX, transformKey.skewY);
						scratchA.setScale(1.0f, 1.0f);
						scratchB.setPosition(parentTransformKey.x, parentTransformKey.y);
						scratchB.setSkew(parentTransformKey.skewX, parentTransformKey.skewY);
						scratchB.setScale(1.0f, 1.0f);
						// localize the bone against its parent
						TransformUtil.localizeTransform(scratchA, scratchB);
						
						// The parsed Keyframe is replaced rather than edited, so listTransformKey
						// keeps the file values. Every child is therefore localized against its
						// parent's values as read, whatever order the bones appear in.
						Keyframe keyframe = new Keyframe();
						keyframe.name = transformKey.name;
						keyframe.parentName = transformKey.parentName;
						keyframe.x = scratchA.x;
						keyframe.y = scratchA.y;
						keyframe.skewX = scratchA.skewX;
						keyframe.skewY = scratchA.skewY;
						keyframe.scaleX = transformKey.scaleX;
						keyframe.scaleY = transformKey.scaleY;
						keyframe.zOrder = transformKey.zOrder;
						keyframe.displays = transformKey.displays;
						track.addKeyframe(keyframe);
					}
					else {
						track.addKeyframe(transformKey);
					}
				}
				skeleton.addTimeline(track);
				listTransformKey.clear();
			}
		}
	}
	
	private static void readTextureAtlas(XmlPullParser xml, AttributeSet set, SkeletonData skeleton, int endDepth)
			throws IOException, XmlPullParserException {
		int type;
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > endDepth) {
 			if (type == XmlPullParser.END_DOCUMENT)
 				break;
			if (type != XmlPullParser.START_TAG)
				continue;
			// The pX and pY attributes are required; width and height default to 0.
			if (xml.getName().equals("SubTexture")) {
				Event event = new Event();
				event.name = set.getAttributeValue(null, "name");
				String pX = set.getAttributeValue(null, "pX");
				event.pivotX = Float.parseFloat(pX);
				String pY = set.getAttributeValue(null, "pY");
				event.pivotY = Float.parseFloat(pY);
				event.width = set.getAttributeIntValue(null, "width", 0);
				event.height = set.getAttributeIntValue(null, "height", 0);
				skeleton.addEvent(event);
			}
		}
	}
}
