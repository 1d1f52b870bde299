// Stand-in for the reloading agent's ClassEventListener.
package org.zeroturnaround.javarebel;

public interface ClassEventListener {
  void onClassEvent(int eventType, Class klass);
}
