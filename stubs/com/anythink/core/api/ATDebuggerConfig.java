/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.core.api;

public class ATDebuggerConfig { }
