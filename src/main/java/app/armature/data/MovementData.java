/*
 * Holds one movement's playback settings, which default to duration 1 and zero easing and timings,
 * plus its per-bone tracks in an untyped list.
 */
package app.armature.data;

import java.util.ArrayList;

public final class MovementData {
    public boolean loop;
    public ArrayList tracks = new ArrayList();
    public String label;
    public int tweenEasing = 0;
    public int duration = 1;
    public int durationTo = 0;
    public int durationTween = 0;

    /**
     * Tracks are added in call order.
     */
    public final void addTrack(MovementBoneData track) {
        this.tracks.add(track);
    }
}
