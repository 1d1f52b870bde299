/*
 * Loads Spring's AnnotationUtils after AnnotationsUtilsCBP rewrites it, and fills its caches by
 * looking up @Deprecated on each class named in the arguments. It then prints the size of each
 * static cache map before and after one class event.
 */
package org.zeroturnaround.javarebel.integration.spring.core;

import java.lang.reflect.Field;
import java.util.Map;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.Loader;
import org.zeroturnaround.javarebel.ReloaderFactory;
import org.zeroturnaround.javarebel.integration.spring.core.cbp.AnnotationsUtilsCBP;

// The agent's part: a rewritten AnnotationUtils's caches before and after a class event.
public class AnnotationUtilsExample {
  public static void main(String[] args) throws Exception {
    ClassPool cp = ClassPool.getDefault();
    String name = "org.springframework.core.annotation.AnnotationUtils";
    new AnnotationsUtilsCBP().process(cp, null, cp.get(name));
    Loader loader = new Loader(AnnotationUtilsExample.class.getClassLoader(), cp);
    loader.delegateLoadingOf("org.zeroturnaround.");
    Class utils = loader.loadClass(name);
    for (String arg : args) {
      utils.getMethod("findAnnotation", Class.class, Class.class).invoke(null, loader.loadClass(arg), Deprecated.class);
    }
    printCaches(utils);
    ReloaderFactory.getInstance().fireClassEvent(0, utils);
    printCaches(utils);
  }

  private static void printCaches(Class utils) throws Exception {
    for (Field field : utils.getDeclaredFields()) {
      // Only static fields whose names end in "Cache" are read, and each must hold a Map, because
      // get(null) reads a static value and the cast needs a Map.
      if (field.getName().endsWith("Cache")) {
        field.setAccessible(true);
        System.out.println(field.getName() + ": " + ((Map) field.get(null)).size());
      }
    }
  }
}
