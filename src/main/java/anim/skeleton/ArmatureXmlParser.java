package anim.skeleton;

import app.armature.data.AnimationData;
import app.armature.data.ArmatureData;
import app.armature.data.BoneData;
import app.armature.data.DisplayData;
import app.armature.data.FrameData;
import app.armature.data.MovementBoneData;
import app.armature.data.MovementData;
import app.armature.data.SkeletonData;
import app.armature.data.SubTextureData;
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
	 * Each resource is parsed once; later calls return the cached SkeletonData, so all callers share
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
	private static void readFrames(XmlPullParser xml, AttributeSet set, MovementBoneData boneTrack, int endDepth) 
			throws IOException, XmlPullParserException {
		
		int type;
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > endDepth) {
			if (type == XmlPullParser.END_DOCUMENT)
				break;
			if (type != XmlPullParser.START_TAG)
				continue;
			if (xml.getName().equals("f")) {
				FrameData frame = new FrameData();
				String val;
				frame.x = Float.parseFloat(set.getAttributeValue(null, "x"));
				frame.y = Float.parseFloat(set.getAttributeValue(null, "y"));
				// Degrees to radians; 90 becomes about 1.5708.
				frame.skewX = Float.parseFloat(set.getAttributeValue(null, "kX")) * MathUtils.degreesToRadians;
				frame.skewY = Float.parseFloat(set.getAttributeValue(null, "kY")) * MathUtils.degreesToRadians;
				frame.zOrder = set.getAttributeIntValue(null, "z", 0);
				frame.duration = set.getAttributeIntValue(null, "dr", 0);
				val = set.getAttributeValue(null, "twE");
				if (val != null) {
					// A value ending in "NaN" becomes -2, which BoneAnimationPlayer reads as no
					// tween. Other values are truncated toward zero, so "1.7" gives 1 and "-0.5"
					// gives 0.
					if (val.endsWith("NaN")) {
						frame.tweenEasing = -2;
					}
					else {
						frame.tweenEasing = (int)Float.parseFloat(val);
					}
					
				}
				frame.turns = set.getAttributeIntValue(null, "twR", 0);				
				frame.displayIndex = set.getAttributeIntValue(null, "dI", 0);				
				frame.movement = set.getAttributeValue(null, "mov");
				frame.event = set.getAttributeValue(null, "evt");
				frame.scaleX = Float.parseFloat(set.getAttributeValue(null, "cX"));
				frame.scaleY = Float.parseFloat(set.getAttributeValue(null, "cY"));
				boneTrack.addFrame(frame);
			}
		}
	}
	
	/**
	 * Each "animation" becomes an AnimationData and each of its "mov" children a MovementData. The armature
	 * with the same name is looked up here, so "armatures" must come before "animations" in the
	 * document.
	 */
	private static void readAnimations(XmlPullParser xml, AttributeSet set, SkeletonData skeleton, int endDepth)
			throws IOException, XmlPullParserException {
		int type;
		int childType;
		
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > endDepth) {
			if (type == XmlPullParser.END_DOCUMENT)
				break;
			if (type != XmlPullParser.START_TAG)
				continue;
			if (xml.getName().equals("animation")) {
				AnimationData animation = new AnimationData(set.getAttributeValue(null, "name"));
				ArmatureData armature = skeleton.findArmature(animation.name);
				int animationDepth = xml.getDepth();
				while ((childType = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > animationDepth) {
					if (childType == XmlPullParser.END_DOCUMENT)
						break;
					if (childType != XmlPullParser.START_TAG)
						continue;
					if (xml.getName().equals("mov")) {
						String val;
						MovementData movement = new MovementData();

						movement.label = set.getAttributeValue(null, "name");
						movement.duration = set.getAttributeIntValue(null, "dr", 0);
						movement.durationTo = set.getAttributeIntValue(null, "to", 0);
						movement.durationTween = set.getAttributeIntValue(null, "drTW", 0);
						movement.loop = set.getAttributeIntValue(null, "lp", 0) == 1;
						val = set.getAttributeValue(null, "twE");
						if (val != null) {
							if (val.endsWith("NaN")) {
								movement.tweenEasing = -2;
							}
							else {
								movement.tweenEasing = (int)Float.parseFloat(val);
							}
						}
						
						int movementDepth = xml.getDepth();
						ArrayList boneTracks = new ArrayList();
						while ((childType = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > movementDepth) {
							if (childType == XmlPullParser.END_DOCUMENT)
								break;
							if (childType != XmlPullParser.START_TAG)
								continue;
							if (xml.getName().equals("b")) {
								MovementBoneData boneTrack = new MovementBoneData();

								boneTrack.name = set.getAttributeValue(null, "name");
								val = set.getAttributeValue(null, "sc");
								if (val != null) {
									boneTrack.scale = Float.parseFloat(val);
								}
								val = set.getAttributeValue(null, "dl");
								if (val != null) {
									boneTrack.delay = Float.parseFloat(val);
									// Normalizes to the range (-1, 0]. Java's % keeps the
									// dividend's sign, so 0.25 gives -0.75, 1.25 gives -0.75, and
									// -0.3 stays -0.3.
									boneTrack.delay %= 1.0f;
									if (boneTrack.delay > 0.0f) {
										boneTrack.delay -= 1.0f;
									}
								}								
								
								// readFrames stops at this "b" element's end tag, so this loop
								// continues with the next sibling.
								readFrames(xml, set, boneTrack, xml.getDepth());
								boneTracks.add(boneTrack);
							}
						}
						// localize every bone's frames against its bone data and parent
						ArrayList frames;
						BoneData bone; // rest pose of the bone
						for (int i = 0; i < boneTracks.size(); i++) {
							MovementBoneData localTrack = new MovementBoneData();
							int sumFrames = 0;
							MovementBoneData boneTrack = (MovementBoneData)boneTracks.get(i);//with parent
							System.out.println("SkeletonFactoryParse" + armature + " " + boneTrack.name);
							// Every "b" in a "mov" needs a bone of the same name in the armature.
							bone = armature.findBone(boneTrack.name); //bone data
							MovementBoneData parentTrack = null;
							if (bone.parentName != null) {
								// find the parent bone's frames
								for (int j = 0; j < boneTracks.size(); j++) {
									MovementBoneData candidate = (MovementBoneData)boneTracks.get(j);
									if (candidate.name.compareTo(bone.parentName) == 0) {
										parentTrack = candidate;
										break;
									}
								}
								if (parentTrack == null) {
									// The parent has no frames in this movement, so it holds
									// its rest pose throughout.
									parentTrack = new MovementBoneData();
									FrameData rest = new FrameData();
									rest.copyFrom(armature.findBone(bone.parentName));
									parentTrack.addFrame(rest);
								}
								
								//with parent
								frames = boneTrack.getFrames();
								
								ArrayList parentFrames = parentTrack.getFrames();
								int parentFrameCount = parentFrames.size(); //length of the parent
								int parentStart = 0;
								int parentDuration = 0;
								int parentIndex = 0;
								
								//transform all the bone's frames
								localTrack.copyFrom(boneTrack);
								FrameData parentFrame = null;
								// Child frames are walked in time order, and sumFrames is the
								// start time of frame j. The parent cursor advances until the
								// parent segment [parentStart, parentStart+parentDuration) covers
								// that time. For example, with parent durations 3 and 2, a child
								// frame starting at 4 uses parent frame 1 (covering 3..5). Once the
								// parent frames run out, the last one keeps being used.
								for (int j = 0; j < frames.size (); j++) {
									// advance to the parent frame covering the current time
									while (
										parentIndex < parentFrameCount && (
										parentFrame == null || !(
										sumFrames >= parentStart && sumFrames < parentStart + parentDuration))) {
										parentFrame = (FrameData) parentFrames.get(parentIndex);
										parentStart = parentStart + parentDuration;
										parentDuration = parentFrame.duration;  //duration
										parentIndex++;
									}
									
									FrameData frame = (FrameData) frames.get(j); // from child frames
									scratchA.setPosition(frame.x, frame.y);
									scratchA.setSkew(frame.skewX, frame.skewY);
									scratchA.setScale(1.0f, 1.0f);
									scratchB.setPosition(parentFrame.x, parentFrame.y);
									scratchB.setSkew(parentFrame.skewX, parentFrame.skewY);
									scratchB.setScale(1.0f, 1.0f);
									// localize the child frame against the parent frame
									TransformUtil.localizeTransform(scratchA, scratchB);
									
									FrameData localFrame = new FrameData();
									localFrame.copyFrom(frame);
									// The bone's rest pose is subtracted, so frames store
									// offsets from the rest pose. Scale is kept as parsed.
									localFrame.x = scratchA.x - bone.x;
									localFrame.y = scratchA.y - bone.y;
									localFrame.skewX = scratchA.skewX - bone.skewX;
									localFrame.skewY = scratchA.skewY - bone.skewY;
									localTrack.addFrame(localFrame);
									sumFrames = frame.duration + sumFrames;
								}
								
								// Total duration of this bone's frames; durations 3, 2, 4 give 9.
								// BoneAnimationPlayer uses it as the frame span of the whole movement.
								localTrack.duration = sumFrames;
								movement.addTrack(localTrack);
							}	
							else {
								// A bone without a parent only gets its rest pose subtracted.
								localTrack = new MovementBoneData();
								localTrack.copyFrom(boneTrack);
								localTrack.duration = 0;
								frames = boneTrack.getFrames();
								for (int j = 0; j < frames.size(); j++) {
									FrameData frame = (FrameData) frames.get(j);
									FrameData localFrame = new FrameData();
									localFrame.copyFrom(frame);
									localFrame.x = localFrame.x - bone.x;
									localFrame.y = localFrame.y - bone.y;
									localFrame.skewX = localFrame.skewX - bone.skewX;
									localFrame.skewY = localFrame.skewY - bone.skewY;
									localTrack.duration = frame.duration + localTrack.duration;
									localTrack.addFrame(localFrame);
								}
								movement.addTrack(localTrack);
							}
						}
						
						// The localized tracks hold new FrameData objects, so the source lists can be
						// emptied.
						for (int i = 0; i < boneTracks.size(); i++) {
							((MovementBoneData)boneTracks.get(i)).getFrames().clear();
						}
						boneTracks.clear();
						animation.movements.add(movement);
					}
				}
				skeleton.addAnimation(animation);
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
	 * Each "armature" becomes an ArmatureData. Its bones are collected first and converted afterwards,
	 * so a parent may appear after its child.
	 */
	private static void readArmatures(XmlPullParser xml, AttributeSet set, SkeletonData skeleton, int endDepth)
			throws IOException, XmlPullParserException {
		int type;
		int childType;
		while ((type = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > endDepth) {
 			if (type == XmlPullParser.END_DOCUMENT)
 				break;
			if (type != XmlPullParser.START_TAG)
				continue;
			if (xml.getName().equals("armature")) {
				ArmatureData armature = new ArmatureData(set.getAttributeValue(null, "name"));
				int armatureDepth = xml.getDepth();
				BoneData bone;
				ArrayList bones = new ArrayList();
				while ((childType = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > armatureDepth) {
					if (childType == XmlPullParser.END_DOCUMENT)
						break;
					if (childType != XmlPullParser.START_TAG)
						continue;  
					if (xml.getName().equals("b")) {
						bone = new BoneData();
						bone.name = set.getAttributeValue(null, "name");
						bone.parentName = set.getAttributeValue(null, "parent");
						String x = set.getAttributeValue(null, "x");
						String y = set.getAttributeValue(null, "y");
						String kX = set.getAttributeValue(null, "kX");
						String kY = set.getAttributeValue(null, "kY");
						String cX = set.getAttributeValue(null, "cX");
						String cY = set.getAttributeValue(null, "cY");
						bone.setPosition(Float.parseFloat(x),Float.parseFloat(y));
						// Degrees to radians, matching the frames.
						bone.setSkew(MathUtils.degreesToRadians * Float.parseFloat(kX), MathUtils.degreesToRadians * Float.parseFloat(kY));
						bone.setScale(Float.parseFloat(cX),Float.parseFloat(cY));
						
						int boneDepth = xml.getDepth();
						while ((childType = xml.next()) != XmlPullParser.END_TAG || xml.getDepth() > boneDepth) {
							if (childType == XmlPullParser.END_DOCUMENT)
								break;
							if (childType != XmlPullParser.START_TAG)
								continue;  
							if (xml.getName().equals("d")) {
								String displayName = set.getAttributeValue(null, "name");
								boolean isArmature = set.getAttributeIntValue(null, "isArmature", 0) != 0;
								bone.displays.add(new DisplayData(displayName, isArmature));
							}
						}
						
						bones.add(bone);
					}
				}
				
				// convert bones with a parent into the parent's space
				for (int i = 0; i < bones.size(); i++) {
					BoneData parentBone;
					bone = (BoneData)bones.get(i);
					if (bone.parentName != null) {
						//find the parent; stays null when missing
						parentBone = null;
						for (int j = 0; j < bones.size(); j++) {
							BoneData candidate = (BoneData)bones.get(j);
							if (candidate.name.equals(bone.parentName)) {
								parentBone = candidate;
								break;
							}
						}
					
						scratchA.setPosition(bone.x, bone.y);
						scratchA.setSkew(bone.skewX, bone.skewY);
						scratchA.setScale(1.0f, 1.0f);
						scratchB.setPosition(parentBone.x, parentBone.y);
						scratchB.setSkew(parentBone.skewX, parentBone.skewY);
						scratchB.setScale(1.0f, 1.0f);
						// localize the bone against its parent
						TransformUtil.localizeTransform(scratchA, scratchB);
						
						// The parsed BoneData is replaced rather than edited, so the bones list
						// keeps the file values. Every child is therefore localized against its
						// parent's values as read, whatever order the bones appear in.
						BoneData localBone = new BoneData();
						localBone.name = bone.name;
						localBone.parentName = bone.parentName;
						localBone.x = scratchA.x;
						localBone.y = scratchA.y;
						localBone.skewX = scratchA.skewX;
						localBone.skewY = scratchA.skewY;
						localBone.scaleX = bone.scaleX;
						localBone.scaleY = bone.scaleY;
						localBone.zOrder = bone.zOrder;
						localBone.displays = bone.displays;
						armature.addBone(localBone);
					}
					else {
						armature.addBone(bone);
					}
				}
				skeleton.addArmature(armature);
				bones.clear();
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
				SubTextureData subTexture = new SubTextureData();
				subTexture.name = set.getAttributeValue(null, "name");
				subTexture.pivotX = Float.parseFloat(set.getAttributeValue(null, "pX"));
				subTexture.pivotY = Float.parseFloat(set.getAttributeValue(null, "pY"));
				subTexture.width = set.getAttributeIntValue(null, "width", 0);
				subTexture.height = set.getAttributeIntValue(null, "height", 0);
				skeleton.addSubTexture(subTexture);
			}
		}
	}
}
