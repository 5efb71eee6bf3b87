/*
 * Holds one shared constant, defaultValue, which is 0 and is inlined at compile time into code
 * that uses it.
 */
package app.reward.core;

public class DefaultConfig {

    public static final int defaultValue = 0;

}
