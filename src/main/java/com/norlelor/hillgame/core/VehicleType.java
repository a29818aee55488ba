/*
 * Lists the seven vehicle types; each value from 0 to 6 equals the constant's ordinal. fromValue
 * reverses getValue, so 5 gives ARMORED, and any number outside 0 to 6 gives null, which callers
 * must handle.
 */
package com.norlelor.hillgame.core;

public enum VehicleType {
	JEEP(0), TRUCK(1), MOTOR(2), RACE_CAR(3), MOTOR2(4), ARMORED(5),  MOON(6) ;
	
	private int value; 
    private VehicleType(int value) { 
            this.value = value; 
     }
    
    public int getValue() {
    	return this.value;
    }
    
    public static VehicleType fromValue(int v) {
	    VehicleType type = null;
	
	    switch (v) {
        case 0:
            type = VehicleType.JEEP;
            break;
        case 1:
            type = VehicleType.TRUCK;
            break;
        case 2:
            type = VehicleType.MOTOR;
            break;
        case 3:
            type = VehicleType.RACE_CAR;
            break;
        case 4:
            type = VehicleType.MOTOR2;
            break;
        case 5:
            type = VehicleType.ARMORED;
            break;
        case 6:
            type = VehicleType.MOON;
            break;
	    }
	
	    return type;
    }
}
