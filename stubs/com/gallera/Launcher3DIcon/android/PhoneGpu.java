package com.gallera.Launcher3DIcon.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU and for the part of its GL thread that drives AndroidGraphics:
 * Robolectric makes no window surface, so the caller's thread creates the surface and draws each
 * frame. The GL does no drawing: it answers what libGDX asks (shaders compile, programs link, new
 * ids, an OpenGL ES 2.0 version) and counts the draw calls.
 */
public class PhoneGpu {
	static int drawCalls;
	private static int ids;
	private static final Object GL = Proxy.newProxyInstance(PhoneGpu.class.getClassLoader(),
			new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
				String name = method.getName();
				Class<?> type = method.getReturnType();
				if (name.equals("glDrawElements") || name.equals("glDrawArrays")) drawCalls++;
				if (name.equals("glGetString")) return "OpenGL ES 2.0";
				if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
					int pname = (Integer) args[1];
					boolean none = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
					((IntBuffer) args[2]).put(0, none ? 0 : 1);
				}
				if (name.equals("glGetIntegerv")) ((IntBuffer) args[1]).put(0, 8);
				if (type == int.class && (name.startsWith("glGen") || name.startsWith("glCreate"))) return ++ids;
				if (type == String.class) return "";
				if (type == boolean.class) return false;
				if (type == int.class) return 0;
				if (type == float.class) return 0f;
				return null;
			});

	/** Creates the surface at the display's size, which calls LoadModel.create. */
	static void start(AndroidLauncher launcher) {
		AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
		graphics.setGL20((GL20) GL);
		graphics.onSurfaceCreated((GL10) GL, null);
		graphics.onSurfaceChanged((GL10) GL, graphics.getWidth(), graphics.getHeight());
	}

	/** Draws one frame: posted runnables, input, then LoadModel.render (and resume or pause). */
	static void frame(AndroidLauncher launcher) {
		((AndroidGraphics) launcher.getGraphics()).onDrawFrame((GL10) GL);
	}
}
