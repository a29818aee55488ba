/*
 * Unlike a real driver, every generate or create call gets the next id from one shared counter,
 * and calls that query state get 0, false, null or an empty string.
 */
package com.climbgame.phone;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU driver: a GL20 and GL10 that draw nothing. It hands out fresh ids,
 * reports every shader compiled and linked, and answers 0, false or null to everything else.
 */
public final class FakeGL {
	private static final AtomicInteger ids = new AtomicInteger();

	public static Object create() {
		return Proxy.newProxyInstance(FakeGL.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						if (type == int.class) {
							return ids.incrementAndGet();
						}
						if (args.length > 1 && args[1] instanceof IntBuffer) {
							IntBuffer buffer = (IntBuffer) args[1];
							for (int i = 0; i < (Integer) args[0]; i++) {
								buffer.put(buffer.position() + i, ids.incrementAndGet());
							}
						} else if (args.length > 2 && args[1] instanceof int[]) {
							for (int i = 0; i < (Integer) args[0]; i++) {
								((int[]) args[1])[(Integer) args[2] + i] = ids.incrementAndGet();
							}
						}
						return null;
					}
					// Compile and link status always read as success here, so shader setup never
					// fails.
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
						return null;
					}
					if (type == String.class) {
						return name.equals("glGetString") ? "OpenGL ES 2.0 stand-in" : "";
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == float.class) {
						return 0f;
					}
					return null;
				});
	}
}
