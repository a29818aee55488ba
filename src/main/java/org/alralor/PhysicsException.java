package org.alralor;

/**
 * Thrown by PhysicsModel.load when a model text cannot be read or built into the world.
 */
public class PhysicsException extends Exception {

    public PhysicsException(String message, Throwable cause) {
        super(message, cause);
    }
}
