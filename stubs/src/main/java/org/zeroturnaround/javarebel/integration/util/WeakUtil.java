// Stand-in for the reloading agent's WeakUtil.
package org.zeroturnaround.javarebel.integration.util;

import java.lang.ref.WeakReference;

import org.zeroturnaround.javarebel.ClassEventListener;

public class WeakUtil {
  // Passes events on while the listener lives, without keeping it alive.
  public static ClassEventListener weakCEL(ClassEventListener listener) {
    WeakReference<ClassEventListener> ref = new WeakReference<>(listener);
    return (eventType, klass) -> {
      ClassEventListener live = ref.get();
      if (live != null) {
        live.onClassEvent(eventType, klass);
      }
    };
  }
}
