package com.climbgame.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.dalnolio.hillgame.FHillActivity;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.actors.Vehicle;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.LoadStep;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the phone the game runs on: FHillActivity under Robolectric, an 800x480 surface
 * whose GL thread (onSurfaceCreated, onSurfaceChanged, then onDrawFrame in real time) runs on a
 * thread of its own with a GPU that draws nothing, and on the main thread the touch screen, the
 * BACK key, dialogs and the activity's lifecycle. It prints each screen switch and dialog.
 */
public final class Phone {
	public ActivityController<FHillActivity> controller;
	public FHillActivity activity;
	private final Object gl = FakeGL.create();
	private Thread glThread;
	private volatile boolean glRunning;
	private volatile Throwable glError;
	private volatile String screenName = "";
	private Dialog lastDialog;

	public Phone() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Launches the app as the launcher does and starts its GL thread. */
	public Phone start() {
		screenName = "";
		controller = Robolectric.buildActivity(FHillActivity.class).setup();
		activity = controller.get();
		startGL();
		idle();
		return this;
	}

	/** Launches the app as every start after the first one does: with the tutorial done. */
	public Phone startAfterTutorial() {
		start();
		onGL(() -> {
			GamePrefs.setTeachFinished();
			GameState.teachDone = true;
			return null;
		});
		return this;
	}

	private void startGL() {
		AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
		stopSurfaceThread(graphics.getView());
		GL10 gl10 = (GL10) gl;
		graphics.setGL20((GL20) gl);
		glRunning = true;
		glThread = new Thread(() -> {
			try {
				graphics.onSurfaceCreated(gl10, null);
				graphics.onSurfaceChanged(gl10, 800, 480);
				while (glRunning) {
					graphics.onDrawFrame(gl10);
					Screen screen = activity.getGame().getScreen();
					String name = screen == null ? "none" : screen.getClass().getSimpleName();
					if (!name.equals(screenName)) {
						screenName = name;
						System.out.println("SCREEN: " + name);
					}
					Thread.sleep(16);
				}
			} catch (InterruptedException e) {
				// stopped
			} catch (Throwable t) {
				glError = t;
				t.printStackTrace(System.out);
			}
		}, "GLThread");
		glThread.start();
	}

	/** Leaves this GL thread the only one: GLSurfaceView's own would run a queued pause alongside it. */
	private static void stopSurfaceThread(View view) {
		try {
			Field field = GLSurfaceView.class.getDeclaredField("mGLThread");
			field.setAccessible(true);
			Object thread = field.get(view);
			Method exit = thread.getClass().getDeclaredMethod("requestExitAndWait");
			exit.setAccessible(true);
			exit.invoke(thread);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void stopGL() {
		glRunning = false;
		try {
			glThread.join(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Opens a stage with a car as the garage's Play does, once the tutorial is done and the car bought. */
	public void play(StageType stage, VehicleType car) {
		onGL(() -> {
			GamePrefs.setTeachFinished();
			GameState.teachDone = true;
			GamePrefs.markCarBought(car.getValue());
			GameState.vehicle = car;
			GameState.stage = stage;
			AchievementManager.loadProgress();
			HillGame game = HillGame.getInstance();
			game.getLoadingScreen().startLoad(LoadStep.fromOrder(stage.getId()));
			game.setScreen(game.getLoadingScreen());
			return null;
		});
		waitForScreen("LoadingScreen", 60);
		waitForScreen("GameScreen", 180);
		waitSeconds(1);
	}

	/** Moves each body of the run's car by that much, as a stalled car is lifted on. */
	public void moveCar(float dx, float dy) {
		onGL(() -> {
			Field field = Vehicle.class.getDeclaredField("bodies");
			field.setAccessible(true);
			for (Body body : (Body[]) field.get(HillGame.getInstance().getGameScreen().getVehicle())) {
				body.setTransform(body.getPosition().x + dx, body.getPosition().y + dy, body.getAngle());
			}
			return null;
		});
	}

	/** Turns the run's car about its chassis back onto its wheels, as a flipped car is set right. */
	public void setCarUpright() {
		onGL(() -> {
			Vehicle car = HillGame.getInstance().getGameScreen().getVehicle();
			Field chassis = Vehicle.class.getDeclaredField("chassis");
			Field bodies = Vehicle.class.getDeclaredField("bodies");
			chassis.setAccessible(true);
			bodies.setAccessible(true);
			Vector2 centre = ((Body) chassis.get(car)).getPosition().cpy();
			float angle = ((Body) chassis.get(car)).getAngle();
			float turn = MathUtils.PI2 * Math.round(angle / MathUtils.PI2) - angle; // to the nearest whole turn, so no flip is counted
			for (Body body : (Body[]) bodies.get(car)) {
				body.setTransform(body.getPosition().cpy().sub(centre).rotateRad(turn).add(centre), body.getAngle() + turn);
				body.setAngularVelocity(0);
			}
			return null;
		});
	}

	/** The class name of the screen the game shows. */
	public String screen() {
		return screenName;
	}

	/**
	 * Runs the main looper's posted work, reports a started page (the store) and answers one started
	 * for a result (the purchase page closes at once), reports a new dialog and fails on a crash of
	 * the GL thread.
	 */
	public void idle() {
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult page = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		if (page != null) {
			System.out.println("ACTIVITY: " + page.intent.getAction() + " " + page.intent.getDataString());
			if (page.requestCode >= 0) {
				Shadows.shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, null);
				ShadowLooper.idleMainLooper();
			}
		}
		if (glError != null) {
			throw new AssertionError("the game crashed", glError);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			StringBuilder text = new StringBuilder("DIALOG:");
			for (String label : buttons(dialog)) {
				text.append(" [").append(label).append(']');
			}
			System.out.println(text);
		}
	}

	private static String[] buttons(Dialog dialog) {
		if (!(dialog instanceof AlertDialog)) {
			return new String[0];
		}
		java.util.List<String> labels = new java.util.ArrayList<>();
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
			Button button = ((AlertDialog) dialog).getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE) {
				labels.add(button.getText().toString());
			}
		}
		return labels.toArray(new String[0]);
	}

	public void waitSeconds(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			idle();
			SystemClock.sleep(20);
			java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
		} while (System.currentTimeMillis() < end);
	}

	/** Waits until the game shows the screen of that simple class name. */
	public void waitForScreen(String name, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!name.equals(screenName)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("expected screen " + name + " but was " + screenName);
			}
			waitSeconds(0.05);
		}
	}

	/** Waits until the condition, checked on the GL thread, holds. */
	public void waitUntil(Callable<Boolean> condition, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!onGL(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			waitSeconds(0.2);
		}
	}

	/** Runs the call on the GL thread between two frames, as the game's own code runs, and returns its result. */
	public <T> T onGL(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result.set(call.call());
			} catch (Throwable t) {
				error.set(t);
			}
			done.countDown();
		});
		try {
			while (!done.await(20, TimeUnit.MILLISECONDS)) {
				idle();
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (error.get() != null) {
			throw new AssertionError(error.get());
		}
		return result.get();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		((AndroidGraphics) activity.getGraphics()).getView().dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		hold(x, y, 0.1);
	}

	public void hold(float x, float y, double seconds) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitSeconds(seconds);
		touch(MotionEvent.ACTION_UP, x, y);
		waitSeconds(0.1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		waitSeconds(0.05);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			waitSeconds(0.03);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitSeconds(0.1);
	}

	public void back() {
		View view = ((AndroidGraphics) activity.getGraphics()).getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitSeconds(0.1);
	}

	/** Presses the button with that text on the dialog that is up. */
	public void dialog(String text) {
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && text.equalsIgnoreCase(button.getText().toString())) {
					button.performClick();
					waitSeconds(0.1);
					return;
				}
			}
		}
		throw new AssertionError("no dialog button " + text);
	}

	/** Sends the app to the background. */
	public void pause() {
		controller.pause().stop();
		stopGL();
		idle();
	}

	/** Brings the app back: the surface is created anew, as after a lost GL context. */
	public void resume() {
		controller.restart().start().resume();
		startGL();
		idle();
	}

	/** Closes the app and opens it again in the same process. */
	public void relaunch() {
		close();
		start();
	}

	public void close() {
		if (glError != null) {
			return; // the game crashed: its GL thread no longer answers the lifecycle
		}
		activity.finish();
		controller.pause().stop().destroy();
		stopGL();
		idle();
	}

	/** Runs a touch script: steps separated by ';', e.g. "wait 6; tap 400 240; back; dialog Cancel". */
	public void run(String script) {
		for (String step : script.split(";")) {
			String[] w = step.trim().split("\\s+", 2);
			String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
			if (w[0].isEmpty()) {
				continue;
			}
			System.out.println("STEP: " + step.trim());
			switch (w[0]) {
			case "wait": waitSeconds(Double.parseDouble(a[0])); break;
			case "tap": tap(f(a[0]), f(a[1])); break;
			case "hold": hold(f(a[0]), f(a[1]), f(a[2])); break;
			case "drag": drag(f(a[0]), f(a[1]), f(a[2]), f(a[3])); break;
			case "back": back(); break;
			case "dialog": dialog(w[1]); break;
			case "screen": waitForScreen(a[0], 30); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			case "relaunch": relaunch(); break;
			default: throw new IllegalArgumentException("unknown step " + step);
			}
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
