/*
 * Holds mutable scene settings for the model view: camera angles and distance, physics toggles,
 * background and floor image names, and motion indices grouped as one base motion, a list of idle
 * motions and a tag-keyed map of related motions. Fields start at their declared defaults and
 * change only through the setters, the adders and clearBaseMotion. Getters return the live list
 * and map, so a caller that edits them changes this config directly.
 */
package ltd.finelink.mmd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MMDConfig {
    private float cameraYaw = 0.0f;
    private float cameraPitch = 0.0f;
    private float cameraDistance = 100.0f;
    private boolean hairPhysics = true;
    private boolean skirtPhysics = true;
    private boolean accPhysics = true;
    private String background = "back.png";
    private String floor = "floor.png";
    /**
     * LinkedHashMap keeps tags in insertion order; putting an existing tag replaces its index
     * without moving it. This holds until setRelateMotion swaps in a different map.
     */
    private Map<String,Integer> relateMotion = new LinkedHashMap<>();
    private int baseMotion = -1;// -1 means no base motion
    private List<Integer> idleMotion = new ArrayList<>();


    public List<Integer> getIdleMotion() {
        return idleMotion;
    }

    public void setIdleMotion(List<Integer> idleMotion) {
        this.idleMotion = idleMotion;
    }

    public int getBaseMotion() {
        return baseMotion;
    }

    /**
     * Restores the -1 marker that a fresh config starts with.
     */
    public void clearBaseMotion() {
        baseMotion = -1;
    }

    public void setBaseMotion(int baseMotion) {
        this.baseMotion = baseMotion;
    }

    /**
     * Null or empty input is ignored; otherwise entries are merged in, and an incoming index
     * overwrites any existing one for the same tag.
     */
    public void addRelateMotion(Map<String,Integer> motions) {
        if (motions != null && !motions.isEmpty())
            relateMotion.putAll(motions);
    }

    public void addRelateMotion(String tag,int index) {
        relateMotion.put(tag,index);
    }

    public Map<String, Integer> getRelateMotion() {
        return relateMotion;
    }

    /**
     * Stores the caller's map itself, so later changes through either reference are shared; after
     * setting null, both add methods throw NullPointerException.
     */
    public void setRelateMotion(Map<String, Integer> relateMotion) {
        this.relateMotion = relateMotion;
    }

    public float getCameraYaw() {
        return cameraYaw;
    }

    public void setCameraYaw(float cameraYaw) {
        this.cameraYaw = cameraYaw;
    }

    public float getCameraPitch() {
        return cameraPitch;
    }

    public void setCameraPitch(float cameraPitch) {
        this.cameraPitch = cameraPitch;
    }

    public float getCameraDistance() {
        return cameraDistance;
    }

    public void setCameraDistance(float cameraDistance) {
        this.cameraDistance = cameraDistance;
    }

    public boolean isHairPhysics() {
        return hairPhysics;
    }

    public void setHairPhysics(boolean hairPhysics) {
        this.hairPhysics = hairPhysics;
    }

    public boolean isSkirtPhysics() {
        return skirtPhysics;
    }

    public void setSkirtPhysics(boolean skirtPhysics) {
        this.skirtPhysics = skirtPhysics;
    }

    public boolean isAccPhysics() {
        return accPhysics;
    }

    public void setAccPhysics(boolean accPhysics) {
        this.accPhysics = accPhysics;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
