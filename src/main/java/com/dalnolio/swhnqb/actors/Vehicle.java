/*
 * Builds and runs a player vehicle as a scene2d actor backed by Box2D bodies in the shared
 * GameScreen.world. reset() removes the previous model's joints and bodies, calls loadCar() to
 * load the model for GameState.vehicle and the driver, then applies upgrade curves to joints,
 * fixtures and the static speed values. accelerate() and applyBrake() use those statics to spin
 * the wheels, or to rotate the chassis when grounded. Each frame, act() reads
 * GameContactListener.contactCount to time ground and air phases, sets world gravity, counts flips
 * and landings, and runs a crash that requestCrash() queued. draw() places atlas sprites from body
 * transforms, and act() and draw() rely on fields that only loadCar() assigns.
 */
package com.dalnolio.swhnqb.actors;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.PartIds;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.VehicleTunings;
import com.dalnolio.swhnqb.menu.GameEvent;
import com.dalnolio.swhnqb.menu.GameScreen;
import com.dalnolio.swhnqb.menu.GameStage;
import com.galreria.mission.ui.AchievementManager;
import com.audio.sound.SoundManager;
import org.alralor.PhysicsModel;
import org.alralor.PhysicsException;

/**
 * Most tuning values are static, so every Vehicle instance shares them and keeps whatever the last
 * reset() wrote.
 */
public final class Vehicle extends Actor {

    /**
     * One entry per vehicle ordinal, in chassis-sprite pixels: x counts from the left edge and y
     * from the top edge to the flame sprite's corner, as loadCar() converts them to a center
     * offset.
     */
    private static final Vector2[] flameOffsets = new Vector2[] {
        new Vector2(6, 9), new Vector2(145, 41), new Vector2(21, 26),
        new Vector2(8, 12), new Vector2(2, 32), new Vector2(17, 7),
        new Vector2(39, 81)
    };

    /**
     * Landing state read in act(); the perfect-landing test passes only when both wheel times are
     * within 50 of each other, so the starting pair 0 and 10000 never passes.
     */
    static boolean chassisTouched = false;
    static boolean landingPending = false;
    static long frontWheelLandTime = 0L;
    static long rearWheelLandTime = 10000L;

    /**
     * Wheel speed limit used by accelerate() and applyBrake(); reset() replaces the 60 default
     * with the vehicle's engine curve value.
     */
    private static float maxSpeed = 60.0F;
    /**
     * Multiplier for the front wheel's reverse speed in applyBrake(); 0 leaves the front wheel's
     * floor at 0.
     */
    private static float wheelSpin = 0.0F;
    /**
     * Chassis angular speed that accelerate() and applyBrake() apply while grounded; reset() sets
     * 2 and some vehicles overwrite it.
     */
    private static float brakeSpeed = 3.0F;
    /**
     * Only the ARMORED case in reset() assigns this, so other vehicles keep the last assigned
     * value.
     */
    public static float boostScale = 1.0F;
    /**
     * Used only for MOON, where air gravity is multiplied by (1 + factor); for example -10 with
     * factor 0.5 gives -15.
     */
    private static float moonGravityFactor = 0.0F;
    private static float wheelSpinRate = 0.0F;
    private static float wheelSpinLimit = 0.0F;

    GameStage gameStage;
    Sprite[] sprites;
    TextureAtlas atlas;
    PhysicsModel physics;
    Body rearWheel;
    Body frontWheel;
    Body thirdWheel;
    Body[] bodies;
    int bodyCount;
    Body chassis;
    Sprite bloodSprite;
    /**
     * Row 0 lists joint numbers destroyed on a crash and row 1 lists revolute joints whose limits
     * are narrowed; act() looks each up as "joint" plus the number.
     */
    int[][] jointGroups;
    Sprite flameSprite;
    /**
     * Polar form of the flame's offset from the chassis center, so draw() can rotate it with the
     * chassis angle.
     */
    float flameDistance;
    float flameAngle;
    boolean flameVisible = false;
    boolean bloodVisible = false;
    /**
     * Set true by act() when contactCount is 0 and false otherwise; accelerate() and applyBrake()
     * switch to chassis rotation when it has held for over 0.1 s.
     */
    boolean grounded = true;
    /**
     * 0 means idle, 1 means a crash was requested, and -1 means the crash was handled.
     * requestCrash() only moves 0 to 1, so the crash sequence in act() runs once until reset()
     * sets 0 again.
     */
    private int crashState = 0;
    /**
     * Seconds of uninterrupted air time before act() awards an air-time event.
     */
    float airTimeLimit = 1.5F;
    boolean airborne = false;
    float airTime = 0.0F;
    /**
     * Reference angle for flip counting; act() shifts it by a full turn each time a flip is
     * counted.
     */
    float lastAngle = 0.0F;
    /**
     * Only one of the two timers grows in a frame; the other is zeroed.
     */
    float groundTime = 0.0F;
    float offGroundTime = 0.0F;
    Vector2 forward = new Vector2(1.0F, 0.0F);
    /**
     * Reused for every setGravity call, so act() allocates no vector per frame.
     */
    private final Vector2 gravityTmp = new Vector2();
    boolean manDriver;
    /**
     * Also handed to the static contact listener in the constructor.
     */
    StickEffectSpawner rearWheelEffects;
    StickEffectSpawner frontWheelEffects;
    /**
     * Row per vehicle ordinal listing body indices in draw order; loadCar() points it at
     * manBodyMap or womanBodyMap.
     */
    int[][] bodyIndexMap;
    /**
     * Stays -1 until loadCar() starts the engine sound; act() only touches sound when it is
     * non-negative.
     */
    private long soundId;
    private int engineSound;
    /**
     * accelerate() and applyBrake() add 0.05 per call while below 1.5; act() lowers it by the
     * frame delta while above 0.5.
     */
    private float boostTimer;

    /**
     * Seven rows, one per vehicle ordinal. Each value is an index into sprites and bodies, so it
     * must be below bodyCount; index 0 also draws the blood overlay and -1 marks where the flame
     * is drawn.
     */
    int[][] womanBodyMap = {
            {5, 6, 7, 4, 3, 8, 10, 9, 12, 11, 0, -1, 1, 2},
            {4, 3, 6, 5, 0, -1, 1, 2},
            {0, -1, 4, 3, 6, 5, 8, 7, 1, 2},
            {9, 7, 8, 6, 5, 4, 3, 11, 10, 0, -1, 12, 13, 1, 2},
            {2, 0, 1, -1, 7, 5, 6, 4, 3, 8},
            {7, 8, 6, 5, 4, 3, 9, 10, 12, 11, 0, -1, 1, 2, 13},
            {3, 4, 6, 5, 0, -1, 1, 2}
    };
    /**
     * Same layout as womanBodyMap, but for the models loaded when manDriver is true.
     */
    int[][] manBodyMap = {
            {5, 6, 7, 3, 4, 12, 8, 9, 11, 10, 0, -1, 1, 2},
            {3, 4, 5, 6, 0, -1, 1, 2},
            {0, -1, 4, 3, 7, 8, 6, 5, 1, 2},
            {9, 7, 8, 6, 5, 4, 3, 11, 10, 0, -1, 13, 12, 1, 2},
            {2, 0, 1, -1, 3, 4, 7, 8, 6, 5},
            {8, 9, 7, 6, 5, 4, 11, 10, 13, 12, 0, -1, 1, 2, 3},
            {3, 4, 5, 6, 0, -1, 1, 2}
    };
    float[][] gravityByType;
    int[][] jeepManJoints;
    int[][] jeepWomanJoints;
    int[][] truckManJoints;
    int[][] truckWomanJoints;
    int[][] motorManJoints;
    int[][] motorWomanJoints;
    int[][] raceManJoints;
    int[][] raceWomanJoints;
    int[][] motor2ManJoints;
    int[][] motor2WomanJoints;
    int[][] armoredManJoints;
    int[][] armoredWomanJoints;
    int[][] moonManJoints;
    int[][] moonWomanJoints;

    /**
     * Needs the gameplay atlas already loaded in the asset manager and GameScreen.contactListener
     * already created. Bodies are not built here; reset() must run first.
     */
    public Vehicle() {
        this.physics = new PhysicsModel();
        this.manDriver = true;
        this.bodyIndexMap = null;
        // Row 0 lists joints to destroy and row 1 lists joints to loosen; truckManJoints has an
        // empty row 1, so a truck crash with that driver loosens nothing.
        this.jeepManJoints = new int[][] { new int[] {15}, new int[] {13, 14, 36} };
        this.jeepWomanJoints = new int[][] { new int[] {16}, new int[] {11, 14, 9} };
        this.truckManJoints = new int[][] { new int[] {118}, new int[0] };
        this.truckWomanJoints = new int[][] { new int[] {11}, new int[] {7, 8, 9} };
        this.motorManJoints = new int[][] { new int[] {45, 51, 48}, new int[] {49, 50, 46, 47} };
        this.motorWomanJoints = new int[][] { new int[] {9, 13, 16}, new int[] {10, 12, 14, 15} };
        this.raceManJoints = new int[][] { new int[] {54}, new int[] {50, 51, 52} };
        this.raceWomanJoints = new int[][] { new int[] {74}, new int[] {70, 71, 73} };
        this.motor2ManJoints = new int[][] { new int[] {10, 19, 26}, new int[] {9, 11, 16, 18} };
        this.motor2WomanJoints = new int[][] { new int[] {11, 9, 14}, new int[] {10, 16, 12, 13} };
        this.armoredManJoints = new int[][] { new int[] {40}, new int[] {37, 38, 36} };
        this.armoredWomanJoints = new int[][] { new int[] {17}, new int[] {16, 19, 15} };
        this.moonManJoints = new int[][] { new int[] {10}, new int[] {6, 7, 8} };
        this.moonWomanJoints = new int[][] { new int[] {22}, new int[] {18, 19, 20} };
        this.flameVisible = false;
        this.bloodVisible = false;
        this.grounded = true;
        this.airborne = false;
        this.airTime = 0.0F;
        this.lastAngle = 0.0F;
        // -1 marks no engine sound until loadCar() plays one.
        this.soundId = (-1L);
        this.engineSound = (-1);
        // 0.5 is the resting value that act() decays boostTimer back toward.
        this.boostTimer = 0.5F;
        // Indexed by vehicle ordinal. act() uses column 0 while the chassis rises or is grounded,
        // and column 1 otherwise or after more than one second of offGroundTime.
        this.gravityByType =
                new float[][] {
                        {-4.0F, -10.0F},
                        {-6.0F, -10.0F},
                        {-3.6F, -10.0F},
                        {-4.0F, -10.0F},
                        {-4.0F, -10.0F},
                        {-4.0F, -10.0F},
                        {-4.0F, -10.0F}
                };
        // AssetManager.get throws if this atlas is not loaded, so the constructor depends on
        // loading order.
        this.atlas = HillGame.getInstance().getAssetManager().get("frdata/gameplay.atlas", TextureAtlas.class);
        this.rearWheelEffects = new StickEffectSpawner(this);
        this.frontWheelEffects = new StickEffectSpawner(this);
        // The listener is static, so the most recently constructed Vehicle owns the spawners it
        // writes to.
        GameContactListener handler = GameScreen.contactListener;
        handler.rearWheelEffects = this.rearWheelEffects;
        handler.frontWheelEffects = this.frontWheelEffects;
    }

    /**
     * Joints are destroyed before bodies because Box2D also frees a body's joints when the body is
     * destroyed, and those joint handles would then be stale. Null slots are skipped.
     */
    private void destroyWorld() {
        Joint[] joints = this.physics.getJoints("");
        int jointCount = joints.length;
        for (int i = 0; i < jointCount; i++) {
            if (joints[i] != null) {
                GameScreen.world.destroyJoint(joints[i]);
            }
        }
        Body[] loadedBodies = this.physics.getBodies();
        int loadedCount = loadedBodies.length;
        for (int i = 0; i < loadedCount; i++) {
            if (loadedBodies[i] == null) {
                continue;
            }
            GameScreen.world.destroyBody(loadedBodies[i]);
        }
    }

    /**
     * Chooses the model file from getCars().contents, where each vehicle uses a pair of entries:
     * the even index for the man driver and the odd one for the woman. It also picks the flame and
     * blood sprites and the engine sound id, then loads bodies into GameScreen.world and tags
     * their fixtures.
     */
    private void loadCar() {
        String file = null;

        StringBuilder folder = new StringBuilder();
        // manDriver takes the value of isLastDriverMan() as it stands, and true selects the *Man*
        // joint tables and manBodyMap.
        this.manDriver = GamePrefs.isLastDriverMan();
        switch (GameState.vehicle) {
            case JEEP:
                if (this.manDriver) {
                    this.jointGroups = this.jeepManJoints;
                    file = HillGame.getInstance().getCars().contents[0].toString();
                } else {
                    this.jointGroups = this.jeepWomanJoints;
                    file = HillGame.getInstance().getCars().contents[1].toString();
                }
                this.flameSprite = this.atlas.createSprite("huoyan_jeep");
                this.bloodSprite = this.atlas.createSprite("cheshen_jeep_xue");
                this.engineSound = 5;
                break;
            case TRUCK:
                folder.append("truck");
                if (this.manDriver) {
                    this.jointGroups = this.truckManJoints;
                    file = HillGame.getInstance().getCars().contents[2].toString();
                } else {
                    file = HillGame.getInstance().getCars().contents[3].toString();
                    this.jointGroups = this.truckWomanJoints;
                }
                this.flameSprite = this.atlas.createSprite("huoyan_truck");
                this.bloodSprite = this.atlas.createSprite("cheshen_truck_xue");
                this.engineSound = 8;
                break;
            case MOTOR:
                folder.append("motor");
                if (this.manDriver) {
                    this.jointGroups = this.motorManJoints;
                    file = HillGame.getInstance().getCars().contents[4].toString();
                } else {
                    this.jointGroups = this.motorWomanJoints;
                    file = HillGame.getInstance().getCars().contents[5].toString();
                }
                this.flameSprite = this.atlas.createSprite("huoyan_motor");
                this.bloodSprite = this.atlas.createSprite("cheshen_motor_xue");
                this.engineSound = 6;
                break;
            case RACE_CAR:
                folder.append("racecar");
                if (this.manDriver) {
                    this.jointGroups = this.raceManJoints;
                    file = HillGame.getInstance().getCars().contents[6].toString();
                } else {
                    this.jointGroups = this.raceWomanJoints;
                    file = HillGame.getInstance().getCars().contents[7].toString();
                }
                this.flameSprite = this.atlas.createSprite("huoyan_racecar");
                this.bloodSprite = this.atlas.createSprite("cheshen_racecar_xue");
                this.engineSound = 5;
                break;
            case MOTOR2:
                folder.append("motor2");
                if (this.manDriver) {
                    this.jointGroups = this.motor2ManJoints;
                    file = HillGame.getInstance().getCars().contents[8].toString();
                } else {
                    this.jointGroups = this.motor2WomanJoints;
                    file = HillGame.getInstance().getCars().contents[9].toString();
                }
                this.flameSprite = this.atlas.createSprite("huoyan_motor2");
                this.bloodSprite = this.atlas.createSprite("cheshen_motor2_xue");
                this.engineSound = 5;
                break;
            case ARMORED:
                folder.append("armored");
                if (this.manDriver) {
                    this.jointGroups = this.armoredManJoints;
                    file = HillGame.getInstance().getCars().contents[10].toString();
                } else {
                    this.jointGroups = this.armoredWomanJoints;
                    file = HillGame.getInstance().getCars().contents[11].toString();
                }
                this.flameSprite = this.atlas.createSprite("huoyan_armored");
                this.bloodSprite = this.atlas.createSprite("cheshen_armored_xue");
                this.engineSound = 5;
                break;
            case MOON:
                folder.append("moon");
                if (this.manDriver) {
                    this.jointGroups = this.moonManJoints;
                    file = HillGame.getInstance().getCars().contents[12].toString();
                } else {
                    this.jointGroups = this.moonWomanJoints;
                    file = HillGame.getInstance().getCars().contents[13].toString();
                }
                this.flameSprite = this.atlas.createSprite("huoyan_moon");
                this.bloodSprite = this.atlas.createSprite("cheshen_moon_xue");
                this.engineSound = 5;
                break;
            default:
                file = null;
                folder = null;
                break;
        }
        // The draw order has to match the loaded model, so it follows the same driver flag as the
        // joint tables.
        if (this.manDriver) {
            this.bodyIndexMap = this.manBodyMap;
        } else {
            this.bodyIndexMap = this.womanBodyMap;
        }
        if (!GamePrefs.isLastDriverMan()) {
            folder.append("_girl");
        }
        folder.append("_modeling.txt");
        StringBuilder filepath = new StringBuilder();
        // A PhysicsException is only printed, so the following code runs on whatever the model
        // holds.
        try {
            this.physics.clear();
            long startTime = System.currentTimeMillis();
            this.physics.load(file, GameScreen.world);
            long endTime = System.currentTimeMillis();
            Log.i("dq", "initCarUSE: " + (endTime - startTime));
        } catch (PhysicsException e) {
            e.printStackTrace();
        }

        // sprites is parallel to bodies: sprites[i] draws bodies[i].
        this.bodyCount = this.physics.getBodyCount();
        this.sprites = new Sprite[this.bodyCount];
        this.bodies = this.physics.getBodies();
        for (int i = 0; i < this.bodyCount; i++) {
            // Each body's user data starts as an atlas region name; it must be read here before
            // setUserData(this) replaces it a few lines down.
            this.sprites[i] = new Sprite(this.atlas.createSprite((String) this.bodies[i].getUserData()));
            String userdata = (String) this.bodies[i].getUserData();
            if (userdata != null) {
                Log.i("dq", "setUserDataA: " + userdata + " " + PartIds.partIdFromName(userdata));
                // Every named body's first fixture gets a part id and collision category 32; the
                // chassis and wheels are retagged below.
                this.bodies[i].getFixtureList().get(0).setUserData(PartIds.partIdFromName(userdata));
                Filter f = this.bodies[i].getFixtureList().get(0).getFilterData();
                f.categoryBits = (short) 32;
                this.bodies[i].getFixtureList().get(0).setFilterData(f);
                this.bodies[i].setUserData(this);
            }
        }
        // Chassis, front and rear wheels must be named body0, body1 and body2 in every model.
        // Their fixtures move to category 1 and get distinct integer tags in place of part ids.
        this.chassis = this.physics.getBody("body0");
        for (int i = 0; i < this.chassis.getFixtureList().size; i++) {
            this.chassis.getFixtureList().get(i).getFilterData().categoryBits = 1;
            Filter f = this.chassis.getFixtureList().get(i).getFilterData();
            f.categoryBits = (short) 1;
            this.chassis.getFixtureList().get(i).setFilterData(f);
            this.chassis.getFixtureList().get(i).setUserData(Integer.valueOf(65539));
        }
        this.frontWheel = this.physics.getBody("body1");
        Filter f = this.frontWheel.getFixtureList().get(0).getFilterData();
        f.categoryBits = (short) 1;
        this.frontWheel.getFixtureList().get(0).setFilterData(f);
        this.frontWheel.getFixtureList().get(0).setUserData(Integer.valueOf(65537));
        this.rearWheel = this.physics.getBody("body2");
        f = this.rearWheel.getFixtureList().get(0).getFilterData();
        f.categoryBits = (short) 1;
        this.rearWheel.getFixtureList().get(0).setFilterData(f);
        this.rearWheel.getFixtureList().get(0).setUserData(Integer.valueOf(65538));
        // Only the ARMORED model has a third wheel; other vehicles keep it null, and accelerate()
        // checks for that.
        if (GameState.vehicle == VehicleType.ARMORED) {
            this.thirdWheel = this.physics.getBody("body3");
            f = this.thirdWheel.getFixtureList().get(0).getFilterData();
            f.categoryBits = (short) 1;
            this.thirdWheel.getFixtureList().get(0).setFilterData(f);
            this.thirdWheel.getFixtureList().get(0).setUserData(Integer.valueOf(65540));
        } else {
            this.thirdWheel = null;
        }

        // Polar offset of the exhaust flame relative to the chassis center
        Vector2 offPos = flameOffsets[GameState.vehicle.ordinal()];
        // For example, with a 200 px wide chassis, a 20 px wide flame and an offset x of 6, offX =
        // -(100 - 6 - 10) = -84, which puts the flame left of center.
        float offX = -(this.sprites[0].getWidth() / 2.0F - offPos.x - this.flameSprite.getWidth() / 2.0F);
        float offY = this.sprites[0].getHeight() / 2.0F - offPos.y - this.flameSprite.getHeight() / 2.0F;
        // draw() adds the chassis angle to flameAngle, so the flame turns about the chassis center
        // at this radius.
        this.flameDistance = ((float) Math.sqrt(offX * offX + offY * offY));
        this.flameAngle = MathUtils.atan2(offY, offX);
        // The sound starts on every load, and soundId keeps the latest id.
        this.soundId = SoundManager.getInstance().play(this.engineSound);
    }

    /**
     * While grounded for over 0.1 s, this turns the chassis clockwise at brakeSpeed. Otherwise it
     * stops forward-spinning wheels, then drives them backward when the chassis is slow.
     */
    public final void applyBrake() {
        Gdx.app.log(getClass().getName(), "brake");
        if ((this.grounded) && (this.groundTime > 0.1F)) {
            this.chassis.setAngularVelocity(-brakeSpeed);
            return;
        }
        // accelerate() spins wheels with negative velocity, so a negative value here means forward
        // drive; both wheels are zeroed and boostTimer drops to its resting 0.5.
        if ((this.rearWheel.getAngularVelocity() < 0.0F) || (this.frontWheel.getAngularVelocity() < 0.0F)) {
            this.rearWheel.setAngularVelocity(0.0F);
            this.frontWheel.setAngularVelocity(0.0F);
            this.boostTimer = 0.5F;
        }
        // Reverse drive starts only below 1 horizontal speed. Each wheel is only raised, never
        // lowered: with maxSpeed 60 and wheelSpin 0, the rear wheel goes to 60 and the front
        // wheel's floor is 0.
        if (this.chassis.getLinearVelocity().x < 1.0F) {
            if (this.boostTimer < 1.5F) {
                this.boostTimer += 0.05F;
            }
            if (this.frontWheel.getAngularVelocity() < wheelSpin * maxSpeed) {
                this.frontWheel.setAngularVelocity(wheelSpin * maxSpeed);
            }
            if (this.rearWheel.getAngularVelocity() < maxSpeed) {
                this.rearWheel.setAngularVelocity(maxSpeed);
            }
        }
    }

    public final void setGameStage(GameStage gameStage) {
        this.gameStage = gameStage;
    }

    /**
     * draw() clears the flag after each frame, so the caller must set it every frame the flame
     * should show.
     */
    public final void setFlameVisible(boolean visible) {
        this.flameVisible = visible;
    }

    /**
     * Order matters: the crash runs first, then the landing check, then contact state, timers,
     * gravity, flips and the stage gravity scale.
     */
    @Override
    public final void act(float delta) {
        super.act(delta);
        // The crash sequence runs in act() rather than in requestCrash(), so that the joints are
        // destroyed from the game loop.
        if (this.crashState == 1) {
            SoundManager.getInstance().play(0);
            // Break the joints of the first group and loosen those of the second
            int i = 0;
            // Each number names a joint "joint" + n in the loaded model.
            for (; i < this.jointGroups[0].length; i++) {
                GameScreen.world.destroyJoint(this.physics.getJoint("joint" + this.jointGroups[0][i]));
            }
            i = 0;
            // Entries in the second group must be revolute joints; their limits are narrowed to
            // ±0.5 rad, so the body parts stay attached but can swing.
            for (; i < this.jointGroups[1].length; i++) {
                Joint jt = this.physics.getJoint("joint" + this.jointGroups[1][i]);
                ((RevoluteJoint) jt).setLimits(-0.5F, 0.5F);
            }
            // crashState becomes -1 right after, so this runs once per crash until reset().
            this.gameStage.showWarning(GameEvent.CRASH);
            this.gameStage.triggerGameOver();
            this.crashState = -1;
        }
        // This runs before contact state 2 clears landingPending below; after that the test could
        // not pass. For example, landing times 1230 and 1200 differ by 30, which is under 50, so a
        // perfect landing is shown.
        if (GameContactListener.contactCount == 2) {
            if ((!chassisTouched) && (landingPending)) {
                if (Math.abs(rearWheelLandTime - frontWheelLandTime) < 50L) {
                    HillGame.getInstance().getGameScreen().getGameStage().getTrickLabels().showPerfectLanding();
                    AchievementManager.recordEvent(4);
                }
            }
        }

        // Contact state 0 sets grounded. Any other state clears grounded and airborne, and state 2
        // also clears landingPending.
        if (GameContactListener.contactCount == 0) {
            this.grounded = true;
            if (!this.airborne) {
                // A tilt above 500 starts an air phase, and airTime is seeded with this frame's
                // delta.
                if (GameState.tilt > 500.0F) {
                    this.airborne = true;
                    this.airTime = Gdx.graphics.getDeltaTime();
                    chassisTouched = false;
                }
            } else {
                this.airTime += Gdx.graphics.getDeltaTime();
                // Setting airborne false after the award makes it fire once per air phase.
                // landingPending then arms the perfect-landing check.
                if ((this.airTime > this.airTimeLimit)
                        && (!HillGame.getInstance().getGameScreen().getGameStage().isGameOver())) {
                    AchievementManager.recordEvent(5);
                    Gdx.app.log(getClass().getName(), "airTime count");
                    this.airborne = false;
                    HillGame.getInstance().getGameScreen().getGameStage().getTrickLabels().showAirTime();

                    landingPending = true;
                }
            }
        } else {
            this.grounded = false;
            if (GameContactListener.contactCount == 2) {
                landingPending = false;
            }
            this.airborne = false;
        }

        // Each timer restarts from zero when the grounded state flips.
        if (this.grounded) {
            this.groundTime += Gdx.graphics.getDeltaTime();
            this.offGroundTime = 0.0F;
        } else {
            this.groundTime = 0.0F;
            this.offGroundTime += Gdx.graphics.getDeltaTime();
        }
        // Rising faster than 0.1 or being grounded selects column 0. Vehicles not excluded here
        // get chassis gravity scale 0.8 now and 1.0 in the else branch; RACE_CAR is excluded, so
        // the scales reset() gave it stay in place.
        if ((this.chassis.getLinearVelocity().y > 0.1F) || (this.grounded)) {
            GameScreen.world.setGravity(this.gravityTmp.set(0.0F,
                    this.gravityByType[GameState.vehicle.ordinal()][0]));
            if ((GameState.vehicle != VehicleType.TRUCK)
                    && (GameState.vehicle != VehicleType.RACE_CAR)
                    && (GameState.vehicle != VehicleType.ARMORED)
                    && (GameState.vehicle != VehicleType.MOON)) {
                this.chassis.setGravityScale(0.8F);
            } else if (GameState.vehicle == VehicleType.MOON) {
                // MOON swaps in the scaled air gravity while vertical speed is under 1, even when
                // grounded.
                if (this.chassis.getLinearVelocity().y < 1.0F) {
                    GameScreen.world.setGravity(this.gravityTmp.set(0.0F, this.gravityByType[GameState.vehicle.ordinal()][1] * (1.0F + moonGravityFactor)));
                }
            }
            // After more than a second off the ground, the column 1 gravity applies even while
            // rising.
            if (this.offGroundTime > 1.0F) {

                GameScreen.world.setGravity(this.gravityTmp.set(0.0F, this.gravityByType[GameState.vehicle.ordinal()][1]));
            }
        } else {
            GameScreen.world.setGravity(this.gravityTmp.set(0.0F, this.gravityByType[GameState.vehicle.ordinal()][1]));
            if ((GameState.vehicle != VehicleType.TRUCK)
                    && (GameState.vehicle != VehicleType.RACE_CAR)
                    && (GameState.vehicle != VehicleType.ARMORED)
                    && (GameState.vehicle != VehicleType.MOON)) {
                this.chassis.setGravityScale(1.0F);
            }
            if (GameState.vehicle == VehicleType.MOON) {
                GameScreen.world.setGravity(this.gravityTmp.set(0.0F, this.gravityByType[GameState.vehicle.ordinal()][1] * (1.0F + moonGravityFactor)));
            }
        }
        // Decays back toward the 0.5 resting value that accelerate() and applyBrake() build on.
        if (this.boostTimer > 0.5F) {
            this.boostTimer -= Gdx.graphics.getDeltaTime();
        }
        // A full flip is counted once the chassis turned more than 270 degrees from the last mark
        if (Math.abs(this.lastAngle - this.chassis.getAngle()) > 4.71238898038469) {
            // Box2D angles are not wrapped, so the chassis angle keeps growing. For example, with
            // lastAngle 0 and angle -4.8 the gap is 4.8 > 4.712, which counts a front flip and
            // sets lastAngle to -6.283. The gap is then 1.48, so another full turn is needed.
            if (this.lastAngle > this.chassis.getAngle()) {
                AchievementManager.recordEvent(6);

                this.lastAngle = ((float) (this.lastAngle - 6.283185307179586));
                HillGame.getInstance().getGameScreen().getGameStage().getTrickLabels().showFrontFlips();
            } else {
                AchievementManager.recordEvent(7);

                this.lastAngle = ((float) (this.lastAngle + 6.283185307179586));
                HillGame.getInstance().getGameScreen().getGameStage().getTrickLabels().showBackFlips();
            }
        }
        if ((!GameScreen.paused) && (this.soundId >= 0L)) {
            SoundManager.getInstance();
        }
        // This comes last, so it halves the gravity set earlier in this frame. Both gravity
        // branches set a fresh value every frame, so the halving does not compound.
        if (GameState.stage == StageType.ALIEN_PLANET) {
            Vector2 worldgra = GameScreen.world.getGravity();
            GameScreen.world.setGravity(worldgra.scl(0.5F));
        }
    }

    public final void requestCrash() {
        if (this.crashState == 0) {
            this.crashState = 1;
        }
    }

    /**
     * While grounded for over 0.1 s, this turns the chassis counterclockwise at brakeSpeed.
     * Otherwise it drives every wheel toward -maxSpeed × scale.
     */
    public final void accelerate() {
        Gdx.app.log(getClass().getName(), "gas: " + maxSpeed);
        if (this.boostTimer < 1.5F) {
            this.boostTimer += 0.05F;
        }
        if ((this.grounded) && (this.groundTime > 0.1F)) {
            this.chassis.setAngularVelocity(brakeSpeed);
        } else {
            float scale = 1.0F;
            if (BoostBar.isSpeedActive()) {
                scale = 1.5F;
            }
            // A wheel is only pushed faster, never slowed. For example, with maxSpeed 60 and boost
            // active the target is -90, so a wheel already at -100 is left alone.
            if (this.rearWheel.getAngularVelocity() > -maxSpeed * scale) {
                this.rearWheel.setAngularVelocity(-maxSpeed * scale);
            }
            if (this.frontWheel.getAngularVelocity() > -maxSpeed * scale) {
                this.frontWheel.setAngularVelocity(-maxSpeed * scale);
            }
            if ((this.thirdWheel != null) && (this.thirdWheel.getAngularVelocity() > -maxSpeed * scale)) {
                this.thirdWheel.setAngularVelocity(-maxSpeed * scale);
            }
        }
    }

    public final Vector2 getChassisPosition() {
        return this.chassis.getPosition();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Wheel effects are drawn first, so the vehicle sprites cover them.
        this.rearWheelEffects.draw(batch, Gdx.graphics.getDeltaTime());
        this.frontWheelEffects.draw(batch, Gdx.graphics.getDeltaTime());
        // The physics-to-screen mapping is 100 px per unit with the origin at (400, 240), minus
        // half the sprite size to center it. For example, a body at (1.5, -0.4) with a 120×60
        // sprite lands at (490, 170).
        for (int i = 0; i < this.bodyIndexMap[GameState.vehicle.ordinal()].length; i++) {
            int index = this.bodyIndexMap[GameState.vehicle.ordinal()][i];
            if (index >= 0) {
                this.sprites[index].setPosition(
                        400.0F + this.bodies[index].getPosition().x * 100.0F - this.sprites[index].getWidth() / 2.0F,
                        240.0F + this.bodies[index].getPosition().y * 100.0F - this.sprites[index].getHeight() / 2.0F);
                // Sprite rotation expects degrees.
                this.sprites[index].setRotation(this.bodies[index].getAngle() * MathUtils.radiansToDegrees);
                this.sprites[index].draw(batch);

                // The blood overlay shares the chassis transform and is drawn right on top of it.
                if ((index == 0) && (this.bloodVisible)) {
                    this.bloodSprite.setPosition(
                            400.0F + this.bodies[index].getPosition().x * 100.0F - this.bloodSprite.getWidth() / 2.0F,
                            240.0F + this.bodies[index].getPosition().y * 100.0F - this.bloodSprite.getHeight() / 2.0F);
                    this.bloodSprite.setRotation(this.bodies[index].getAngle() * MathUtils.radiansToDegrees);
                    this.bloodSprite.draw(batch);
                }
            } else if ((index == -1) && (this.flameVisible)) {
                float x = MathUtils.cos(this.flameAngle + this.bodies[0].getAngle()) * this.flameDistance;
                float y = MathUtils.sin(this.flameAngle + this.bodies[0].getAngle()) * this.flameDistance;
                this.flameSprite.setPosition(
                        x + (400.0F + this.bodies[0].getPosition().x * 100.0F) - this.flameSprite.getWidth() / 2.0F,
                        y + (240.0F + this.bodies[0].getPosition().y * 100.0F) - this.flameSprite.getHeight() / 2.0F);
                this.flameSprite.setRotation(this.bodies[0].getAngle() * MathUtils.radiansToDegrees);
                this.flameSprite.draw(batch);
            }
        }
        // Cleared each frame, so the flame shows only on frames where setFlameVisible(true) was
        // called before drawing.
        this.flameVisible = false;
    }

    public final float getSpeed() {
        // Only the horizontal component is returned, so it is negative when the chassis moves
        // left.
        return this.chassis.getLinearVelocity().x;
    }

    /**
     * loadCar() must come after destroyWorld() and before the tuning switch, because the tuning
     * looks up joints and fixtures by name in the newly loaded model.
     */
    public final void reset() {
        new RuntimeException().printStackTrace();
        destroyWorld();
        loadCar();
        // brakeSpeed defaults to 2 here; JEEP and TRUCK keep that value, and the other vehicles
        // overwrite it below.
        brakeSpeed = 2.0F;
        // Starting gravity, which act() replaces on the next frame.
        GameScreen.world.setGravity(this.gravityTmp.set(0.0F, -6.0F));
        // In each case, carData[0] picks maxSpeed, carData[1] the suspension damping, carData[2]
        // the wheel friction and carData[3] a vehicle-specific value. Fixture and joint names
        // differ per model.
        switch (GameState.vehicle) {
            case JEEP:
                int[] carData = UpgradeData.getJeepData();
                maxSpeed = VehicleTunings.jeepTuning.engineCurve.valueAt(carData[0]);
                float damping = VehicleTunings.jeepTuning.damperCurve.valueAt(carData[1]);
                // For JEEP and TRUCK, the spring frequency uses the same carData[1] level as the
                // damping.
                float frequency = VehicleTunings.jeepTuning.wheelsCurve.valueAt(carData[1]);
                WheelJoint ja = (WheelJoint) this.physics.getJoint("joint0");
                ja.setSpringDampingRatio(damping);
                ja.setSpringFrequencyHz(frequency);
                WheelJoint jb = (WheelJoint) this.physics.getJoint("joint1");
                jb.setSpringDampingRatio(damping);
                jb.setSpringFrequencyHz(frequency);
                float friction = VehicleTunings.jeepTuning.airControlCurve.valueAt(carData[2]);
                this.physics.getFixture("fixture3").setFriction(friction);
                this.physics.getFixture("fixture4").setFriction(friction);
                this.chassis.setLinearDamping(0.1F);
                this.frontWheel.setAngularDamping(0.8F);
                this.rearWheel.setAngularDamping(0.8F);
                wheelSpin = VehicleTunings.jeepTuning.downforceCurve.valueAt(carData[3]);
                break;
            case TRUCK:
                carData = UpgradeData.getTruckData();
                maxSpeed = VehicleTunings.truckTuning.engineCurve.valueAt(carData[0]);
                this.chassis.setAngularDamping(0.1F);
                Log.i("dq", "reach here: 1");
                damping = VehicleTunings.truckTuning.damperCurve.valueAt(carData[1]);
                frequency = VehicleTunings.truckTuning.wheelsCurve.valueAt(carData[1]);
                WheelJoint ja2 = (WheelJoint) this.physics.getJoint("joint0");
                ja2.setSpringDampingRatio(damping);
                ja2.setSpringFrequencyHz(frequency);
                WheelJoint jb2 = (WheelJoint) this.physics.getJoint("joint1");
                jb2.setSpringDampingRatio(damping);
                jb2.setSpringFrequencyHz(frequency);
                friction = VehicleTunings.truckTuning.airControlCurve.valueAt(carData[2]);
                this.physics.getFixture("fixture1").setFriction(friction);
                this.physics.getFixture("fixture2").setFriction(friction);
                this.chassis.setAngularDamping(10.0F);
                wheelSpin = VehicleTunings.truckTuning.fuelCurve.valueAt(carData[3]);
                break;
            case MOTOR:
                carData = UpgradeData.getMotorData();
                maxSpeed = VehicleTunings.motorTuning.engineCurve.valueAt(carData[0]);
                damping = VehicleTunings.motorTuning.damperCurve.valueAt(carData[1]);
                WheelJoint ja3 = (WheelJoint) this.physics.getJoint("joint0");
                ja3.setSpringDampingRatio(damping);
                WheelJoint jb3 = (WheelJoint) this.physics.getJoint("joint1");
                jb3.setSpringDampingRatio(damping);
                friction = VehicleTunings.motorTuning.wheelsCurve.valueAt(carData[2]);
                this.physics.getFixture("fixture6").setFriction(friction);
                this.physics.getFixture("fixture7").setFriction(friction);
                this.chassis.setLinearDamping(0.1F);
                this.frontWheel.setAngularDamping(0.8F);
                this.rearWheel.setAngularDamping(0.8F);
                // With wheelSpin 0, applyBrake() gives the front wheel a reverse floor of 0.
                wheelSpin = 0.0F;
                this.chassis.setAngularDamping(1.0F);
                brakeSpeed = VehicleTunings.motorTuning.downforceCurve.valueAt(carData[3]);
                break;
            case RACE_CAR:
                carData = UpgradeData.getRacecarData();
                maxSpeed = VehicleTunings.racecarTuning.engineCurve.valueAt(carData[0]);
                damping = VehicleTunings.racecarTuning.damperCurve.valueAt(carData[1]);
                WheelJoint ja4 = (WheelJoint) this.physics.getJoint("joint0");
                ja4.setSpringDampingRatio(damping);
                WheelJoint jb4 = (WheelJoint) this.physics.getJoint("joint1");
                jb4.setSpringDampingRatio(damping);
                friction = VehicleTunings.racecarTuning.airControlCurve.valueAt(carData[2]);
                this.physics.getFixture("fixture3").setFriction(friction);
                this.physics.getFixture("fixture4").setFriction(friction);
                float gravity = VehicleTunings.racecarTuning.downforceCurve.valueAt(carData[3]);
                Body b0 = this.physics.getBody("body0");
                Body b1 = this.physics.getBody("body1");
                Body b2 = this.physics.getBody("body2");
                // The front wheel body gets 1.5 times the chassis scale; for example, a curve
                // value of 2 gives 3.
                b0.setGravityScale(gravity);
                b1.setGravityScale(1.5F * gravity);
                b2.setGravityScale(gravity);

                wheelSpin = 0.0F;
                brakeSpeed = 1.0F;
                break;
            case MOTOR2:
                carData = UpgradeData.getHalleyData();
                maxSpeed = VehicleTunings.halleyTuning.engineCurve.valueAt(carData[0]);
                damping = VehicleTunings.halleyTuning.damperCurve.valueAt(carData[1]);
                WheelJoint ja5 = (WheelJoint) this.physics.getJoint("joint0");
                ja5.setSpringDampingRatio(damping);
                WheelJoint jb5 = (WheelJoint) this.physics.getJoint("joint1");
                jb5.setSpringDampingRatio(damping);
                friction = VehicleTunings.halleyTuning.airControlCurve.valueAt(carData[2]);
                this.physics.getFixture("fixture3").setFriction(friction);
                this.physics.getFixture("fixture4").setFriction(friction);
                moonGravityFactor = 0;

                wheelSpin = 0f;
                brakeSpeed = VehicleTunings.halleyTuning.wheelsCurve.valueAt(carData[3]);
                break;
            case ARMORED:
                carData = UpgradeData.getArmoredData();
                maxSpeed = VehicleTunings.armoredTuning.engineCurve.valueAt(carData[0]);
                damping = VehicleTunings.armoredTuning.damperCurve.valueAt(carData[1]);
                WheelJoint ja6 = (WheelJoint) this.physics.getJoint("joint0");
                ja6.setSpringDampingRatio(damping);
                WheelJoint jb6 = (WheelJoint) this.physics.getJoint("joint1");
                jb6.setSpringDampingRatio(damping);
                // The third wheel joint gets the same damping as the other two.
                WheelJoint jc = (WheelJoint) this.physics.getJoint("joint2");
                jc.setSpringDampingRatio(damping);
                friction = VehicleTunings.armoredTuning.wheelsCurve.valueAt(carData[2]);
                this.physics.getFixture("fixture5").setFriction(friction);
                this.physics.getFixture("fixture6").setFriction(friction);
                this.physics.getFixture("fixture7").setFriction(friction);
                boostScale = VehicleTunings.armoredTuning.fuelCurve.valueAt(carData[3]);
                wheelSpin = 1.0F;
                brakeSpeed = 1.0F;
                break;
            case MOON:
                carData = UpgradeData.getMoonData();
                maxSpeed = VehicleTunings.moonTuning.engineCurve.valueAt(carData[0]);
                damping = VehicleTunings.moonTuning.damperCurve.valueAt(carData[1]);
                WheelJoint ja7 = (WheelJoint) this.physics.getJoint("joint0");
                ja7.setSpringDampingRatio(damping);
                WheelJoint jb7 = (WheelJoint) this.physics.getJoint("joint1");
                jb7.setSpringDampingRatio(damping);
                friction = VehicleTunings.moonTuning.wheelsCurve.valueAt(carData[2]);
                this.physics.getFixture("fixture5").setFriction(friction);
                this.physics.getFixture("fixture4").setFriction(friction);

                brakeSpeed = 1.0F;
                wheelSpin = 1.0F;
                // Read only in act() for MOON, where it scales the air gravity.
                moonGravityFactor = VehicleTunings.moonTuning.downforceCurve.valueAt(carData[3]);
                break;
            default:
                break;
        }
        // Zero counts as contact state 0, so the next act() treats the vehicle as grounded.
        GameContactListener.contactCount = 0;
        this.bloodVisible = false;
        this.grounded = true;
        this.crashState = 0;
        this.flameVisible = false;
        this.rearWheel.setAngularVelocity(0.0F);
        this.airTime = 0.0F;
        this.airborne = false;
        // Flip counting restarts from angle 0 for the new bodies.
        this.lastAngle = 0.0F;
        this.rearWheelEffects.reset();
        this.frontWheelEffects.reset();
    }
}
