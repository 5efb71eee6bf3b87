/* Stand-in for the status-bar library (ImmersionBar, obfuscated as f.j.a): which bars to hide. */
package f.j.a;

public enum b {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
