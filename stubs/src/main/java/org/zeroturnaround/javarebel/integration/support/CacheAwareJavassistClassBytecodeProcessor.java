// Stand-in for the reloading agent's CacheAwareJavassistClassBytecodeProcessor.
package org.zeroturnaround.javarebel.integration.support;

import javassist.ClassPool;
import javassist.CtClass;

public abstract class CacheAwareJavassistClassBytecodeProcessor {
  public abstract void process(ClassPool cp, ClassLoader cl, CtClass ctClass) throws Exception;
}
