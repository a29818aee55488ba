/*
 * Creates one instance of each vehicle tuning class when VehicleTunings first loads and exposes
 * them as shared static fields.
 */
package com.norvotia.hillgame.upgrade;

/** Aggregates all vehicle-specific tuning objects (created from code constants). */
public final class VehicleTunings {

    /**
     * These initializers run in this order, and each constructor builds its own curves.
     */
    public static final JeepTuning jeepTuning = new JeepTuning();
    public static final TruckTuning truckTuning = new TruckTuning();
    public static final MotorTuning motorTuning = new MotorTuning();
    public static final HalleyTuning halleyTuning = new HalleyTuning();
    public static final RacecarTuning racecarTuning = new RacecarTuning();
    public static final ArmoredTuning armoredTuning = new ArmoredTuning();
    public static final MoonTuning moonTuning = new MoonTuning();
}
