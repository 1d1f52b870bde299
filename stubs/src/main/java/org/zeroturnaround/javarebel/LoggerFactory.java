// Stand-in for the reloading agent's LoggerFactory.
package org.zeroturnaround.javarebel;

public class LoggerFactory {
  public static LoggerFactory getLogger(String name) {
    return new LoggerFactory();
  }

  public void info(String message) {
    System.out.println(message);
  }
}
