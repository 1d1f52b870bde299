/*
 * Clears a set of static cache maps whenever any class event is reported. The static init method,
 * called from injected static-initializer code, wraps the maps in a new instance, keeps it in the
 * static listener field and registers it with the reloader through WeakUtil.weakCEL.
 */
package org.zeroturnaround.javarebel.integration.spring.core;

import java.util.Map;

import org.zeroturnaround.javarebel.ClassEventListener;
import org.zeroturnaround.javarebel.ReloaderFactory;
import org.zeroturnaround.javarebel.integration.util.WeakUtil;

/**
 * Clear the caches. To be used from bytecode.
 *
 */
public class AnnotationsUtilsCacheClearer implements ClassEventListener {

  /**
   * In bytecode will be added: AnnotationsUtilsCacheClearer.init(new Map[] {declaredAnnotationsCache, annotatedInterfaceCache, findAnnotationCache });
   *
   */
  private static ClassEventListener listener = null;
  private final Map[] cacheMaps;

  public static void init(Map[] maps) {
    listener = new AnnotationsUtilsCacheClearer(maps);
    ReloaderFactory.getInstance().addClassReloadListener(WeakUtil.weakCEL(listener));
  }

  /**
   * @param cacheMaps AnnotationsUtils static caches
   */
  public AnnotationsUtilsCacheClearer(Map[] cacheMaps) {
    this.cacheMaps = cacheMaps;
  }


  /**
   * Ignores the event type and class: every event clears all held maps, and a null array makes it
   * a no-op.
   */
  public void onClassEvent(int eventType, Class klass) {
    if (cacheMaps != null) {
      for (Map map : cacheMaps) {
        map.clear();
      }
    }
  }

  public int priority() {
    return 1009900;
  }
  
}
