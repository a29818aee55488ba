package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for Android's EGLContext on the test class path: the real one binds to the device's
 * EGL driver. Its EGL answers that a display initialises and that one GLES2 config exists; every
 * other call returns false, 0 or null.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglInitialize":
					return true;
				case "eglChooseConfig":
					((int[]) args[4])[0] = 1;
					if (args[2] != null) {
						((EGLConfig[]) args[2])[0] = new EGLConfig() {
						};
					}
					return true;
				default:
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
