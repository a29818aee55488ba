package app.armature.data;

/**
 * Plain record; createClip hands the whole event list to each skeleton.
 */
public final class Event {
    public float balance;
    public int frame;
    public String name;
    public int priority;
    public float volume;
}
