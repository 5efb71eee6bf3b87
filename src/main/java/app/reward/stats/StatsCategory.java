/*
 * String constants for analytics: category names for the home, earning and two cash-out screens,
 * plus two log tags for lifecycle and step-module output. All are compile-time constants, so code
 * that uses them gets the values inlined.
 */
package app.reward.stats;

public class StatsCategory {

    public static final String homePage = "home";

    public static final String earningPage  ="earning";
    public static final String cashOut = "cash_out";
    public static final String cashOutMoney = "cash_out_money";

    public static final String lifecycleTag = "Lifecycle";

    public static final String stepModuleTag = "StepModule";

}
