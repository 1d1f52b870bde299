/*
 * Builds classes that declare some of the three named cache maps, each filled at load time. It
 * rewrites each class with AnnotationsUtilsCBP, fires one class event and counts the maps left
 * empty.
 */
package org.zeroturnaround.javarebel.integration.spring.core;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.CtField;
import org.zeroturnaround.javarebel.ReloaderFactory;
import org.zeroturnaround.javarebel.integration.spring.core.cbp.AnnotationsUtilsCBP;

public class AnnotationsUtilsCacheClearerTest {
  /**
   * Every call needs a new class name, because all calls share the default ClassPool.
   */
  private static int classes;

  @Test
  public void classEventEmptiesTheMapsHandedOn() throws Exception {
    // The set with only findAnnotationCache has none emptied, while each of the other sets has all
    // of its maps emptied.
    assertEquals(3, emptied("declaredAnnotationsCache", "annotatedInterfaceCache", "findAnnotationCache"));
    assertEquals(2, emptied("annotatedInterfaceCache", "findAnnotationCache"));
    assertEquals(1, emptied("annotatedInterfaceCache"));
    assertEquals(0, emptied("findAnnotationCache"));
  }

  // Rewrites and loads a class with these maps filled; counts those a class event empties.
  private int emptied(String... fields) throws Exception {
    ClassPool cp = ClassPool.getDefault();
    CtClass ctClass = cp.makeClass(getClass().getName() + classes++);
    for (String field : fields) {
      // A copy of the system properties, so each map is non-empty before the event.
      ctClass.addField(CtField.make("public static java.util.Map " + field
          + " = new java.util.HashMap(System.getProperties());", ctClass));
    }
    ctClass.makeClassInitializer();
    new AnnotationsUtilsCBP().process(cp, null, ctClass);
    Class klass = ctClass.toClass(getClass());
    // Reading a static field initializes the class and runs its static initializer before the
    // event fires.
    klass.getField(fields[0]).get(null);
    ReloaderFactory.getInstance().fireClassEvent(0, klass);
    int empty = 0;
    for (String field : fields) {
      empty += ((Map) klass.getField(field).get(null)).isEmpty() ? 1 : 0;
    }
    return empty;
  }
}
