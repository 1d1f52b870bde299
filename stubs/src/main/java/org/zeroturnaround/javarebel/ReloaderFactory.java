// Stand-in for the reloading agent's ReloaderFactory.
package org.zeroturnaround.javarebel;

import java.util.ArrayList;
import java.util.List;

public class ReloaderFactory {
  private static final ReloaderFactory instance = new ReloaderFactory();
  private final List<ClassEventListener> listeners = new ArrayList<>();

  public static ReloaderFactory getInstance() {
    return instance;
  }

  public void addClassReloadListener(ClassEventListener listener) {
    listeners.add(listener);
  }

  // The agent's part: every listener hears of the event.
  public void fireClassEvent(int eventType, Class klass) {
    listeners.forEach(listener -> listener.onClassEvent(eventType, klass));
  }
}
