/*
 * Rewrites a class's static initializer so that, once its static fields are set, its cache maps
 * are handed to AnnotationsUtilsCacheClearer.init and cleared on later class events. Which maps
 * are passed depends on which fields the class declares. If neither declaredAnnotationsCache nor
 * annotatedInterfaceCache is declared, only an info message is logged.
 */
package org.zeroturnaround.javarebel.integration.spring.core.cbp;

import org.zeroturnaround.bundled.javassist.ClassPool;
import org.zeroturnaround.bundled.javassist.CtClass;
import org.zeroturnaround.bundled.javassist.NotFoundException;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.spring.core.AnnotationsUtilsCacheClearer;
import org.zeroturnaround.javarebel.integration.support.CacheAwareJavassistClassBytecodeProcessor;
import org.zeroturnaround.javarebel.integration.util.JavassistUtil;

/**
 * Spring AnnotationUtils: registers its static caches to be cleared on class reload.
 *
 */
public class AnnotationsUtilsCBP extends CacheAwareJavassistClassBytecodeProcessor {

  public void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception {
    // Lets the inserted source refer to Map without its package.
    cp.importPackage("java.util");

    if (JavassistUtil.hasDeclaredField(ctClass, "declaredAnnotationsCache")) {
      // insertAfter appends to the end of the static initializer, so the cache fields already hold
      // their maps when init receives them.
      ctClass.getClassInitializer().insertAfter(AnnotationsUtilsCacheClearer.class.getName() +
          ".init(new Map[] {declaredAnnotationsCache, annotatedInterfaceCache, findAnnotationCache });");
    } else if (JavassistUtil.hasDeclaredField(ctClass, "annotatedInterfaceCache")) {
      try {
        // Used only as an existence probe: a NotFoundException selects the one-map fallback below.
        ctClass.getDeclaredField("findAnnotationCache");
        ctClass.getClassInitializer().insertAfter(AnnotationsUtilsCacheClearer.class.getName() +
            ".init(new Map[] {annotatedInterfaceCache, findAnnotationCache});");
      } catch (NotFoundException e) {
        LoggerFactory.getLogger("Spring").info("findAnnotationCache does not exist in AnnotationUtils");
        ctClass.getClassInitializer().insertAfter(AnnotationsUtilsCacheClearer.class.getName() +
            ".init(new Map[] {annotatedInterfaceCache});");
      }
    } else {
      LoggerFactory.getLogger("Spring").info("annotatedInterfaceCache does not exist in AnnotationUtils");
    }
  }

}
