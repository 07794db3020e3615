/*
 * Plays the game inside Robolectric and keeps a text log of what a player would see. Every action
 * (touch, back, dialog button) ends in waitFor. waitFor advances the main looper's clock in
 * 0.1-second steps, starts activities the game asked for, and calls report. report compares the
 * scene, screen text, toasts and dialogs with what it last logged and appends only changes. stop
 * undoes the server and the proxy properties set in the constructor.
 */
package com.zenrenor.mycopter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.stubs.server.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.audio.music.Music;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the game as a player does: starts the game-server stand-in (the JVM's HTTP proxy points at
 * it, so the URLs in the code stay as written), launches the manifest's launcher activity, and
 * plays touches, back presses and waits on the engine's clock. Used by the tests and the launcher.
 */
public class GameDriver {

	public final GameServer server;
	public Activity activity;
	/**
	 * Activities started by the game, in start order; startNextActivities also checks each of them
	 * for further starts.
	 */
	public final List<Activity> started = new ArrayList<Activity>();
	private final StringBuilder log = new StringBuilder();
	/**
	 * lastScene, lastScreen, toasts and dialogs remember what report has already logged, so each
	 * change is logged once.
	 */
	private Object lastScene;
	private String lastScreen = "";
	private int toasts;
	private int dialogs;
	public boolean echo;

	public GameDriver(String challenge) {
		server = GameServer.start(challenge);
		// Plain HTTP requests from this JVM, such as those of JSONParser, then reach the local
		// server whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	/** Launches the launcher activity named in the manifest, as the home screen does. */
	public GameDriver launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest, so the driver follows whichever activity the manifest marks
		// as launcher.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = intent.getComponent();
		// setup() takes the activity through create, start and resume, so the engine callbacks
		// have run before the field is set below.
		activity = (Activity) Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get();
		// SceneManager keeps the engine it saw first; a new activity in the same JVM brings a new one.
		Field engineField = SceneManager.class.getDeclaredField("engine");
		engineField.setAccessible(true);
		// Replaces the engine held in SceneManager's private field with the one the new activity
		// gave ResourcesManager.
		engineField.set(SceneManager.getInstance(), ResourcesManager.getInstance().engine);
		report(true);
		return this;
	}

	public void stop() throws InterruptedException {
		// A request still on a background thread (such as the GCM server registration of a menu
		// shown last) would answer into the next test: let it end, and its answer arrive, first.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits at most 200 x 25 ms, about 5 seconds, for running pool tasks; a task still running
		// after that is left running.
		for (int i = 0; i < 200 && pool.getActiveCount() > 0; i++)
			Thread.sleep(25);
		// Runs queued main-thread work, such as a task's onPostExecute, before the server goes
		// down.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public Engine engine() {
		return ResourcesManager.getInstance().engine;
	}

	public Scene scene() {
		return engine().getScene();
	}

	/** Advances game time in small steps, reporting what changes; the screen at the end. */
	public void waitFor(double seconds) {
		// The 1e-9 slack stops float drift from adding a step: for 1 second, t after ten steps is
		// 0.9999999999999999, below 1.0 but not below 1.0 - 1e-9, so exactly ten 100 ms steps run.
		for (double t = 0; t < seconds - 1e-9; t += 0.1) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Math.min(0.1, seconds - t) * 1000)));
			startNextActivities();
			// Each step logs only scene, toast and dialog changes; the screen text is built once,
			// by the final call.
			report(false);
		}
		report(true);
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	private void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Maps game coordinates (800x480, y up) to view pixels (y down): on a 1600x960 view, (400,
		// 120) becomes (800, 720).
		float px = x / 800f * view.getWidth();
		float py = (1f - y / 480f) * view.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Each touch is followed by 0.1 s of game time, so a tap is down, 0.1 s, up, 0.1 s.
		waitFor(0.1);
	}

	public void back() {
		// Calls onKeyDown on the launched activity directly rather than dispatching through its
		// window.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(0.1);
	}

	public void net(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Off means no active network at all, which ConnectionDetector reports as not connected.
		NetworkInfo info = on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Presses the button with this label on the newest showing dialog. */
	public void dialog(String label) {
		// Only the latest dialog is searched, so a button on an older dialog that is still showing
		// cannot be pressed this way.
		Button b = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		if (b == null)
			throw new IllegalArgumentException("no button " + label);
		b.performClick();
		waitFor(0.1);
	}

	private static Button findButton(View v, String label) {
		// contentEquals compares the label with the button's CharSequence text, which need not be
		// a String.
		if (v instanceof Button && label.contentEquals(((Button) v).getText()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) v).getChildAt(i), label);
				if (b != null)
					return b;
			}
		return null;
	}

	/** Starts the activities the game asked for, as Android would; a finished one goes away. */
	private void startNextActivities() {
		// The launched activity goes first, then the others in start order. The copy lets started
		// grow during the loop, and a newly added activity is checked on the next step.
		List<Activity> all = new ArrayList<Activity>(started);
		all.add(0, activity);
		for (Activity a : all) {
			Intent next = shadowOf(a).getNextStartedActivity();
			// Intents without a component are skipped; getNextStartedActivity yields at most one
			// intent per activity per step.
			if (next == null || next.getComponent() == null)
				continue;
			say("activity " + next.getComponent().getClassName() + " " + next.getExtras());
			try {
				Activity s = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				started.add(s);
				// An activity that finishes during setup is logged as finished instead of by its
				// screen text.
				if (s.isFinishing())
					say("activity " + s.getClass().getSimpleName() + " finished");
				else
					say("screen " + textOf(s.getWindow().getDecorView()));
			} catch (ClassNotFoundException e) {
				// A component missing from the classpath is logged rather than failing the run.
				say("no activity " + next.getComponent().getClassName());
			}
		}
	}

	/** Everything the screen shows, as text. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Scene s = scene();
		if (s == null)
			return "";
		// Maps each ResourcesManager field value to its field name, so sprites print by region
		// name.
		Map<Object, String> names = names();
		sb.append(s.getClass().getSimpleName()).append(": ");
		describe(s, sb, names);
		// Child scenes are followed one level at a time, each on its own line after its parent.
		for (Scene c = s.getChildScene(); c != null; c = c.getChildScene()) {
			sb.append("\n  child ").append(c.getClass().getSimpleName()).append(": ");
			describe(c, sb, names);
		}
		if (engine().getCamera().getHUD() != null) {
			sb.append("\n  HUD: ");
			describe(engine().getCamera().getHUD(), sb, names);
			for (Scene c = engine().getCamera().getHUD().getChildScene(); c != null; c = c.getChildScene()) {
				sb.append("\n  HUD child ").append(c.getClass().getSimpleName()).append(": ");
				describe(c, sb, names);
			}
		}
		for (Field f : ResourcesManager.class.getFields())
			try {
				if (f.getType() == Music.class && f.get(ResourcesManager.getInstance()) != null && ((Music) f.get(ResourcesManager.getInstance())).isPlaying())
					sb.append("\n  playing ").append(f.getName());
			} catch (IllegalAccessException e) {
			}
		return sb.toString();
	}

	private static Map<Object, String> names() {
		Map<Object, String> names = new IdentityHashMap<Object, String>();
		for (Field f : ResourcesManager.class.getFields())
			try {
				Object v = f.get(ResourcesManager.getInstance());
				// When two fields hold the same object, the first field getFields returns keeps
				// the name; IdentityHashMap matches by identity, not equals.
				if (v != null && !names.containsKey(v))
					names.put(v, f.getName());
			} catch (IllegalAccessException e) {
			}
		return names;
	}

	private static void describe(IEntity e, StringBuilder sb, Map<Object, String> names) {
		for (int i = 0; i < e.getChildCount(); i++) {
			IEntity c = e.getChildByIndex(i);
			// An invisible entity is skipped along with all its children.
			if (!c.isVisible())
				continue;
			if (c instanceof Text)
				sb.append('"').append(((Text) c).getText()).append("\" ");
			else if (c instanceof Sprite) {
				// A ButtonSprite is named by the texture region of the tile it currently shows.
				Object region = c instanceof ButtonSprite ? ((ButtonSprite) c).getTiledTextureRegion().getTextureRegion(((ButtonSprite) c).getCurrentTileIndex()) : ((Sprite) c).getTextureRegion();
				String n = names.get(region);
				// A sprite whose region is in no ResourcesManager field prints its class name
				// instead.
				sb.append('[').append(n != null ? n : c.getClass().getSimpleName()).append("] ");
			}
			describe(c, sb, names);
		}
	}

	private static String textOf(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append('"').append(((TextView) v).getText()).append("\" ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(textOf(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** Reports scene changes, screen changes, new toasts and new dialogs. */
	private void report(boolean screenToo) {
		Scene s = scene();
		if (s != lastScene) {
			lastScene = s;
			say("scene " + (s == null ? "none" : s.getClass().getSimpleName()));
		}
		// Without screenToo the last screen is reused, so no screen line is logged.
		String now = screenToo ? screen() : lastScreen;
		if (!now.equals(lastScreen)) {
			lastScreen = now;
			say("screen " + now);
		}
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// The counters carry over between calls, so each toast and dialog is logged once, in show
		// order.
		for (; toasts < shown.size(); toasts++)
			say("toast \"" + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text") + "\"");
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		for (; dialogs < ds.size(); dialogs++)
			say("dialog " + describe(ds.get(dialogs)));
	}

	public static String describe(Dialog d) {
		StringBuilder sb = new StringBuilder();
		// Title, message and standard buttons are read only for an AlertDialog; every dialog also
		// gets its view text.
		if (d instanceof AlertDialog) {
			AlertDialog a = (AlertDialog) d;
			sb.append("title \"").append(shadowOf(a).getTitle()).append("\" message \"").append(shadowOf(a).getMessage()).append("\" buttons");
			// Buttons print in positive, neutral, negative order; an unset or empty one is left
			// out.
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
				Button b = a.getButton(which);
				if (b != null && b.getText().length() > 0)
					sb.append(" [").append(b.getText()).append(']');
			}
		}
		sb.append(' ').append(textOf(d.getWindow().getDecorView()));
		return sb.toString();
	}

	private void say(String line) {
		log.append(line).append('\n');
		if (echo)
			System.out.println(line);
	}

	public String log() {
		return log.toString();
	}
}
