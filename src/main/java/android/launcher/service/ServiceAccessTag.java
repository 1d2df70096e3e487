/*
 * Empty abstract type, serving as LauncherReceiver's ignored constructor parameter type.
 */
package android.launcher.service;

public abstract class ServiceAccessTag {}
