package app.armature.data;

import java.util.ArrayList;

public final class Skin {
    public float alpha = 1.0f;
    public String name;
    public int order;
    ArrayList parts = new ArrayList();
    public float rotation = 0.0f;

    /**
     * Returns the live list, so changes made by callers affect this skin.
     */
    public final ArrayList getParts() {
        return this.parts;
    }

    public final void addPart(Part part) {
        this.parts.add(part);
    }

    /**
     * Copies only name, order, alpha and rotation; this skin's part list is left unchanged.
     */
    public final void copyFrom(Skin other) {
        this.name = other.name;
        this.order = other.order;
        this.alpha = other.alpha;
        this.rotation = other.rotation;
    }
}
