package app.armature.data;

import java.util.ArrayList;

public final class Animation {
    public boolean enabled;
    public ArrayList tracks = new ArrayList();
    public String label;
    public int priority = 0;
    public int weight = 1;
    public int startFrame = 0;
    public int endFrame = 0;

    /**
     * Skins are added to tracks in call order.
     */
    public final void addSkin(Skin skin) {
        this.tracks.add(skin);
    }
}
